package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

/**
 * Bools read by the viewer, each the bool of the same name in R.
 */
public final class BoolRes {
    public static final int include_extra_pages = R.bool.include_extra_pages;
}
