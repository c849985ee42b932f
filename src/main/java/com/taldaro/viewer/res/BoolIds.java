/*
 * Holds one literal integer constant and two fields copying boolean resource IDs from R.
 */
package com.taldaro.viewer.res;

import com.taldaro.viewer.R;

public final class BoolIds {
	public static final int bool_7f060000 = 2131099648;
    public static final int saveVideoHistory = R.bool.save_video_history;
    public static final int use_compact_quiz_input = R.bool.use_compact_quiz_input;
}
