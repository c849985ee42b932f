/*
 * Holds only literal integer constants named view_ with hex suffixes. No field reads R, so each
 * value stays as written even if the build renumbers resources.
 */
package com.taldaro.viewer.res;

public final class ViewIds {

	public static final int view_7f0c0001 = 2131492865;

	public static final int view_7f0c0005 = 2131492869;

	public static final int view_7f0c0006 = 2131492870;

	public static final int view_7f0c0007 = 2131492871;

	public static final int view_7f0c0008 = 2131492872;

	public static final int view_7f0c0009 = 2131492873;

	public static final int view_7f0c000a = 2131492874;

	public static final int view_7f0c000b = 2131492875;

	public static final int view_7f0c000c = 2131492876;

	public static final int view_7f0c000d = 2131492877;

	public static final int view_7f0c000e = 2131492878;

	public static final int view_7f0c000f = 2131492879;

	public static final int view_7f0c0010 = 2131492880;

	public static final int view_7f0c0011 = 2131492881;

	public static final int view_7f0c0012 = 2131492882;

	public static final int view_7f0c0013 = 2131492883;

	public static final int view_7f0c0014 = 2131492884;

	public static final int view_7f0c001a = 2131492890;

	public static final int view_7f0c001b = 2131492891;

	public static final int view_7f0c001c = 2131492892;

	public static final int view_7f0c001d = 2131492893;

	public static final int view_7f0c001e = 2131492894;

	public static final int view_7f0c001f = 2131492895;

	public static final int view_7f0c0022 = 2131492898;

	/**
	 * Order breaks here: the 7f0c0046 field sits between the 7f0c003b and 7f0c003c fields, so
	 * search by name rather than by position.
	 */
	public static final int view_7f0c003b = 2131492923;

	public static final int view_7f0c0046 = 2131492934;

	public static final int view_7f0c003c = 2131492924;

	public static final int view_7f0c003e = 2131492926;

	public static final int view_7f0c003f = 2131492927;

	public static final int view_7f0c0040 = 2131492928;

	public static final int view_7f0c0041 = 2131492929;

	public static final int view_7f0c0042 = 2131492930;
}
