package com.ixdatro.common.widget.country;

/**
 * Converts Chinese characters to pinyin for the country list.
 */
public class CharacterParser {

    /**
     * Pinyin of the text without tones or spaces, e.g. "中国" gives "zhongguo". Characters that are
     * not Chinese are kept, so "MY" stays "MY". Null gives "".
     */
    public String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (!containsChinese(text)) {
            return text;
        }
        return CountryIndex.toLatin(text).replace(" ", "");
    }

    private static boolean containsChinese(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
