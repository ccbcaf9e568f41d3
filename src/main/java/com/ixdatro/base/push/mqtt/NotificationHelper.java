/*
 * Posts and cancels system notifications through one lazily created instance, which caches the
 * NotificationManager, the app label and the launcher icon. On Android O and later the constructor
 * also creates one channel whose id and name are both the app label. notify draws the next id,
 * notifyWithId wraps the intent in a broadcast PendingIntent keyed by that id, and
 * showNotification fills in a missing title or text before posting. The context passed to the
 * first getInstance call builds the cached state, and later calls reuse it.
 */
package com.ixdatro.base.push.mqtt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class NotificationHelper {

    private NotificationManager notificationManager;
    private String channelId;
    private String channelName;
    private String appName;
    private int smallIcon;

    private static NotificationHelper instance;

    private NotificationHelper(Context context) {

        // Assigned before the try, so the cancel methods still work if the package lookup below
        // fails. In that case appName and channelId stay null and smallIcon stays 0.
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        PackageManager pm;
        try {
            pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);

            appName = ai.loadLabel(pm).toString();
            smallIcon = ai.icon;
            channelId = appName;
            channelName = channelId;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Per-instance counter. nextId increments before returning, so the first id is 1001, and after
     * Integer.MAX_VALUE it wraps to negative.
     */
    private int notificationId = 1000;

    public int nextId() {
        return ++notificationId;
    }

    public int notify(Context context, Intent intent, String title, String text, boolean voice) {

        int notification_id = nextId();

        return notifyWithId(context, intent, notification_id, title, text, voice);
    }

    public int notifyWithId(Context context, Intent intent, int notification_id, String title, String text, boolean voice) {

        int requestId = notification_id;
        // Using the notification id as the request code gives each notification its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when an id is reused.
        // Tapping sends the intent as a broadcast, so it reaches broadcast receivers, not
        // activities.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return showNotification(context, pendingIntent, notification_id, title, text, voice);
    }

    public int showNotification(Context context, PendingIntent pendingIntent, int notification_id, String title, String text, boolean voice) {

        // At least one of title and text must be non-empty. With only a title such as "Hi", the
        // text becomes "Hi" and the title becomes the app name. With only text, the title becomes
        // the app name. With neither, nothing is posted but the id is still returned.
        if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(text)) {
                text = title;
                title = appName;
            } else if (TextUtils.isEmpty(title)) {
                title = appName;
            }
        } else {
            return notification_id;
        }

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }

        int defaults;
        // Vibration is always on; voice only adds the default sound.
        if (voice) {
            defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        } else {
            defaults = Notification.DEFAULT_VIBRATE;
        }

        Notification notification;


        // Auto-cancel removes the notification once it is tapped and its content intent fires.
        builder.setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setDefaults(defaults);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {  //4.2以上时间轴上显示时间
            builder.setShowWhen(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // 4.1开始才有此方法
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        // A notification already showing under this id is replaced rather than duplicated.
        notificationManager.notify(notification_id, notification);

        return notification_id;
    }

    public void cancelNotification(int notification_id) {
        notificationManager.cancel(notification_id);
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }
}
