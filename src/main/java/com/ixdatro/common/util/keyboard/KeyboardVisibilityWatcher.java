/*
 * Reports whether the soft keyboard is open by watching the height of a content view. The
 * constructor stores the view and listener, then calls setKeyboardListener, which registers one
 * global layout callback on the view's tree observer. That callback fires on every layout pass but
 * notifies the listener only when the view's height has changed. A height equal to the real screen
 * height means closed, and any other height means open. Passing null to setKeyboardListener
 * detaches the callback.
 */
package com.ixdatro.common.util.keyboard;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class KeyboardVisibilityWatcher {

    private Context context;
    private View contentView;
    private KeyboardVisibilityListener listener;

    public KeyboardVisibilityWatcher(Context context, View contentView, KeyboardVisibilityListener listener) {
        this.context = context;
        this.contentView = contentView;
        this.listener = listener;
        setKeyboardListener(listener);
    }

    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor calls setKeyboardListener. lastHeight starts at 0, so the first layout with a
     * nonzero height always produces a callback.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        private int lastHeight;

        @Override
        public void onGlobalLayout() {
            if (contentView == null) return;
            int newHeight = contentView.getHeight();
            if (lastHeight != newHeight) {
                lastHeight = newHeight;
                // For example, a 2340 px display reports open for a 1500 px view and closed for a
                // 2340 px view.
                if(newHeight == getRealScreenHeight()){
                    if (listener != null) listener.onKeyboardVisibilityChanged(false);
                } else {
                    if (listener != null) listener.onKeyboardVisibilityChanged(true);
                }
            }
        }
    };

    /**
     * getMetrics reports the app-usable display size, which can be smaller than the real size from
     * getRealMetrics.
     */
    private int getWindowHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    private int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics realSize = new DisplayMetrics();
        // getRealMetrics exists only from API 17, so older devices fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealMetrics(realSize);
        } else {
            defaultDisplay.getMetrics(realSize);
        }
        return realSize.heightPixels;
    }

    public void setKeyboardListener(KeyboardVisibilityListener listener) {
        // A null listener only unregisters the callback, and the previous listener field is left
        // as it was.
        if (listener == null) {
            if (contentView != null) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            return;
        }
        this.listener = listener;
        // The callback is attached only when the real and usable heights differ.
        if (contentView != null && getRealScreenHeight() != getWindowHeight()) {
            // Removing before adding keeps repeated calls from registering the same callback
            // twice.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }
}
