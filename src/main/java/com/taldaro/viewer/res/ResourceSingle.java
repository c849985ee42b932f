/*
 * Holds one literal integer constant, res_7f050000, which does not read R.
 */
package com.taldaro.viewer.res;

public final class ResourceSingle {

	public static final int res_7f050000 = 2131034112;
}
