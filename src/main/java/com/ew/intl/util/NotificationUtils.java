/*
 * Posts a system notification for a pushed message, creating the channel first on Android 8 and
 * later; tapping it opens the app's launch activity, and each call gets a new id so earlier
 * notifications stay in the tray.
 */
package com.ew.intl.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * 推送消息的系统通知: 点开时启动应用.
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "ew_push";
    /**
     * Counts up per call and is read and bumped only inside the synchronized show, so two threads
     * never share an id.
     */
    private static int nextId = 1;

    private NotificationUtils() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void show(Context context, String title, String body, Bitmap largeIcon) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves it as it is, so repeating this on
            // every call is harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // Android 12 and later require a mutability flag on a PendingIntent; without a launch
            // intent the notification opens nothing.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // Apps with no icon set in their manifest fall back to a system chat icon, since a
        // notification needs a small icon.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        nm.notify(nextId++, builder.build());
    }
}
