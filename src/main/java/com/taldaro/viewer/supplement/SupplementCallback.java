package com.taldaro.viewer.supplement;

/**
 * Callback used for actions when supplement animation is finished
 */
public interface SupplementCallback {
	/**
	 * Runs once the animated show finishes. It is never called for a non-animated show.
	 */
	void onFinished();
}
