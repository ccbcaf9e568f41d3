package com.ixdatro.common.widget.country;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Holds the Han to Latin transliterator that turns Chinese country names into the pinyin used
 * for sorting, sections and search. Building it is slow, so it is created once, on first init.
 */
class CountryIndex {

    private static Transliterator transliterator;
    private static boolean initialized;

    /**
     * Safe to call repeatedly. Before Android 10 (no public ICU transliterator) names are left as
     * they are.
     */
    static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            } catch (RuntimeException e) {
                transliterator = null;
            }
        }
    }

    /**
     * "中国" gives "zhong guo"; non-Chinese text comes back unchanged.
     */
    static String toLatin(String text) {
        init();
        if (transliterator == null || text == null) {
            return text;
        }
        return transliterator.transliterate(text);
    }
}
