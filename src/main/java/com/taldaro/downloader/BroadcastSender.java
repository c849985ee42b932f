/*
 * Sends download events as app-wide broadcasts keyed by the book id under "bid": sendStatus
 * carries the status as its int code, and sendProgress carries the downloaded byte count together
 * with a progress value.
 */
package com.taldaro.downloader;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {

    public static final String ACTION_UPDATE_PROGRESS = "UPDATE_PROGRESS";

    public static final String ACTION_UPDATE_STATUS = "UPDATE_STATUS";

    public static void sendStatus(Context context, String bookId, Status status) {
        Intent intent = new Intent(ACTION_UPDATE_STATUS);
        intent.putExtra("bid", bookId);
        // The int code, not the enum, goes into the extra, so a receiver can map it back with
        // Status.fromCode.
        intent.putExtra("status", status.getCode());
        context.sendBroadcast(intent);
    }

    public static void sendProgress(Context context, String bookId, long value, int progress) {
        Intent intent = new Intent(ACTION_UPDATE_PROGRESS);
        intent.putExtra("bid", bookId);
        intent.putExtra("downloaded", value);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }
}
