/*
 * Base application that keeps itself in a static field for global access, wraps its base context
 * in the saved locale, and configures the crash screen at start-up. Subclasses cannot override
 * attachBaseContext or onConfigurationChanged, since both are final.
 */
package com.ixdatro.common;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.ixdatro.common.util.DebugConfig;
import com.ixdatro.common.util.crash.CaocConfig;
import com.ixdatro.common.util.locale.LanguageUtil;

public abstract class CommonApplication extends MultiDexApplication {

    /**
     * Set only in onCreate, so all three static getters return null before onCreate has run.
     */
    public static CommonApplication instance;

    public static CommonApplication getInstance() {
        return instance;
    }

    public static Application getApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    protected final void attachBaseContext(Context base) {
        super.attachBaseContext(LanguageUtil.createSavedLocaleContext(base));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The context returned here is not used; only the call itself is made.
        LanguageUtil.createSavedLocaleContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DebugConfig.init();
        initCrashHandler();
    }

    private void initCrashHandler() {
        // 框架层初始化崩溃日志捕捉处理
        CaocConfig.Builder config = CaocConfig.Builder.create();
        config.backgroundMode(0);
        config.enabled(true);
        config.showErrorDetails(true);
        config.showRestartButton(true);
        config.trackActivities(true);
        config.minTimeBetweenCrashesMs(2000);
        // Looks up the launcher icon by name at runtime; getIdentifier returns 0 when this package
        // has no mipmap named ic_launcher.
        int icon = getResources().getIdentifier("ic_launcher", "mipmap", getPackageName());
        config.errorDrawable(Integer.valueOf(icon));
        config.apply();
    }
}
