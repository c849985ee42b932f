/*
 * Makes R.bool.video_drm_enable available under the name has_video_header.
 */
package com.taldaro.res;

import com.taldaro.eplis.launcher.R;

/** Resource identifiers. */
public final class Bools {
  public static final int has_video_header = R.bool.video_drm_enable;
}
