/*
 * Keeps the app's chosen language in the default shared preferences and builds Contexts whose
 * resources use it. applyLanguage saves the choice and then builds a localized Context, while
 * createSavedLocaleContext only reads the stored choice. Each build changes the process default
 * Locale and updates the application context's resources in place. It also returns a new Context
 * on API 17 and above, so callers should use the returned Context for their own resources.
 */
package com.ixdatro.common.util.locale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.ixdatro.common.entity.LanguageType;

import java.util.Locale;

/**
 *
 * Language utilities
 *
 */

public class LanguageUtil {
    /**
     * Reads the stored language code and maps it through LanguageType.
     */
    public static LanguageType getLanguage2(Context context) {
        return LanguageType.getLanguageType(getSavedLanguage(context));
    }
    /**
     * Saves before building, so a later getLanguage2 call in the same process already sees the new
     * choice.
     */
    public static Context applyLanguage(Context context, LanguageType languageType) {
        saveLanguage(context, languageType);
        return createLocaleContext(context, languageType);
    }

    private static Context createLocaleContext(Context context, LanguageType languageType) {
        // Only the code from getType is used, so the Locale carries a language but no country.
        Locale locale = new Locale(languageType.getType());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        // On API 17 and above a new Context is built from a copied Configuration. Below that the
        // shared Resources are updated in place and the original Context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        // Also applies the locale to the application context, so resources read through it follow
        // the choice.
        updateLocale(context, locale);
        return context;
    }

    public static void applySavedLanguage(Context context) {
        applyLanguage(context, getLanguage2(context));
    }

    public static Context createSavedLocaleContext(Context context) {
        return createLocaleContext(context, getLanguage2(context));
    }

    private static String getSystemLanguage() {
        // createLocaleContext sets the default Locale, so once a language has been applied in this
        // process, this returns that language rather than the device's.
        String systemLang = Locale.getDefault().getLanguage();
        // Only English and Chinese are supported; anything else falls back to English
        if(!"en".equals(systemLang) && !"zh".equals(systemLang)) {
            systemLang = "en";
        }
        return systemLang;
    }

    public static String getSavedLanguage(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // When nothing is stored, the default is the system language, reduced to en or zh.
        String savedLanguage = preferences.getString("language_key1", getSystemLanguage());
        return savedLanguage;
    }

    /**
     * commit writes synchronously, so the choice is persisted before applyLanguage goes on to
     * build the Context.
     */
    @android.annotation.SuppressLint("ApplySharedPref")
    private static void saveLanguage(Context context, LanguageType languageType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("language_key1", languageType.getType()).commit();
    }

    public static void updateLocale(Context base, Locale locale) {
        // With no application context there are no resources to update.
        if (base.getApplicationContext() == null) {
            return;
        }
        Context context = base.getApplicationContext();
        Resources resources = context.getResources();

        DisplayMetrics dm = resources.getDisplayMetrics();
        // This Configuration is the object held by the application resources, and it is changed
        // directly before updateConfiguration.
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        // On API 24 and above, both the process default LocaleList and the configuration's locale
        // list become this single locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            context.getApplicationContext().createConfigurationContext(config);
        }
        resources.updateConfiguration(config, dm);
    }

    public static boolean isChinese(Context context) {
        return getLanguage2(context) == LanguageType.CHINESE;
    }
}
