/*
 * Posts one voice recording as a multipart form to the transcoder on a background thread and
 * reports the numeric reply to a RecordChoiceCallback. onPostExecute first removes the note from
 * S3Transfer's pending list, which uploadFile filled. That lets another upload of the same note
 * start, even after a failure.
 */
package com.taldaro.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.taldaro.api.ServerConfig;
import com.taldaro.cachestorage.MultipartUploader;
import com.taldaro.user.UserPrefs;
import com.taldaro.viewer.ViewerConfig;

public class UploadTask extends AsyncTask<Void, Void, Integer> {

    private Context context;
    private String fileName;
    private String ownerId;
    private RecordChoiceCallback callback;
    private long noteId;

    public UploadTask(Context context, String fileName, long noteId, RecordChoiceCallback callback) {
        this.context = context;
        this.fileName = fileName;
        // Read at construction on the caller's thread, so the upload is tagged with the user who
        // was signed in when it was queued.
        this.ownerId = UserPrefs.getUserId(context);
        this.noteId = noteId;
        this.callback = callback;
    }

    /**
     * Posts the recording to the transcoder (form keys client, file_name, user_id, bid, audio);
     * the transcoder answers with the status number, 1 on success.
     */
    protected Integer doUpload(Void... unused) {
        int status = S3Transfer.STATUS_UNKNOWN_ERROR;
        try {
            MultipartUploader uploader = new MultipartUploader(ServerConfig.rewrite(S3Transfer.TRANSCODER_URL));
            uploader.addFormField(S3Transfer.CLIENT_KEY, "android");
            // The server-side name is the note id plus .mp3, whatever format the local recording
            // has.
            uploader.addFormField(S3Transfer.FILE_NAME_KEY, noteId + S3Transfer.AUDIO_EXTENSION);
            uploader.addFormField(S3Transfer.USER_ID_KEY, ownerId);
            uploader.addFormField(S3Transfer.BID_KEY, ViewerConfig.bookId);
            uploader.addFilePart(S3Transfer.AUDIO_KEY, fileName);
            uploader.finish();
            String response = uploader.readResponse();
            // A null reply is reported as a timeout; a reply that is not an integer, e.g. "OK",
            // becomes STATUS_FAILED.
            if (response == null) {
                status = S3Transfer.STATUS_TIMEOUT;
            } else {
                status = Integer.parseInt(response.trim());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            status = S3Transfer.STATUS_FAILED;
        }
        return status;
    }

    @Override
    protected void onPostExecute(Integer status) {
        S3Transfer.finishUpload(noteId);
        if (callback != null) {
            callback.onChoice(status);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return doUpload(params);
    }
}
