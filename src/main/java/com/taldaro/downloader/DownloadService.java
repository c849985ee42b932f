/*
 * Long-running service that owns the download queue (DownloadManager) and keeps each download's
 * status in step across broadcasts, the database and the queue. Clients bind to it and send
 * request codes through the Messenger backed by UpdateHandler. Task lifecycle events go to its own
 * DownloadHandler as MSG_TASK_* codes with the request id (the book id hash) in arg1. The static
 * started and bound flags are read by AbsDownloadable to decide whether to start or bind.
 * processNext starts the next pending task or stops the service when none remain.
 */
package com.taldaro.downloader;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.taldaro.database.DownloadDao;
import com.taldaro.database.DownloadRecord;

@SuppressLint ( "HandlerLeak" )
public class DownloadService extends Service {
	public static final int	MSG_TASK_STARTED	= 7000;
	public static final int	MSG_TASK_PROGRESS	= 7001;
	public static final int	MSG_TASK_DONE		= 7002;
	public static final int	MSG_TASK_FAILED		= 7003;
	
	public static final int	CODE_START_REQUEST		= 10000;
	public static final int	CODE_CANCEL_REQUEST		= 10001;
	public static final int	CODE_PENDING_REQUEST	= 10002;
	public static final int	CODE_REMOVE_REQUEST		= 10003;
	
	// Static process-wide flags, set in the lifecycle callbacks and cleared in onDestroy, that let
	// AbsDownloadable check the service without holding a reference to it.
	private static boolean	started	= false;
	private static boolean	bound	= false;

	DownloadManager taskQueue;

	private Handler handler = new DownloadHandler( this );
	private Messenger	messenger	= new Messenger( new UpdateHandler( this ) );
	private int	startId	= -1;

	public static boolean isStarted() {
		return started;
	}
	
	public static boolean isBound() {
		return bound;
	}

	@Override public void onCreate() {
		super.onCreate();
		taskQueue = new DownloadManager( this );
		started = true;
	}

	// Keeps the latest startId for stopSelf(int). START_REDELIVER_INTENT already contains the
	// START_STICKY bit, so the OR returns the redeliver mode.
	@Override public int onStartCommand( Intent intent, int flags, int startId ) {
		super.onStartCommand( intent, flags, startId );
		this.startId = startId;
		return START_REDELIVER_INTENT | START_STICKY;
	}

	@Override public IBinder onBind( Intent intent ) {
		bound = true;
		return messenger.getBinder();
	}

	@Override public void onRebind( Intent intent ) {
		bound = true;
		super.onRebind( intent );
	}

	// Returning true makes the system call onRebind on a later bind, which sets bound again.
	@Override public boolean onUnbind( Intent intent ) {
		bound = false;
		return true;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		started = false;
		bound = false;
		messenger = null;
		stopForeground( true );
	}
	
	// stopSelf(startId) stops the service only if no newer start command has arrived since that id
	// was stored.
	private void stopIfIdle() {
		stopForeground( true );
		stopSelf( startId );
	}

	// Uses bookIdHash as the request id. The service handler is told first, then the status is
	// broadcast and stored, and only then is the queue entry switched to IN_PROGRESS.
	void startTask( DownloadRecord download ) {
		final int requestId = download.bookIdHash;
		Message.obtain( handler, MSG_TASK_STARTED, requestId, 0 ).sendToTarget();
		BroadcastSender.sendStatus( this, download.bookId, Status.IN_PROGRESS );
		DownloadDao.getInstance( this ).updateStatus( download.bookId, Status.IN_PROGRESS );
		taskQueue.setTaskStatus( download, Status.IN_PROGRESS );
	}

	// Unlike startTask, leaves the queue's status alone and only signals, broadcasts and persists
	// IN_PROGRESS for a task already held in the queue.
	private void startQueuedTask( DownloadTask2 task ) {
		final String bookId = task.getContentId();
		Message.obtain( handler, MSG_TASK_STARTED, task.getRequestId(), 0 ).sendToTarget();
		BroadcastSender.sendStatus( this, bookId, Status.IN_PROGRESS );
		DownloadDao.getInstance( this ).updateStatus( bookId, Status.IN_PROGRESS );
	}

	void pendTask( DownloadRecord download ) {
		BroadcastSender.sendStatus( this, download.bookId, Status.PENDING );
		DownloadDao.getInstance( this ).updateStatus( download.bookId, Status.PENDING );
		taskQueue.setTaskStatus( download, Status.PENDING );
	}

	void cancelTask( final int requestId ) {
		DownloadTask2 task = taskQueue.getTask( requestId );
		if ( task != null ) {
			task.markCanceled();
		}
	}

	// Marks a running task canceled before dropping it from the queue. A request id with no task
	// is still passed to removeTask.
	void removeTask( final int requestId ) {
		DownloadTask2 task = taskQueue.getTask( requestId );
		if ( task != null ) {
			task.markCanceled();
		}

		taskQueue.removeTask( requestId );
	}

	final void markUnpacking( final int requestId ) {
		String bookId = taskQueue.getContentId( requestId );
		BroadcastSender.sendStatus( this, bookId, Status.UNPACKING );
		DownloadDao.getInstance( this ).updateStatus( bookId, Status.UNPACKING );
	}

	// The DONE status is broadcast and stored while the queue can still map the request id to a
	// book id, and only then is the entry removed.
	final void markDone( final int requestId ) {
		String bookId = taskQueue.getContentId( requestId );
		BroadcastSender.sendStatus( this, bookId, Status.DONE );
		DownloadDao.getInstance( this ).updateStatus( bookId, Status.DONE );
		taskQueue.removeTask( requestId );
	}

	final void updateStatus( final int requestId, final Status status ) {
		String bookId = taskQueue.getContentId( requestId );
		BroadcastSender.sendStatus( this, bookId, status );
		DownloadDao.getInstance( this ).updateStatus( bookId, status );
	}

	// Each finished task should lead here. An empty queue stops the service, and the next enqueue
	// then starts it again.
	final void processNext() {
		if ( taskQueue.hasPendingTask() ) {
			final int requestId = taskQueue.getPendingTaskId();
			startQueuedTask( taskQueue.getTask( requestId ) );
		}
		else {
			stopIfIdle();
		}
	}

}
