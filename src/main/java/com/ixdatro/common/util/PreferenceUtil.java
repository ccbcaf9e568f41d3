/*
 * Typed getters and setters over one SharedPreferences file, named after the package with a
 * _preferences suffix and opened in multi-process mode through the application context. String
 * reads treat a stored empty string as absent and return the default. String writes store an empty
 * string in place of null, so empty and missing mean the same thing. Some setters skip empty
 * input, which leaves the old value in place.
 */
package com.ixdatro.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixdatro.common.CommonApplication;

import java.util.UUID;

public class PreferenceUtil {

    private static String getString2(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        String result = preferences.getString(key, defaultValue);
        // A stored empty value yields defaultValue; for example, an empty AreaCode reads as "+60".
        return TextUtils.isEmpty(result)?defaultValue:result;
    }

    private static void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        if (TextUtils.isEmpty(value)) {
            editor.putString(key, "");
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public static void setMqttClientId(String clientId) {
        putString("MqttClientId", clientId);
    }

    public static String getLoginPhone() {
        return getString2("LoginPhone", "");
    }

    /**
     * Creates a random UUID on first read and persists it, so later calls return the same id;
     * apply writes asynchronously, but the in-memory value is visible at once.
     */
    public static String getMqttClientId() {
        SharedPreferences preferences = getPreferences();
        String result = preferences.getString("MqttClientId", "");
        if (TextUtils.isEmpty(result)) {
            result = UUID.randomUUID().toString();
            setMqttClientId(result);
        }
        return result;
    }

    private static SharedPreferences getPreferences() {
        Context context = CommonApplication.getApplication();
        return context
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    public static boolean isRewardTipDue() {
        String timestamp = getString2("RewardTipDate", "");
        // Due when never marked or when the stored millisecond timestamp is not on today's date;
        // the value must parse as a long, which is how markRewardTipDate writes it.
        return TextUtils.isEmpty(timestamp) || !DateUtils.isToday(Long.valueOf(timestamp));
    }

    public static void markRewardTipDate() {
        putString("RewardTipDate", String.valueOf(System.currentTimeMillis()));
    }

    public static boolean isAudioEnabled() {
        return getPreferences().getBoolean("AudioStatus", true);
    }

    private static Boolean getBoolean2(String key, boolean defValue) {
        SharedPreferences preferences = getPreferences();
        return preferences.getBoolean(key, defValue);
    }

    public static void setAreaCode(String areaCode) {
        if (!TextUtils.isEmpty(areaCode)) {
            putString("AreaCode", areaCode);
        }
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean isQuitApp() {
        // Defaults to true when never set.
        return getBoolean2("isQuitApp", true);
    }

    public static void setAudioStatus(boolean enable) {
        putBoolean("AudioStatus", enable);
    }

    public static String getAreaCode() {
        // Ensures a plus sign: a stored "60" becomes "+60", and a value that already contains '+'
        // anywhere is returned unchanged.
        String areaCode = getString2("AreaCode", "+60");
        if (!areaCode.contains("+")) {
            areaCode = "+" + areaCode;
        }
        return areaCode;
    }

    public static void setLoginPhone(String loginPhone) {
        // 不为空才存储
        if (!TextUtils.isEmpty(loginPhone)) {
            putString("LoginPhone", loginPhone);
        }
    }

    public static void setQuitApp(boolean isQuitApp) {
        putBoolean("isQuitApp", isQuitApp);
    }
}
