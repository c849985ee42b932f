/*
 * Holds nine int constants, each equal to the digits in its name, that together fill 2131361792 to
 * 2131361800 with no gaps even though they are declared out of numeric order.
 */
package com.taldaro.resources;

public final class DimenResourceIds {

  public static final int dimen2131361796 = 2131361796;

  public static final int dimen2131361792 = 2131361792;

  public static final int dimen2131361793 = 2131361793;

  public static final int dimen2131361794 = 2131361794;

  public static final int dimen2131361800 = 2131361800;

  public static final int dimen2131361797 = 2131361797;

  public static final int dimen2131361798 = 2131361798;

  public static final int dimen2131361799 = 2131361799;

  public static final int dimen2131361795 = 2131361795;
}
