/*
 * Shows one notification per request id and reconfigures the same NotificationCompat.Builder as
 * the download moves between states. buildProgressNotification creates that builder on a
 * low-importance channel, with a tap action that opens the container activity. The other methods
 * switch the builder to progress, indeterminate, done or error and post it under requestId. Each
 * post replaces the previous notification for that request, and cancelNotification removes it.
 */
package com.taldaro.downloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.taldaro.ViewerConfig;
import com.taldaro.res.Drawables;
import com.taldaro.cachestorage.PathUtils;

import java.text.DecimalFormat;

public class NotificationHelper {

    /**
     * The bar runs from 0 to 1000, so a progress value of 456 fills 45.6% of it.
     */
    private static final int PROGRESS_MAX = 1000;

    /**
     * Both activity names are resolved against context.getPackageName() when the intents are
     * built.
     */
    private static final String CONTAINER_ACTIVITY_CLASS = "com.taldaro.container.ContainerActivity";

    private static final String BOOK_ACTIVITY_CLASS = "com.taldaro.viewer.BookActivity";



    private static Intent createLauncherIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(context.getPackageName(), CONTAINER_ACTIVITY_CLASS));
        return intent;
    }

    private static Intent createBookIntent(Context context, int storageType, String bid, String xmlUrl) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(context.getPackageName(), BOOK_ACTIVITY_CLASS));
        intent.putExtra("bid", bid);
        intent.putExtra("book_base_dir",
                ViewerConfig.getStorageDir(storageType) + PathUtils.getUriPathBeforeInfo(xmlUrl));
        return intent;
    }

    private static final String CHANNEL_ID = "downloads";

    /** Notifications need a channel from Android 8 on; creating it again changes nothing. */
    private static String createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        return CHANNEL_ID;
    }

    public static NotificationCompat.Builder buildProgressNotification(Context context,
                                                                       String bookTitle, Status status) {
        Intent contentIntent = createLauncherIntent(context);
        // With request code 0 and FLAG_UPDATE_CURRENT, every progress notification shares one
        // PendingIntent, and the latest call replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createChannel(context));
        builder.setContentTitle(bookTitle);
        builder.setContentText(status.getDescription());
        builder.setContentIntent(pendingIntent);
        // The determinate bar starts at 0 of PROGRESS_MAX.
        builder.setProgress(PROGRESS_MAX, 0, false);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setAutoCancel(false);
        // Ongoing, not auto-cancelled: the user cannot swipe the notification away or dismiss it
        // by tapping while the download runs.
        builder.setOngoing(true);

        return builder;
    }

    public static void showNotification(Context context, int requestId, NotificationCompat.Builder builder) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download icon is set again because done or error calls may have changed it on this
        // shared builder.
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        nm.notify(requestId, builder.build());
    }

    public static void cancelNotification(Context context, int requestId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(requestId);
    }

    public static void updateProgress(Context context, int requestId,
                                      NotificationCompat.Builder builder, float percent, int progress) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The pattern "###.##" prints at most two decimals without padding: 45.678 shows as
        // "45.68" and 50.0 as "50".
        builder.setContentText(Status.IN_PROGRESS.getDescription() + "  " + new DecimalFormat("###.##").format(percent) + "%");
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setProgress(PROGRESS_MAX, progress, false);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        nm.notify(requestId, builder.build());

    }

    public static void showDoneNotification(Context context, int requestId, int type, int storageType,
                                            String bid, String xmlUrl, NotificationCompat.Builder builder) {
        Intent contentIntent = createLauncherIntent(context);

        contentIntent.putExtra("type" , type);
        contentIntent.putExtra("storage" , storageType);
        contentIntent.putExtra("bid" , bid);
        contentIntent.putExtra("xmlUrl" , xmlUrl);

        // A request code based on the clock gives each done notification its own PendingIntent, so
        // its extras are not replaced by those of another request. The cast keeps the low 32 bits
        // of the millisecond time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int)System.currentTimeMillis(), contentIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setContentText(Status.DONE.getDescription());
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(Drawables.icDownloadDone);
        // A max of 0 with indeterminate set to false removes the progress bar.
        builder.setProgress(0, 0, false);
        builder.setAutoCancel(true);
        builder.setOngoing(false);

        nm.notify(requestId, builder.build());
    }

    public static void showIndeterminateProgress(Context context, int requestId,
                                                 Status status, NotificationCompat.Builder builder) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setContentText(status.getDescription());
        // In indeterminate mode the max and current values are ignored and a moving bar is shown
        // instead.
        builder.setProgress(0, 0, true);
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        nm.notify(requestId, builder.build());
    }

    public static void showErrorNotification(Context context, int requestId,
                                             Status status, NotificationCompat.Builder builder) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setContentText(status.getDescription());
        builder.setSmallIcon(android.R.drawable.stat_notify_error);
        // The progress bar is left as it was last set; this method does not clear it.
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        nm.notify(requestId, builder.build());
    }
}
