/*
 * Public aliases of two generated boolean resource ids, to be resolved with Resources.getBoolean.
 */
package com.taldaro.container.resources;

import com.taldaro.eplis.launcher.R;

/**
 * Bool ids.
 */
public final class Bools {
    public static final int show_prices = R.bool.show_prices;
    public static final int mask_names = R.bool.mask_names;
}
