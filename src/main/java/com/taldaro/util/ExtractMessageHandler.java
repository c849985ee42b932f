/*
 * Shows the not-enough-space toast on the looper it was built with, using the owning
 * ZipExtractor's context; code 100 matches MSG_SHOW_TOAST there, and other codes are ignored.
 */
package com.taldaro.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.taldaro.res.Dimens;

class ExtractMessageHandler extends Handler {

	final ZipExtractor owner;

	ExtractMessageHandler(ZipExtractor owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// sent by ZipExtractor when there is not enough free space
		case 100:
			Toast.makeText(owner.context, Dimens.not_enough_space, Toast.LENGTH_LONG).show();
			break;
		}

	}

}
