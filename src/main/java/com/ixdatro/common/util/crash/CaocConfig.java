package com.ixdatro.common.util.crash;

import android.app.Activity;

import com.ixdatro.common.CommonApplication;

import java.io.Serializable;

/**
 * Settings of the crash screen. The whole object travels in the intent that opens the error
 * activity, so it has to stay serializable.
 */
public class CaocConfig implements Serializable {

    /**
     * A crash while no activity is started ends the process without any screen.
     */
    public static final int BACKGROUND_MODE_SILENT = 0;
    /**
     * A crash while no activity is started still opens the error activity.
     */
    public static final int BACKGROUND_MODE_SHOW_CUSTOM = 1;
    /**
     * A crash while no activity is started goes to the system handler, as without this class.
     */
    public static final int BACKGROUND_MODE_CRASH = 2;

    private int backgroundMode = BACKGROUND_MODE_SHOW_CUSTOM;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean trackActivities = false;
    private int minTimeBetweenCrashesMs = 3000;
    private Integer errorDrawable = null;
    private Class<? extends Activity> errorActivityClass = null;
    private Class<? extends Activity> restartActivityClass = null;

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public boolean isTrackActivities() {
        return trackActivities;
    }

    public int getMinTimeBetweenCrashesMs() {
        return minTimeBetweenCrashesMs;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }

    /**
     * DefaultErrorActivity unless another one was set.
     */
    public Class<? extends Activity> getErrorActivityClass() {
        return errorActivityClass;
    }

    /**
     * Filled with the launcher activity at install time when none was set; stays null when the
     * app has no launcher activity, and the crash screen then offers only "close".
     */
    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    void setRestartActivityClass(Class<? extends Activity> restartActivityClass) {
        this.restartActivityClass = restartActivityClass;
    }

    public static class Builder {
        private CaocConfig config;

        /**
         * Starts from the currently installed settings, so apply() with no changes keeps them.
         */
        public static Builder create() {
            Builder builder = new Builder();
            CaocConfig current = CustomActivityOnCrash.getConfig();
            CaocConfig config = new CaocConfig();
            config.backgroundMode = current.backgroundMode;
            config.enabled = current.enabled;
            config.showErrorDetails = current.showErrorDetails;
            config.showRestartButton = current.showRestartButton;
            config.trackActivities = current.trackActivities;
            config.minTimeBetweenCrashesMs = current.minTimeBetweenCrashesMs;
            config.errorDrawable = current.errorDrawable;
            config.errorActivityClass = current.errorActivityClass;
            config.restartActivityClass = current.restartActivityClass;
            builder.config = config;
            return builder;
        }

        /**
         * One of the BACKGROUND_MODE_ constants.
         */
        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        /**
         * Records created/resumed/paused/destroyed activities, shown with the error details.
         */
        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        /**
         * A second crash sooner than this after the previous one goes to the system handler, so a
         * crashing error or restart activity cannot loop.
         */
        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        /**
         * Drawable resource shown on the error screen; null keeps the layout image.
         */
        public Builder errorDrawable(Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder errorActivity(Class<? extends Activity> errorActivityClass) {
            config.errorActivityClass = errorActivityClass;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        public CaocConfig get() {
            return config;
        }

        /**
         * Makes these settings current and installs the handler if enabled. Needs the
         * application instance, so it must run after CommonApplication.onCreate set it.
         */
        public void apply() {
            CustomActivityOnCrash.setConfig(config);
            if (config.isEnabled()) {
                CustomActivityOnCrash.install(CommonApplication.getApplication());
            }
        }
    }
}
