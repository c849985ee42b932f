/*
 * Base class for one-shot background download jobs that run on AsyncTask and report back to the UI
 * thread. The constructor creates a TaskMessageHandler, and sendMessage routes error and notice
 * codes through it so that toasts, dialogs and EventBus posts run on the constructing thread.
 * onPreExecute shows a loading dialog that cannot be cancelled, doInBackground hands work to the
 * subclass's doFetch, and onPostExecute closes the dialog through dismissProgress. Subclasses use
 * the helpers for the storage choice, the free-space check, URL resolution by host and a
 * content-length probe.
 */
package com.taldaro.downloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.taldaro.crypto.AzureSasSigner;
import com.taldaro.crypto.SignedUrlFetcher;
import com.taldaro.database.DownloadRecord;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.StorageUtils;
import com.taldaro.view.AnimatedLoadingDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class AbsDownloadTask extends AsyncTask < Void, Void, Void > {
	public static final String	PREF_USE_EXTERNAL_STORAGE	= "use_external_storage";

	/**
	 * Used for both the connect timeout and the read timeout in fetchContentLength.
	 */
	public static final int TIMEOUT_MS = 2 * 60 * 1000;		// 2 minutes

	public static final int	MSG_ERROR_GENERIC	= 100;
	public static final int	MSG_ERROR_NETWORK	= 110;
	public static final int	MSG_ERROR_STORAGE	= 120;
	public static final int	MSG_SHOW_TOAST		= 400;
	public static final int	MSG_SHOW_DIALOG		= 401;
	public static final int	MSG_ERROR_SERVER	= 410;
	public static final int	MSG_ERROR_SPACE		= 420;
	public static final int	MSG_ERROR_ACCESS	= 430;

	/**
	 * Package-private so that TaskMessageHandler can read it directly for toasts and dialogs.
	 */
	Context context;

	private Handler handler;
	private AnimatedLoadingDialog progressDialog;

	/**
	 * The no-argument Handler binds to the constructing thread's Looper. The task must therefore
	 * be built on a thread that has one, normally the UI thread, and every code sent through
	 * sendMessage is handled there.
	 */
	@SuppressLint ( "HandlerLeak" )
	public AbsDownloadTask( Context context ) {
		this.context = context;
		this.handler = new TaskMessageHandler( this );
	}

	protected Context getContext() {
		return context;
	}

	/**
	 * The record becomes msg.obj, and TaskMessageHandler casts it back to DownloadRecord for the
	 * network, generic and storage error codes.
	 */
	protected void sendMessage( final int code, DownloadRecord download ) {
		Message.obtain( handler, code, download ).sendToTarget();
	}

	/**
	 * Requires more than 2.2 times the file size in free bytes. For a 100 MB file that is more
	 * than 220 MB free. Type 0 checks external storage, type 1 checks the data partition, and any
	 * other type returns false.
	 */
	protected boolean hasEnoughSpace( final int storageType, final long fileSize ) {
		boolean	hasSpace	= false;
		
		switch ( storageType ) {
			case 0:
				hasSpace = StorageUtils.getExternalStorageAvailableBytes() > 2.2f * fileSize;
				break;

			case 1:
				hasSpace	= StorageUtils.getDataAvailableBytes() > 2.2f * fileSize;
				break;
				
			default:
				break;
		}

		return hasSpace;
	}

	protected int getStorageType() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences( context );
		// A true preference gives 1 and a false or absent one gives 0.
		return sp.getBoolean( PREF_USE_EXTERNAL_STORAGE, false ) ? 1 : 0;
	}

	/**
	 * Picks a transform by host. Content-store URLs are signed and then turned into CDN URLs,
	 * CloudFront URLs get a signed URL fetched for them, and everything else, including null, goes
	 * to NetworkUtils.rewriteBlobUrl.
	 */
	protected String resolveUrl( String urlString ) {
		String turl;

		if ( urlString != null && urlString.contains( "content-store.example" ) ) {
			turl = AzureSasSigner.buildSasUrl( getContext(), urlString );
			turl = AzureSasSigner.toCdnUrl( turl );
		}
		else if ( urlString != null && urlString.contains( ".cloudfront.net" ) ) {
			turl = SignedUrlFetcher.fetchSignedUrl( getContext(), urlString );
		}
		else {
			turl = NetworkUtils.rewriteBlobUrl( urlString );
		}

		return turl;
	}
	
	/**
	 * Opens a connection only to read the Content-Length header, so it does network I/O and
	 * belongs in doFetch. A malformed URL or an I/O failure is printed and gives 0. A server that
	 * sends no length gives -1, the value getContentLength uses in that case.
	 */
	protected long fetchContentLength( final String url ) {
		long result	= 0;
		
		HttpURLConnection con;
		try {
			con = (HttpURLConnection)new URL( url ).openConnection();
			con.setConnectTimeout( TIMEOUT_MS );
			con.setReadTimeout( TIMEOUT_MS );
			con.connect();
			result = con.getContentLength();
			
			con.disconnect();
		} catch ( MalformedURLException e ) {
			e.printStackTrace();
		} catch ( IOException e ) {
			e.printStackTrace();
		}

		return result;
	}

	abstract public void startDownload( Intent intent );

	@Override protected Void doInBackground( Void... params ) {
		return doFetch( params );
	}

	protected abstract Void doFetch( Void... params );

	/**
	 * The dialog is shown before the background work starts and is made non-cancellable, so the
	 * user cannot close it before onPostExecute runs.
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new AnimatedLoadingDialog( context );
		progressDialog.show();
		progressDialog.setCancelable( false );
	}

	@Override protected void onPostExecute( Void result ) {
		dismissProgress( result );
	};

	/**
	 * Separate from onPostExecute so that subclasses overriding onPostExecute can still close the
	 * dialog. A null dialog, when onPreExecute never ran, is skipped.
	 */
	protected void dismissProgress( Void result ) {
		super.onPostExecute( result );
		if ( progressDialog != null ) {
			progressDialog.dismiss();
		}
	}
}
