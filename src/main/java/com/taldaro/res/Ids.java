/*
 * Holds view id resource identifiers as literal constants, plus one field copied from R.style. The
 * literals are compile-time constants that javac inlines into callers, so a change reaches them
 * only after recompiling, and each name repeats its value.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/** Resource identifiers. */
public final class Ids {
  public static final int ID_7F09002E = 0x7f09002e;

  public static final int ID_7F09002F = 0x7f09002f;

  public static final int ID_7F09005D = 0x7f09005d;

  public static final int ID_7F09005F = 0x7f09005f;

  public static final int ID_7F090060 = 0x7f090060;

  public static final int ID_7F090062 = 0x7f090062;

  public static final int ID_7F090063 = 0x7f090063;

  public static final int ID_7F090064 = 0x7f090064;

  public static final int ID_7F090065 = 0x7f090065;

  public static final int ID_7F090068 = 0x7f090068;

  public static final int ID_7F09006C = 0x7f09006c;

  public static final int ID_7F090070 = 0x7f090070;

  public static final int ID_7F090071 = 0x7f090071;

  public static final int ID_7F090072 = 0x7f090072;

  public static final int ID_7F090030 = 0x7f090030;

  public static final int ID_7F090031 = 0x7f090031;

  public static final int ID_7F090032 = 0x7f090032;

  public static final int ID_7F090033 = 0x7f090033;

  public static final int ID_7F090034 = 0x7f090034;

  public static final int ID_7F090035 = 0x7f090035;

  public static final int ID_7F090036 = 0x7f090036;

  public static final int ID_7F090037 = 0x7f090037;

  public static final int ID_7F090038 = 0x7f090038;
    /**
     * DIALOG_THEME identifies a style, R.style.loading_dialog_theme, rather than a view.
     */
    public static final int DIALOG_THEME = R.style.loading_dialog_theme;
}
