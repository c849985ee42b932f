package com.taldaro.viewer.res;

/**
 * Single bool resource id. 0x7f060000 = 2130706432 + 393216 = 2131099648.
 */
public final class BoolIds {
	public static final int bool_7f060000 = 2131099648;
}
