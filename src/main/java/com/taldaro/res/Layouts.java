/*
 * Holds one layout id as a literal, plus a drawable id copied from R.drawable.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/** Resource identifiers. */
public final class Layouts {
  public static final int LAYOUT_7F040013 = 0x7f040013;
    public static final int LOADING_BACKGROUND = R.drawable.loading_background;
}
