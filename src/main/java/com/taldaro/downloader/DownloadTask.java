/*
 * State and helpers for a single download, built from a DownloadRecord: ids, URL, byte counts,
 * status and a per-mille progress value. setProgress and addProgress update the counters.
 * ProgressHandler polls progress every 500 ms once startProgressUpdates runs and broadcasts it.
 * sendProgress and sendCompletion report to the service's handler with the request id. The class
 * also maps remote paths to local folders by content type, resolves signed URLs, extracts archives
 * through ZipExtractor, holds wake and Wi-Fi locks, and gathers timing stats for ActivityTracker
 * and MintLogger.
 */
package com.taldaro.downloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.taldaro.ViewerConfig;
import com.taldaro.crypto.AzureSasSigner;
import com.taldaro.crypto.SignedUrlFetcher;
import com.taldaro.database.DownloadRecord;
import com.taldaro.support.ActivityTracker;
import com.taldaro.support.MintLogger;
import com.taldaro.util.ZipExtractor;
import com.taldaro.cachestorage.PathUtils;
import com.taldaro.cachestorage.NetworkUtils;
import com.taldaro.cachestorage.StoragePaths;

import java.io.File;
import java.io.IOException;

@SuppressLint ( "HandlerLeak" )
public class DownloadTask {
	protected static final int	INVALID_ID	= -1;
	protected static final int	TIMEOUT_MS	= 2 * 60 * 1000;		// 2 minutes
	protected static final int	BUFFER_SIZE	= 16 * 1024;

	public static final int	PROGRESS_SCALE	= 1000;
	public static final int	RESULT_SUCCESS	= 0;

	static final int	MSG_PROGRESS	= 1001;
	static final int	MSG_UPDATE_STATUS	= 1002;
	private static final String	WAKE_LOCK_TAG		= "ReaderWakeLock";
	private static final String	WIFI_LOCK_TAG		= "ReaderWifiLock";

	private Handler handler	= new ProgressHandler( this );

	Context					context;
	private int				type;
	// Download progress from 0 to PROGRESS_SCALE (1000), derived from downloadedBytes and
	// totalBytes.
	float					progress;
	String					contentId;
	// Taken from the record's bookIdHash. The service and NotificationHelper use it as this task's
	// key.
	int						requestId;
	private String			url;
	private String			fileName;
	Status					status		= Status.PENDING;
	long					downloadedBytes		= 0L;
	private long			totalBytes		= 0L;
	private boolean			running		= false;
	private boolean			wholeBook		= false;
	// A value of 1 selects the package cache path in getStoragePath, and any other value selects
	// the external files path.
	private int				storageType;

	private PowerManager.WakeLock       wakeLock;
	private WifiManager.WifiLock        wifiLock;
	private DownloadStats               stats;
	NotificationCompat.Builder	notificationBuilder;

	// Byte counts and storage type carry over from the record, so a resumed download keeps its
	// earlier progress, while status always starts at PENDING. The URL comes from the record's xml
	// field and fileName from bookCover.
	public DownloadTask( Context context, DownloadRecord download ) {
		progress = 0f;
		downloadedBytes = 0L;
		totalBytes = 0L;
		running = false;
		wholeBook = false;

		this.context = context;
		this.running = false;
		this.type = download.type;
		this.contentId = download.bookId;
		this.requestId = download.bookIdHash;
		this.url = download.xml;
		this.fileName = download.bookCover;
		this.status = Status.PENDING;

		this.downloadedBytes = download.downloaded;
		this.totalBytes = download.totalSize;
		this.storageType = download.storage;

		this.notificationBuilder = NotificationHelper.buildProgressNotification( this.context, download.title, Status.IN_PROGRESS );

		this.stats = new DownloadStats();
		this.stats.title = download.title;
		this.stats.totalSize = download.totalSize;
		this.stats.downloadedBefore = download.downloaded;
		this.stats.fileCount = download.fileList != null ? download.fileList.size() : 0;

		this.wholeBook = download.xmlIsZip;
	}

	protected boolean isRunning() {
		return running;
	}

	public int getRequestId() {
		return this.requestId;
	}

	public String getContentId() {
		return this.contentId;
	}

	public long getDownloadedBytes() {
		return downloadedBytes;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus( Status status ) {
		this.status = status;
	}

	public void markCanceled() {
		status = Status.CANCELED;
	}

	public boolean isCanceled() {
		return status == Status.CANCELED;
	}

	public boolean isActive() {
		return status == Status.IN_PROGRESS || status == Status.UNPACKING;
	}

	protected boolean isWholeBook() {
		return wholeBook;
	}

	protected String getStoragePath() {
		return storageType == 1 ? StoragePaths.getPackageCachePath( context ) : StoragePaths.getExternalFilesPath( context );
	}
	
	protected int getStorageType() {
		return storageType;
	}

	protected int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	// For type 0, matches any path ending in the first-page image name. For type 1, compares file
	// names with fileName. Every other type gives false.
	protected boolean matchesFile( String file ) {
		boolean result = false;

		switch ( type ) {
			case 0:
				result = file.endsWith( "t_0001.png" );
				break;

			case 1:
				result = PathUtils.getFileName( file ).equals( PathUtils.getFileName( fileName ) );
				break;
		}

		return result;
	}

	protected void scheduleCheck() {
		if ( handler != null ) {
			handler.sendEmptyMessage( MSG_UPDATE_STATUS );
		}
	}

	// The folder is relative to the storage root. Example with content id "b7": type 3 gives
	// "b7/", type 1 gives "epub/b7/", and type 2 gives "/b7/" with a leading separator. Types 0
	// and 4 use "b7/" for a whole-book zip and otherwise PathUtils.getSubFolder of the remote
	// path. Any other type gives null.
	protected String getLocalDir( String remoteFilePath ) {
		String localDir = null;

		switch ( type ) {
			case 0:
			case 4:
				if ( wholeBook ) {
					localDir = contentId + File.separator;
				}
				else {
					localDir = PathUtils.getSubFolder( remoteFilePath );
				}
				break;

			case 1:
				localDir = "epub" + File.separator + contentId + File.separator;
				break;

			case 2:
				localDir = File.separator + contentId + File.separator;
				break;

			case 3:
				localDir = contentId + File.separator;
				break;
		}

		return localDir;
	}

	// All types keep the remote file name, except types 0 and 4 when not a whole book, which pass
	// it through PathUtils.getPackageFileName. Unknown types give null.
	protected String getLocalFile( String remoteFilePath ) {
		String localFile = null;

		switch ( type ) {
			case 0:
			case 4:
				if ( wholeBook ) {
					localFile = PathUtils.getFileName( remoteFilePath );
				}
				else {
					localFile = PathUtils.getPackageFileName( PathUtils.getFileName( remoteFilePath ) );
				}
				break;

			case 1:
				localFile = PathUtils.getFileName( remoteFilePath );
				break;

			case 2:
				localFile = PathUtils.getFileName( remoteFilePath );
				break;

			case 3:
				localFile = PathUtils.getFileName( remoteFilePath );
				break;
		}

		return localFile;
	}

	// Works like AbsDownloadTask.resolveUrl, except that EPUB (type 1) content-store URLs skip SAS
	// signing and are only turned into CDN URLs. urlString must be non-null here.
	protected String decryptUrl( String urlString ) {
		String turl;

		if ( urlString.contains( "content-store.example" ) ) {
			if ( !isEpubType() ) {
				turl = AzureSasSigner.buildSasUrl( context, urlString );
			}
			else {
				turl = urlString;
			}

			turl = AzureSasSigner.toCdnUrl( turl );
		}
		else if ( urlString.contains( ".cloudfront.net" ) ) {
			turl = SignedUrlFetcher.fetchSignedUrl( context, urlString );
		}
		else {
			turl = NetworkUtils.rewriteBlobUrl( urlString );
		}

		return turl;
	}

	private boolean isEpubType() {
		return 1 == type;
	}

	// Example: 250 of 1000 bytes gives 1000 * 250 / 1000f = 250. The result is capped at 1000, and
	// an unknown total (0 or less) gives 0.
	protected void setProgress( long downloadedBytes ) {
		this.downloadedBytes = downloadedBytes;
		if ( totalBytes > 0 ) {
			progress = PROGRESS_SCALE * this.downloadedBytes / (float)totalBytes;
			progress = Math.min( PROGRESS_SCALE, progress );
		}
		else {
			progress = 0f;
		}
	}

	// Same calculation as setProgress, but the value is added to the running byte count for each
	// buffer read.
	protected void addProgress( long bytes ) {
		this.downloadedBytes += bytes;
		if ( totalBytes > 0 ) {
			progress = PROGRESS_SCALE * this.downloadedBytes / (float)totalBytes;
			progress = Math.min( PROGRESS_SCALE, progress );
		}
		else {
			progress = 0f;
		}
	}

	// Sends the first tick. ProgressHandler then reschedules itself while progress is below 1000
	// and the status is IN_PROGRESS.
	protected void startProgressUpdates() {
		if ( this.handler != null ) {
			this.handler.sendEmptyMessage( MSG_PROGRESS );
		}
		this.running = true;
	}

	// Removes any queued tick so that the polling loop stops even while the status is still
	// IN_PROGRESS.
	protected void stopProgressUpdates() {
		if ( this.handler != null ) {
			this.handler.removeMessages( MSG_PROGRESS );
		}
		this.running = false;
	}

	protected void sendProgress( Handler handler ) {
		Message.obtain( handler, DownloadService.MSG_TASK_PROGRESS, this.requestId, 0, this.status ).sendToTarget();
	}

	protected void sendCompletion( Handler handler ) {
		// Only DONE maps to MSG_TASK_DONE. UNPACK, CANCELED and every other status are reported as
		// MSG_TASK_FAILED.
		final int code = this.status == Status.DONE ? DownloadService.MSG_TASK_DONE : DownloadService.MSG_TASK_FAILED;
		switch ( status ) {
			case DONE:
				progress = PROGRESS_SCALE;
				NotificationHelper.showDoneNotification( context, requestId, type, storageType, contentId, getUrl(), notificationBuilder );
				break;

			case UNPACK:
				NotificationHelper.cancelNotification( context, requestId );
				break;

			case CANCELED:
			case FAILED:
			default:
				// Any status other than DONE, UNPACK or CANCELED, for example IN_PROGRESS left
				// behind by an aborted loop, is forced to FAILED before the error notification and
				// the message go out.
				if ( status != Status.CANCELED && status != Status.FAILED ) {
					status = Status.FAILED;
				}

				NotificationHelper.showErrorNotification( context, requestId, status, notificationBuilder );
		}
		Message.obtain( handler, code, requestId, 0, status ).sendToTarget();
	}

	protected void updateDbStatus() {
		NotificationHelper.showIndeterminateProgress( context, requestId, status, notificationBuilder );
	}

	protected void updateDbDetails() {
		if ( notificationBuilder != null ) {
			NotificationHelper.showNotification( context, requestId, notificationBuilder );
		}
	}

	// Holds the CPU awake during the transfer. Every call must be paired with releaseWakeLock, and
	// a second call replaces the reference to the lock already held.
	protected void acquireWakeLock( Context context ) {
		PowerManager mgr = (PowerManager)context.getSystemService( Context.POWER_SERVICE );
		wakeLock = mgr.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG );
		wakeLock.acquire();
	}

	// Release errors, such as a RuntimeException from a lock that is no longer held, are printed
	// instead of thrown.
	protected void releaseWakeLock( Context context ) {
		if ( wakeLock != null ) {
			try {
				wakeLock.release();
			}
			catch ( RuntimeException e ) {
				e.printStackTrace();
			}
		}
	}

	// Failures, including a missing Wi-Fi service, are caught and printed, so a download can go on
	// without the lock.
	protected void acquireWifiLock( Context context ) {
		WifiManager mgr = (WifiManager)context.getSystemService( Context.WIFI_SERVICE );
		try {
			wifiLock = mgr.createWifiLock( WifiManager.WIFI_MODE_FULL_HIGH_PERF, WIFI_LOCK_TAG );
			wifiLock.acquire();
		}
		catch ( RuntimeException e ) {
			e.printStackTrace();
		}
	}

	protected void releaseWifiLock( Context context ) {
		if ( wifiLock != null ) {
			try {
				wifiLock.release();
			}
			catch ( RuntimeException e ) {
				e.printStackTrace();
			}
		}
	}

	// Extracts the archive named after this task's URL file name into the content folder, storage
	// root plus content id, and returns ZipExtractor's result.
	protected boolean downloadMainFile( Context context, int type ) {
		String path = ViewerConfig.getStorageDir( storageType ) + contentId;
		String file = path + '/' + PathUtils.getFileName( this.url );
		ZipExtractor extractor = new ZipExtractor( this.context, contentId, file, path, type );

		return extractor.extract();
	}

	// Unlike downloadMainFile, extracts into a subfolder named by
	// PathUtils.getFileNameWithoutExtension of the given URL.
	protected boolean downloadFile( String url, int type ) {
		String path = ViewerConfig.getStorageDir( storageType ) + contentId;
		String file = path + '/' + PathUtils.getFileName( url );
		String unzip = path + '/' + PathUtils.getFileNameWithoutExtension( url );
		ZipExtractor extractor = new ZipExtractor( context, contentId, file, unzip, type );

		return extractor.extract();
	}

	// Records milliseconds since beginOfRequest for one URL and part count. Without stats it does
	// nothing.
	protected void recordStats( final long beginOfRequest, final String url, int partCount ) {
		if ( stats != null ) {
			final long delta = System.currentTimeMillis() - beginOfRequest;

			stats.addLatency( delta, url, partCount );
		}
	}

	// Completion is judged by the current status, so this should run after the final status is
	// set.
	protected void reportStats( final long beginOfRequest ) {
		if ( stats != null ) {
			final long delta = System.currentTimeMillis() - beginOfRequest;

			stats.totalTime = delta;
			stats.downloadComplete = getStatus() == Status.DONE;
			ActivityTracker.onDownloadUpdate( context, stats );
		}
	}
	
	protected void reportError( IOException e, String url, int partCount, long beginOfRequest ) {
		final long delta = System.currentTimeMillis() - beginOfRequest;
		if ( url != null ) {
			// The query string is removed before logging, so "a/b.zip?sig=x" is logged as
			// "a/b.zip". A '?' at index 0 leaves the URL unchanged, and a null URL logs nothing.
			final int end = url.indexOf( "?" );
			url = end > 0 ? url.substring( 0, end ) : url;
			MintLogger.logDownloadLatency( e, url, partCount, delta );
		}
	}
}
