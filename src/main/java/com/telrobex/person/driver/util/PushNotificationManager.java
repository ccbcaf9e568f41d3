/*
 * Shows a push as a system notification only while the app is in the background. It removes the
 * notification after 15 seconds and meanwhile keeps the message as pending, so cancelPendingPush
 * can hand it to PushManager for processing. It also debounces MQTT sync, so that each
 * scheduleMqttSync call moves the single sync to 3 seconds after the latest call. All delayed work
 * runs through one Handler on the main looper.
 */
package com.telrobex.person.driver.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixdatro.base.push.mqtt.MqttManager;
import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.push.PushHelper;
import com.ixdatro.common.util.push.PushManager;
import com.ixdatro.common.util.push.PushMessage;

/**
 * 推送消息管理器
 * 负责推送通知的显示与延迟移除，以及延迟执行MQTT同步
 * 使用单例模式
 */
public class PushNotificationManager {
    
    /** 单例实例 */
    private static volatile PushNotificationManager instance;
    /** 主线程Handler，用于延迟任务 */
    private Handler handler = new Handler(Looper.getMainLooper());
    /** 待处理的推送消息 */
    private PushMessage pendingPush;
    /** 延迟同步的Runnable */
    private Runnable delayedRunnable;

    /**
     * 私有构造函数，防止外部实例化
     */
    private PushNotificationManager() {
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定模式确保线程安全
     *
     * @return PushNotificationManager单例实例
     */
    public static PushNotificationManager getInstance() {
        if (instance == null) {
            synchronized (PushNotificationManager.class) {
                if (instance == null) {
                    instance = new PushNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示推送通知，15秒后移除该通知并清除待处理的推送消息
     * 条件不满足时仅清除待处理的推送消息
     *
     * @param context 上下文对象
     * @param pushMessage 推送消息对象
     */
    public void showPushDelayed(Context context, PushMessage pushMessage) {
        // In the foreground, or with no message, any earlier pending push is dropped and nothing
        // is shown.
        if (!AppLifecycleObserver.isBackground || pushMessage == null) {
            pendingPush = null;
            return;
        }

        this.pendingPush = pushMessage;
        // The delayed task keeps the application context, so no shorter-lived context is held for
        // 15 seconds.
        Context finalContext = context.getApplicationContext();
        int uniqueId = PushHelper.showNotification(
                finalContext, pushMessage, "", pushMessage.getTitle(), false);

        handler.postDelayed(() -> {
            MqttManager.cancelNotification(finalContext, uniqueId);
            // The pending push is cleared only if it is still this one, so a newer push shown in
            // the meantime stays pending; the notification is removed either way.
            if (pendingPush == pushMessage) {
                pendingPush = null;
            }
        }, 15000L);
    }

    /**
     * 将待处理的推送消息交给PushManager处理并清除
     */
    public void cancelPendingPush() {
        if (pendingPush != null) {
            // Processing clears the pending push, so a second call does nothing until another push
            // is shown.
            PushManager.getInstance().processPush(CommonApplication.getApplication(), pendingPush);
            pendingPush = null;
        }
    }

    /**
     * 调度MQTT消息同步
     * 延迟3秒后执行同步操作
     * 如果已有延迟任务，先取消再重新调度
     *
     * @param context 上下文对象
     */
    public void scheduleMqttSync(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Example: calls at 0 s and 2 s remove the first posting and repost it, so sync runs once,
        // at 5 s. The runnable keeps the application context from the first call.
        if (delayedRunnable != null) {
            handler.removeCallbacks(delayedRunnable);
        } else {
            delayedRunnable = () -> MqttManager.sync(applicationContext);
        }
        handler.postDelayed(delayedRunnable, 3000L);
    }
}
