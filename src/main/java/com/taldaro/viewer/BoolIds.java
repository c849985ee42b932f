package com.taldaro.viewer;

// Resource ids, named by their value.
public final class BoolIds {
	/**
	 * The value equals the hex in the name: 0x7F050000 = 2131034112.
	 */
	public static final int ID_7F050000 = 2131034112;

}
