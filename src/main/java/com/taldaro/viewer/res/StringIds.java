package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

/**
 * Strings read by the viewer, each the string of the same name in R.
 */
public final class StringIds {
    public static final int no_network = R.string.no_network;
}
