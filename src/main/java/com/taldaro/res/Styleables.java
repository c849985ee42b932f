/*
 * Pairs each styleable int array with index constants into it, so a caller can read one attribute
 * from a set by its position. An index constant is right only while its attribute keeps that place
 * in the array: reordering or inserting an element shifts later positions, and the matching index
 * fields must then be updated. Every array element starting with 0x7f01 also appears as a value in
 * Attrs.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/**
 * Styleable attribute sets, each named after its first attribute,
 * and the index of each attribute within its set.
 */
public final class Styleables {
  public static final int STYLEABLE_01010107_01010107 = 0;

  /**
   * For example, 0x01010129 is element 1 of STYLEABLE_010100E0, hence the value 1.
   */
  public static final int STYLEABLE_010100E0_01010129 = 1;

  public static final int STYLEABLE_010100E0_010100E0 = 0;

  public static final int STYLEABLE_010100E0_010103A5 = 2;

  /**
   * Index 3 is the last element of STYLEABLE_010100E0, 0x7f01001d, the same value as
   * Attrs.ATTR_7F01001D.
   */
  public static final int STYLEABLE_010100E0_7F01001D = 3;

  /**
   * 0x7f010020 is the third element of STYLEABLE_7F01001E, at index 2; these three fields are
   * declared in reverse index order.
   */
  public static final int STYLEABLE_7F01001E_7F010020 = 2;

  public static final int STYLEABLE_7F01001E_7F01001F = 1;

  public static final int STYLEABLE_7F01001E_7F01001E = 0;

  public static final int STYLEABLE_7F010021_7F010021 = 0;

  public static final int STYLEABLE_7F010022_7F010022 = 0;

  public static final int STYLEABLE_7F010022_7F010023 = 1;

  public static final int STYLEABLE_7F010026_7F010026 = 0;

  public static final int STYLEABLE_7F010026_7F010027 = 1;

  public static final int STYLEABLE_7F010026_7F010028 = 2;

  public static final int STYLEABLE_01010106_01010106 = 0;

  public static final int STYLEABLE_7F010029_7F010029 = 0;

  public static final int[] STYLEABLE_01010107 = {
    0x01010107
  };

  public static final int[] STYLEABLE_010100E0 = {
    0x010100e0, 0x01010129, 0x010103a5, 0x7f01001d
  };

  public static final int[] STYLEABLE_7F01001E = {
    0x7f01001e, 0x7f01001f, 0x7f010020
  };

  public static final int[] STYLEABLE_7F010021 = {
    0x7f010021
  };

  public static final int[] STYLEABLE_7F010022 = {
    0x7f010022, 0x7f010023
  };

  public static final int[] STYLEABLE_7F010026 = {
    0x7f010026, 0x7f010027, 0x7f010028
  };

  public static final int[] STYLEABLE_01010106 = {
    0x01010106
  };

  public static final int[] STYLEABLE_7F010029 = {
    0x7f010029
  };
    /**
     * From here the arrays and indexes come from the generated R.styleable class rather than from
     * literals, so they follow R at build time.
     */
    public static final int[] FONT_ATTRS = R.styleable.FontView;
    public static final int FONT_NAME = R.styleable.FontView_fontName;
    public static final int[] STYLEABLE_CHECKABLE_IMAGE_BUTTON = R.styleable.CheckableImageButton;
    public static final int STYLEABLE_CHECKED = R.styleable.CheckableImageButton_android_checked;
    public static final int[] DrawableRadioButton = R.styleable.DrawableRadioButton;
    public static final int DrawableRadioButton_buttonDrawable = R.styleable.DrawableRadioButton_buttonDrawable;
    public static final int[] LockableScrollView = R.styleable.LockableScrollView;
    public static final int LockableScrollView_scrollLocked = R.styleable.LockableScrollView_scrollLocked;
    public static final int[] PinchZoomLayout = R.styleable.PinchZoomLayout;
    public static final int PinchZoomLayout_maxScale = R.styleable.PinchZoomLayout_maxScale;
    public static final int PinchZoomLayout_zoomEnabled = R.styleable.PinchZoomLayout_zoomEnabled;
}
