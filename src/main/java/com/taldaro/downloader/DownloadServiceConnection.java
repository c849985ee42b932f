/*
 * ServiceConnection that hands the bound DownloadService's Messenger to AbsDownloadable and clears
 * it on disconnect.
 */
package com.taldaro.downloader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class DownloadServiceConnection implements ServiceConnection {
	final AbsDownloadable downloadable;

	DownloadServiceConnection( AbsDownloadable downloadable ) {
		this.downloadable = downloadable;
	}

	@Override public void onServiceConnected( ComponentName name, IBinder service ) {
		// The Messenger is set before the queue is flushed, because dispatchPending sends through
		// it and drops messages while it is null.
		downloadable.messenger = new Messenger( service );
		if ( downloadable.hasPending() ) {
			downloadable.dispatchPending();
		}
	}

	@Override public void onServiceDisconnected( ComponentName name ) {
		downloadable.messenger = null;
	}
}
