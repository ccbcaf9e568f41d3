/*
 * Turns a running Service into a foreground service by building an ongoing notification that opens
 * HomeActivity when tapped, then calling startForeground with it. On Android 8.0 and later a
 * high-importance channel is created first and the notification is built on it. Older versions
 * build without a channel and use maximum priority instead. The notification id is always 10000,
 * so calling this again replaces the same notification.
 */
package com.telrobex.person.driver.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telrobex.person.driver.modules.home.HomeActivity;
import com.telrobex.person.driver.R;

public class ForegroundNotification {
    /**
     * 将普通service设置为前台service
     */
    public static void showForegroundNotification(Service context) {
        // Strings and system services come from the application context, but startForeground must
        // still be called on the Service itself.
        Context mContext = context.getApplication();
        String textTitle = mContext.getString(2131623990);
        String appTitle = mContext.getString(R.string.app_name);
        // The same channel id is used on every call, and re-creating an existing channel does not
        // change its importance.
        String CHANNEL_ID = "Channel id";

        //获取NotificationManager实例
        NotificationManager notificationManager = (NotificationManager) mContext.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification brings HomeActivity to the front. Request code 0 with
        // FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent.
        Intent notificationIntent = new Intent(context, HomeActivity.class);
        //设置Intent的Flag属性：
        // 1.将要启动的Activity调到前台；
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Targeting Android 12+ needs the mutability flag, or getActivity throws.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        //获取Notification对象
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //新建通道
            NotificationChannel notificationChannel= new NotificationChannel(CHANNEL_ID,
                    "Channel driver",
                    NotificationManager.IMPORTANCE_HIGH);

            // IMPORTANCE_HIGH on the channel does the job that PRIORITY_MAX does in the branch
            // without channels.
            notificationManager.createNotificationChannel(notificationChannel);
            //构建Notification
            notification = new Notification.
                    Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(2131492926)
                    .setContentTitle(appTitle)
                    .setContentText(textTitle)
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Before channels existed the builder takes only a context, so priority is set on the
            // notification itself.
            notification = new Notification.
                    Builder(mContext)
                    .setSmallIcon(2131492926)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentTitle(appTitle)
                    .setContentText(textTitle)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        //将notification设置为常驻通知:
        // 1.设置为"正在进行中"状态；
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // 2.用户无法清除；
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // 3.标记为前台服务通知
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        //设置为前台服务，设置startForeground()
        context.startForeground(10000, notification);
    }
}
