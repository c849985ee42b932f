package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

/**
 * Animations read by the viewer, each the animation of the same name in R.
 */
public final class AnimIds {
    public static final int loading = R.anim.loading;
}
