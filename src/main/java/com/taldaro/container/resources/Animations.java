/*
 * Holds integer resource ids for the launcher. Some are fixed numbers, some are filled in by the
 * static block, and the last three are copied from the launcher R class's integer entries, so
 * those three follow R rather than a number fixed here.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

public final class Animations {
    // @formatter:off
    public static final int anim_7f0a0000 = 0x7f0a0000;
    public static final int anim_7f0a0001;
    public static final int anim_7f0a0002;
    public static final int anim_7f0a0008 = 0x7f0a0008;
    public static final int anim_7f0a0003;
    // @formatter:on

    // Assigned at class initialisation, so these are not compile-time constants
    static {
        anim_7f0a0001 = 0x7f0a0001;
        anim_7f0a0002 = 0x7f0a0002;
        anim_7f0a0003 = 0x7f0a0003;
    }
    public static final int e = R.integer.store_grid_columns;
    public static final int rowCount = R.integer.rowCount;
    public static final int itemsPerPage = R.integer.itemsPerPage;
}
