/*
 * Handler owned by a DownloadTask, running on the thread that created that task. It drives a 500
 * ms progress loop that broadcasts the byte count and progress, and updates the notification on
 * every fifth tick. On a status-update request, it posts a ContentHolder for the content on
 * EventBus.
 */
package com.taldaro.downloader;

import android.os.Handler;
import android.os.Message;

import com.taldaro.model.ContentHolder;
import com.taldaro.model.EventBus;

class ProgressHandler extends Handler {
	final DownloadTask task;
	/**
	 * Counts ticks between notification updates. It survives across loops because the handler
	 * lives as long as its task.
	 */
	private int tickCount = 0;

	ProgressHandler( DownloadTask task ) {
		super();
		this.task = task;
	}

	@Override public void handleMessage( Message msg ) {
		switch ( msg.what ) {
			// progress tick
			case DownloadTask.MSG_PROGRESS:
				// The loop ends by itself once progress reaches 1000 or the status leaves
				// IN_PROGRESS, because no new tick is then scheduled.
				if ( task.progress < DownloadTask.PROGRESS_SCALE && task.status == Status.IN_PROGRESS ) {
					int percent = (int)task.progress;

					// The post-increment matches on the fifth tick (0 to 4) and then resets, so
					// the notification refreshes about every 2.5 seconds. progress / 10 turns
					// per-mille into a percentage, for example 437 into 43.7.
					if ( tickCount++ == 4 ) {
						tickCount = 0;
						NotificationHelper.updateProgress( task.context, task.requestId, task.notificationBuilder, task.progress / 10f, percent );
					}

					BroadcastSender.sendProgress( task.context, task.contentId, task.downloadedBytes, percent );
					// Rescheduling comes last, so a tick that has stopped the loop never queues
					// another.
					sendEmptyMessageDelayed( DownloadTask.MSG_PROGRESS, 500L );
				}
				break;
			// status update
			case DownloadTask.MSG_UPDATE_STATUS:
				EventBus.post( new ContentHolder( task.contentId ) );
				break;
		}
	}
}
