package com.taldaro.viewer.res;

/**
 * Layout resource ids. Each value must equal the hex id in its name, or inflating by that id loads
 * the wrong layout or fails.
 */
public final class LayoutIds {

	/**
	 * 0x7f0b0000 = 2130706432 + 720896 = 2131427328.
	 */
	public static final int layout_7f0b0000 = 2131427328;

	public static final int layout_7f0b0001 = 2131427329;

	public static final int layout_7f0b0002 = 2131427330;

	public static final int layout_7f0b0003 = 2131427331;

	public static final int layout_7f0b0004 = 2131427332;

	public static final int layout_7f0b0005 = 2131427333;

	/**
	 * The numbering jumps here, so an id cannot be derived by counting entries. 0x7f0b0007 =
	 * 2131427335.
	 */
	public static final int layout_7f0b0007 = 2131427335;

	public static final int layout_7f0b0008 = 2131427336;

	public static final int layout_7f0b0009 = 2131427337;

	public static final int layout_7f0b000a = 2131427338;

	public static final int layout_7f0b000b = 2131427339;

	public static final int layout_7f0b000c = 2131427340;

	public static final int layout_7f0b000d = 2131427341;

	public static final int layout_7f0b000f = 2131427343;

	public static final int layout_7f0b0010 = 2131427344;

	public static final int layout_7f0b0011 = 2131427345;

	public static final int layout_7f0b0012 = 2131427346;

	public static final int layout_7f0b0013 = 2131427347;
}
