/*
 * Holds resource ids named by the hexadecimal spelling of their values, from 0x7F0B0000
 * (2131427328) upward with 0x06 and 0x0E skipped, plus two bool ids copied from R.bool.
 */
package com.taldaro.viewer;

import com.taldaro.viewer.R;

// Resource ids, named by their value.
public final class LayoutIds {
	public static final int ID_7F0B0000 = 2131427328;
	public static final int ID_7F0B0001 = 2131427329;
	public static final int ID_7F0B0002 = 2131427330;
	public static final int ID_7F0B0003 = 2131427331;
	public static final int ID_7F0B0004 = 2131427332;
	public static final int ID_7F0B0005 = 2131427333;
	public static final int ID_7F0B0007 = 2131427335;
	/**
	 * Assigned in the static block, so it is not a compile-time constant and cannot be a case
	 * label.
	 */
	public static final int ID_7F0B0008;
	public static final int ID_7F0B0009 = 2131427337;
	public static final int ID_7F0B000A = 2131427338;
	public static final int ID_7F0B000B = 2131427339;
	public static final int ID_7F0B000C = 2131427340;
	public static final int ID_7F0B000D = 2131427341;
	public static final int ID_7F0B000F = 2131427343;
	public static final int ID_7F0B0010 = 2131427344;
	public static final int ID_7F0B0011 = 2131427345;
	public static final int ID_7F0B0012 = 2131427346;
	public static final int ID_7F0B0013 = 2131427347;

	static {
		ID_7F0B0008 = 2131427336;
	}

    /**
     * Copied from R.bool, so these are named after the resource rather than by value.
     */
    public static final int IMMERSIVE_ENABLED = R.bool.immersive_enabled;
    public static final int prepare_window = R.bool.prepare_window;
}
