/*
 * Runs AbsDownloadTask message codes on the thread that built the task. Some codes show toasts or
 * a dismissable dialog using the task's context. Others post ContentHolder and ContextBook events
 * for the DownloadRecord carried in msg.obj.
 */
package com.taldaro.downloader;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.taldaro.database.DownloadRecord;
import com.taldaro.model.ContentHolder;
import com.taldaro.model.ContextBook;
import com.taldaro.model.EventBus;
import com.taldaro.res.Dimens;

class TaskMessageHandler extends Handler {
	final AbsDownloadTask task;

	TaskMessageHandler( AbsDownloadTask task ) {
		super();
		this.task = task;
	}

	@Override public void handleMessage( Message msg ) {
		// Network, generic and storage errors cast msg.obj to DownloadRecord, so senders must pass
		// one. Codes that are not listed are ignored.
		switch ( msg.what ) {
			case AbsDownloadTask.MSG_ERROR_NETWORK:
				EventBus.post( new ContentHolder( (DownloadRecord)msg.obj ) );
				break;
			case AbsDownloadTask.MSG_SHOW_TOAST:
				Toast.makeText( task.context, Dimens.msg_toast, Toast.LENGTH_LONG ).show();
				break;
			case AbsDownloadTask.MSG_SHOW_DIALOG:
				// The only button is a negative one that just closes the dialog. Nothing else
				// reacts to the choice.
				new AlertDialog.Builder( task.context ).setMessage( Dimens.msg_dialog ).setNegativeButton( Dimens.btn_dismiss, new DismissClickListener( this ) ).show();
				break;
			case AbsDownloadTask.MSG_ERROR_SERVER:
				Toast.makeText( task.context, Dimens.msg_server_error, Toast.LENGTH_LONG ).show();
				break;
			case AbsDownloadTask.MSG_ERROR_SPACE:
				Toast.makeText( task.context, Dimens.msg_no_space, Toast.LENGTH_LONG ).show();
				break;
			// Generic and storage errors post the same pair of events: a ContentHolder for the
			// record and a ContextBook tying it to the task's context.
			case AbsDownloadTask.MSG_ERROR_GENERIC:
				EventBus.post( new ContentHolder( (DownloadRecord)msg.obj ) );
				EventBus.post( new ContextBook( task.context, (DownloadRecord)msg.obj ) );
				break;
			case AbsDownloadTask.MSG_ERROR_STORAGE:
				EventBus.post( new ContentHolder( (DownloadRecord)msg.obj ) );
				EventBus.post( new ContextBook( task.context, (DownloadRecord)msg.obj ) );
				break;
			case AbsDownloadTask.MSG_ERROR_ACCESS:
				Toast.makeText( task.getContext(), Dimens.msg_access_error, Toast.LENGTH_LONG ).show();
				break;
		}
	}
}
