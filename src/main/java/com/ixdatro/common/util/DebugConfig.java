package com.ixdatro.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixdatro.common.CommonApplication;
import com.ixdatro.common.util.locale.LanguageUtil;

/**
 * Process-wide debug switches plus the small activity helpers the base classes share.
 */
public class DebugConfig {

    /**
     * True for debuggable builds. Set by init, which CommonApplication.onCreate calls; until then
     * it stays false, so nothing is logged.
     */
    public static boolean DEBUG = false;

    /**
     * Runtime switch flipped by the hidden tap sequence on the settings page; not persisted.
     */
    public static boolean debugEnabled = false;

    public static void init() {
        ApplicationInfo info = CommonApplication.getApplication().getApplicationInfo();
        DEBUG = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The saved language code ("zh", "en" or "ms"), as sent to the server and put into H5 URLs.
     */
    public static String getLanguage() {
        return LanguageUtil.getSavedLanguage(CommonApplication.getApplication());
    }

    /**
     * Locks the activity to portrait when portrait is true. Runs before setContentView.
     */
    public static void apply(Activity activity, boolean portrait) {
        if (portrait) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Hides the soft keyboard of whatever view holds the focus in the activity.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, focus);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
