/*
 * Application class that queues download requests until it can hand them to DownloadService
 * through a bound Messenger. enqueue starts and binds the service as needed.
 * DownloadServiceConnection fills in messenger and flushes the queue once the binding completes,
 * and dispatchPending turns each record into a pending or start request. At startup, records left
 * in the unpacking state are reset to unpack. A process-wide uncaught-exception handler marks
 * in-progress downloads as canceled in the database before passing the crash on.
 */
package com.taldaro.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taldaro.TraceApplication;
import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;
import com.taldaro.model.EventBus;
import com.taldaro.model.TagHolder;

import java.util.ArrayList;

public class AbsDownloadable extends TraceApplication implements Thread.UncaughtExceptionHandler {
	/**
	 * FIFO buffer of records waiting for a Messenger. It is created in onCreate, so enqueue must
	 * not run before that.
	 */
	private ArrayList < DownloadRecord > pendingQueue;
	private Thread.UncaughtExceptionHandler defaultExceptionHandler;

	Messenger messenger = null;
	private ServiceConnection serviceConnection = new DownloadServiceConnection( this );

	@Override public void onCreate() {
		super.onCreate();
		pendingQueue = new ArrayList< DownloadRecord >();

		// Saved before this object replaces it, so that uncaughtException can still hand the crash
		// on to the platform handler.
		defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		if ( DownloadService.isStarted() ) {
			bindDownloadService();
		}

		// Records still marked UNPACKING from an earlier process are moved back to UNPACK, because
		// no unpack job can still be running at startup.
		resetUnpacking();

		// Installed last, after the saved handler and the database cleanup, so that a crash in
		// onCreate itself goes to the previous handler.
		Thread.setDefaultUncaughtExceptionHandler( this );
	}

	@Override public void onLowMemory() {
		super.onLowMemory();
	}

	@Override public void onTerminate() {
		super.onTerminate();
		if ( DownloadService.isStarted() ) {
			unbindDownloadService();
		}
	}

	/**
	 * Any thread's crash first cancels every in-progress row in the database and its notification,
	 * and then calls the saved handler, so the process still ends the usual way.
	 */
	@Override public void uncaughtException( Thread thread, Throwable throwable ) {
		cancelInProgress();

		if ( defaultExceptionHandler != null ) {
			defaultExceptionHandler.uncaughtException( thread, throwable );
		}
	}

	/**
	 * Does nothing when no service is connected, and a RemoteException is only printed. The
	 * request is not re-queued in either case.
	 */
	public void sendMessage( final int code, Object obj ) {
		if ( messenger != null ) {
			try {
				messenger.send( Message.obtain( null, code, obj ) );
			} catch ( RemoteException e ) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The record always joins the queue first. If the service is already bound and connected, it
	 * is sent at once. Otherwise it waits until onServiceConnected calls dispatchPending.
	 */
	public void enqueue( final DownloadRecord download ) {
		pendingQueue.add( download );

		if ( !DownloadService.isStarted() ) {
			startDownloadService();
		}

		// When the static flag says bound but messenger is still null, the record stays queued for
		// the connection callback.
		if ( !DownloadService.isBound() ) {
			bindDownloadService();
		} else if ( messenger != null ) {
			dispatchPending();
		}
	}

	final boolean hasPending() {
		return pendingQueue != null && pendingQueue.size() > 0;
	}

	/**
	 * Drains the queue from its head, so requests reach the service in the order they were
	 * enqueued.
	 */
	final void dispatchPending() {
		while ( pendingQueue != null && pendingQueue.size() > 0 ) {
			DownloadRecord download = pendingQueue.remove( 0 );

			// A record already in PENDING status is sent as a pending request. Any other status is
			// sent as a start request and also posts a TagHolder with the book id on EventBus.
			if ( Status.PENDING.hasCode( download.status ) ) {
				sendMessage( DownloadService.CODE_PENDING_REQUEST, download );
			}
			else {
				sendMessage( DownloadService.CODE_START_REQUEST, download );
				EventBus.post( new TagHolder( download.bookId ) );
			}
		}
	}

	private void cancelInProgress() {
		ArrayList < DownloadRecord > list = DownloadDao.getInstance( this ).getDownloadsByState( Status.IN_PROGRESS );
		if ( list != null ) {
			for ( DownloadRecord entry : list ) {
				DownloadDao.getInstance( this ).updateStatus( entry.bookId, Status.CANCELED );
				NotificationHelper.cancelNotification( this, entry.bookIdHash );
			}
		}
	}

	private void resetUnpacking() {
		ArrayList < DownloadRecord > list = DownloadDao.getInstance( this ).getDownloadsByState( Status.UNPACKING );
		if ( list != null && list.size() > 0 ) {
			for ( DownloadRecord download : list ) {
				if ( download != null ) {
					DownloadDao.getInstance( this ).updateStatus( download.bookId, Status.UNPACK );
				}
			}
		}
	}

	private void startDownloadService() {
		startService( new Intent( this, DownloadService.class ) );
	}

	private void stopDownloadService() {
		stopService( new Intent( this, DownloadService.class ) );
	}

	private void bindDownloadService() {
		bindService( new Intent( this, DownloadService.class ), serviceConnection, Context.BIND_AUTO_CREATE );
	}

	private void unbindDownloadService() {
		unbindService( serviceConnection );
	}

}
