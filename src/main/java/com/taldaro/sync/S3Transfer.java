package com.taldaro.sync;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.ViewerConfig;

import java.util.ArrayList;
import java.util.Locale;

public class S3Transfer extends SyncJsonKeys {

    static final String CLIENT_KEY    = "client";
    static final String FILE_NAME_KEY = "file_name";
    static final String USER_ID_KEY   = "user_id";
    static final String BID_KEY       = "bid";
    static final String AUDIO_KEY     = "audio";

    static final String TRANSCODER_URL = "http://203.0.113.10/webview/process/aws_transcoder.php";

    /**
     * Success is positive and every failure is negative, with timeout kept apart from the generic
     * error.
     */
    public static final int    STATUS_SUCCESS     =  1;
    public static final int    STATUS_FAILED      = -1;
    public static final int    STATUS_UNKNOWN_ERROR = -2;
    public static final int    STATUS_TIMEOUT       = -10;
    public static final int    MAX_RETRIES        = 20;

    /** The transcoded voice notes are mp3 files named after the note id. */
    static final String AUDIO_EXTENSION = ".mp3";

    /**
     * Static and shared by every caller; stays null until assigned.
     */
    private static ArrayList<Long> pendingIds = null;

    public S3Transfer() {
    }

    /** A GET URL of the transcoded voice note of the open book. */
    public static String getFileUrl(Context context, long noteId) {
        return S3Helper.createPresignedUrl(context, S3Helper.buildPath(S3Helper.AUDIO_PREFIX,
                UserPrefs.getUserId(context), ViewerConfig.bookId, noteId + AUDIO_EXTENSION));
    }

    /** The number of voice notes still being uploaded and transcoded. */
    public static final int getTranscodeStatus() {
        return pendingIds == null ? 0 : pendingIds.size();
    }

    public static final boolean isTranscoding() {
        return getTranscodeStatus() > 0;
    }

    /**
     * True while the note (its id is its creation time) is still being uploaded and transcoded,
     * so it can't be uploaded again yet.
     */
    public static final boolean isExpired(long createdAt) {
        return pendingIds != null && pendingIds.contains(createdAt);
    }

    /** Sends the recording at audioPath of the book to the transcoder, which stores it. */
    public static final void uploadFile(Context context, String bookId, String audioPath, long noteId,
                                        RecordChoiceCallback callback) {
        if (pendingIds == null) {
            pendingIds = new ArrayList<Long>();
        }
        if (pendingIds.size() >= MAX_RETRIES || pendingIds.contains(noteId)) {
            return;
        }
        pendingIds.add(noteId);
        new UploadTask(context, audioPath, noteId, callback).execute();
    }

    static void finishUpload(long noteId) {
        if (pendingIds != null) {
            pendingIds.remove(noteId);
        }
    }

    public static final void downloadFile(Context context, String fileUrl, long noteId,
                                          RecordChoiceCallback callback) {
        String fileName = ViewerConfig.getRecordingDir() + noteId + AUDIO_EXTENSION;
        new DownloadTask(context, fileName, fileUrl, noteId, callback).execute();
    }

    /** Deletes the note's file of the book from the storage service, off the main thread. */
    public static final void deleteFile(final Context context, final String bookId, final long noteId) {
        final String userId = UserPrefs.getUserId(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    S3Helper.getClient(context).deleteObject(
                            S3Helper.getDeleteRequest(context, userId, bookId, noteId + AUDIO_EXTENSION));
                } catch (AmazonClientException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** 1 for m4a/mp4, 2 for 3gp, 3 for mp3, 4 for wav, 0 otherwise. */
    static int getFormatCode(String title) {
        String name = title == null ? "" : title.toLowerCase(Locale.US);
        if (name.endsWith(".m4a") || name.endsWith(".mp4")) {
            return 1;
        } else if (name.endsWith(".3gp")) {
            return 2;
        } else if (name.endsWith(".mp3")) {
            return 3;
        } else if (name.endsWith(".wav")) {
            return 4;
        }
        return 0;
    }
}
