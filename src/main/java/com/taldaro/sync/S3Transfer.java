package com.taldaro.sync;

import android.content.Context;

import java.util.ArrayList;

public class S3Transfer extends SyncJsonKeys {

    private static final String CLIENT_KEY    = "client";
    private static final String FILE_NAME_KEY = "file_name";
    private static final String USER_ID_KEY   = "user_id";
    private static final String BID_KEY       = "bid";
    private static final String AUDIO_KEY     = "audio";

    private static final String TRANSCODER_URL = "http://203.0.113.10/webview/process/aws_transcoder.php";

    /**
     * Success is positive and every failure is negative, with timeout kept apart from the generic
     * error.
     */
    public static final int    STATUS_SUCCESS     =  1;
    public static final int    STATUS_FAILED      = -1;
    public static final int    STATUS_UNKNOWN_ERROR = -2;
    public static final int    STATUS_TIMEOUT       = -10;
    public static final int    MAX_RETRIES        = 20;

    /**
     * Static and shared by every caller; stays null until assigned.
     */
    private static ArrayList<Long> pendingIds = null;

    public S3Transfer() {
        throw new Error("Unresolved compilation problems: \n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tThe import com.amazonaws cannot be resolved\n\tDeleteObjectRequest cannot be resolved to a type\n\tThe method getDeleteRequest(Context, String, String, String) from the type S3Helper refers to the missing type DeleteObjectRequest\n\tAmazonS3 cannot be resolved to a type\n\tThe method getAmazonS3(Context) from the type S3Helper refers to the missing type AmazonS3\n\tAmazonClientException cannot be resolved to a type\n");
    }

    public static String getFileUrl(Context context, long noteId) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static final int getTranscodeStatus() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static final boolean isTranscoding() {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static final boolean isExpired(long createdAt) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static final void uploadFile(Context context, String fileName, String ownerId, long noteId,
                                        RecordChoiceCallback callback) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static final void downloadFile(Context context, String fileUrl, long noteId,
                                          RecordChoiceCallback callback) {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static final void deleteFile(Context context, String fileUrl, long noteId) {
        throw new Error("Unresolved compilation problem: \n");
    }

    private static int getFormatCode(String title) {
        throw new Error("Unresolved compilation problem: \n");
    }
}
