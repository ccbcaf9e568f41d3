/*
 * Shows short toasts on the main thread through one reused Toast. Callers on any thread post to a
 * main-looper Handler, and the first call creates the Toast. Later calls either re-show it for the
 * same text or swap in new text.
 */
package com.ixdatro.common.util.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixdatro.common.CommonApplication;

public class ToastUtils {
    private static String lastMessage;

    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;
    private static long lastShowTime = 0;
    private static long nowTime = 0;

    public static void showText(final String message) {
        handler.post(() -> displayToast(message));
    }

    private static void displayToast(final String message) {
        if (toast == null) {
            toast = Toast.makeText(CommonApplication.getApplication(), message, Toast.LENGTH_SHORT);
            //第一次，直接显示
            toast.show();
            lastShowTime = System.currentTimeMillis();
        } else {
            nowTime = System.currentTimeMillis();
            // The first call never sets lastMessage, so the next message always takes the
            // text-replacing branch.
            if (message.equals(lastMessage)) {
                if (nowTime - lastShowTime > 0) {
                    toast.show();
                }

            } else {
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime = nowTime;

    }

    /**
     * The string is resolved on the caller's thread before the post.
     */
    public static void showResource(int resId) {
        showText(CommonApplication.getApplication().getResources().getString(resId));
    }
}
