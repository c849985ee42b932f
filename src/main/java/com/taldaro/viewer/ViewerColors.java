/*
 * Gathers five fixed literal ints, 0x7f0a0004 to 0x7f0a0008 (2131361796 to 2131361800), and two
 * fields copied from R.integer.
 */
package com.taldaro.viewer;

import com.taldaro.viewer.R;

public final class ViewerColors {
    public static final int color_7f0a0004 = 2131361796;
    public static final int color_7f0a0008 = 2131361800;
    public static final int color_7f0a0005 = 2131361797;
    public static final int color_7f0a0006 = 2131361798;
    public static final int color_7f0a0007 = 2131361799;
    /**
     * Read from R.integer, not a color, whatever the class name says.
     */
    public static final int record_closed_height = R.integer.record_closed_height;
    public static final int record_opened_height = R.integer.record_opened_height;
}
