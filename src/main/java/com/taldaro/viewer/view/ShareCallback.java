/*
 * Called on shareHandler's thread when ShareMessageHandler handles MSG_SHARE_DONE.
 */
package com.taldaro.viewer.view;

public interface ShareCallback {
	void onShareDone() ;
}
