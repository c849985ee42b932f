/*
 * On each animation frame, sets the playing panel's layout weight to the animated value. It then
 * posts a RecordUpdateRunnable, so tick listeners run after the new layout params are applied.
 */
package com.taldaro.viewer.view.audio;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class RecordHeightListener implements ValueAnimator.AnimatorUpdateListener {

	final RecordView recordView;

	RecordHeightListener(RecordView ref) {
		recordView = ref;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// animate the panel weight
		Float value = (Float) animation.getAnimatedValue();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, value);
		recordView.playingPanel.setLayoutParams(layoutParams);

		recordView.playingPanel.post(new RecordUpdateRunnable(this));
	}
}
