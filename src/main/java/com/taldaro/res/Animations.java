/*
 * Holds animation resource identifiers as literal int constants, plus two fields copied from the
 * generated R class. The literals are compile-time constants that javac inlines into callers, so
 * changing one takes effect there only after those callers are recompiled.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/** Resource identifiers. */
public final class Animations {
  public static final int ANIMATION_7F0B0002 = 0x7f0b0002;

  public static final int ANIMATION_7F0B0003 = 0x7f0b0003;

  public static final int ANIMATION_7F0B0004 = 0x7f0b0004;

  public static final int ANIMATION_7F0B0005 = 0x7f0b0005;

  public static final int ANIMATION_7F0B0008 = 0x7f0b0008;

  public static final int ANIMATION_7F0B0009 = 0x7f0b0009;

  public static final int ANIMATION_7F0B000A = 0x7f0b000a;

  public static final int ANIMATION_7F0B000B = 0x7f0b000b;

  public static final int ANIMATION_7F0B000D = 0x7f0b000d;

  public static final int ANIMATION_7F0B000F = 0x7f0b000f;

  public static final int ANIMATION_7F0B0010 = 0x7f0b0010;

  public static final int ANIMATION_7F0B0012 = 0x7f0b0012;

  public static final int ANIMATION_7F0B0013 = 0x7f0b0013;

  /**
   * These two fields identify boolean resources, not animations.
   */
  public static final int useVideoDrm = R.bool.video_drm_enable;
    public static final int IMMERSIVE_ENABLED = R.bool.immersive_enabled;
}
