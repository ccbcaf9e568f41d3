/*
 * Provides string checks and HTML helpers for input forms: emptiness, password and phone rules, a
 * display-width estimate and link click hooks. checkPassword and checkPhone toast the first failed
 * rule from string resources and return false, so callers only need the boolean. isIllegalChar is
 * the test behind both hasIllegalChar and removeIllegalChars.
 */
package com.ixdatro.common.util.text;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.ixdatro.common.R;
import com.ixdatro.common.util.toast.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * Text utilities
 *
 */

public class TextUtil {

    /**
     * Returns true as soon as any argument is null or empty; calling with no arguments gives
     * false.
     */
    public static boolean hasEmpty(String... contents) {
        for (String string : contents) {
            if (TextUtils.isEmpty(string)) {
                return true;
            }
        }
        return false;
    }

    public static String removeIllegalChars(String string) {
        final int L = string.length();
        StringBuilder s = new StringBuilder(L);
        for (int i = 0; i < L; i++) {
            char c = string.charAt(i);
            if (!isIllegalChar(c)) {
                s.append(c);
            } else {
                // Appending the empty string adds nothing, so illegal characters are simply
                // dropped.
                s.append("");
            }
        }
        return s.toString();
    }

    public static String removePlusPrefix(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }

        // Only one leading plus is removed, so "+86" gives "86".
        if (code.charAt(0) == '+') {
            return code.substring(1);
        } else {
            return code;
        }
    }

    public static Spanned fromHtml(String html) {
        // A null input is treated as empty, so Html.fromHtml always receives a string.
        if(null == html) {
            html = "";
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            //noinspection deprecation
            return Html.fromHtml(html);
        }
    }

    public static boolean containsSpace(String pwd) {
        // Only the ASCII space counts; tabs and other whitespace do not.
        return pwd.indexOf(" ")!=-1;
    }

    public interface LinkClickListener {
        void onLinkClick(String url);
    }

    public static boolean isChinaCountryCode(String countryCode) {
        countryCode = removePlusPrefix(countryCode);
        // One leading plus has already been stripped, so "86", "+86" and "++86" all match.
        return TextUtils.equals(countryCode, "86") || TextUtils.equals(countryCode, "+86");
    }

    public static boolean containsChinese(String pwd) {
        // The range U+4E00 to U+9FA5 covers common CJK ideographs, and one match anywhere is
        // enough.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = pattern.matcher(pwd);
        return m.find();
    }


    public static boolean isMalaysiaCountryCode(String countryCode) {
        countryCode = removePlusPrefix(countryCode);
        return TextUtils.equals(countryCode, "60") || TextUtils.equals(countryCode, "+60");
    }

    /**
     * length
     */
    public static boolean isLengthAtMost16(String pwd) {
        return pwd.length() <= 16;
    }


    /**
     * length
     */
    public static boolean isLengthAtLeast6(String pwd) {
        return pwd.length() >= 6;
    }

    /**
     * Returns the first empty view in argument order, or null when every view has text.
     */
    public static <T extends TextView> T findEmptyView(T... viewArray) {
        for (T t : viewArray) {
            // Text is trimmed first, so a view holding only spaces counts as empty. A view without
            // a hint gets the generic empty-field message, so showEmptyViewToast always has text
            // to show.
            if (TextUtils.isEmpty(t.getText().toString().trim())) {
                if (TextUtils.isEmpty(t.getHint())) {
                    t.setHint(R.string.toast_data_cant_empty);
                }
                return t;
            }
        }
        return null;
    }

    public static <T extends TextView> boolean showEmptyViewToast(Context context, T... viewArray) {
        T emptyView = findEmptyView(viewArray);
        if (emptyView != null) {
            ToastUtils.showText(emptyView.getHint().toString());
            return true;
        }
        return false;
    }

    /**
     * Rules are checked in this order, and only the first failure is toasted; an empty password
     * gets the same message as one shorter than 6.
     */
    public static boolean checkPassword(Context context, String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showResource(R.string.toast_pwd_must_6_size);
            return false;
        }
        if (!isLengthAtLeast6(pwd)) {
            ToastUtils.showResource(R.string.toast_pwd_must_6_size);
            return false;
        }

        if (!isLengthAtMost16(pwd)) {
            ToastUtils.showResource(R.string.toast_pwd_must_16_size);
            return false;
        }

        if(containsChinese(pwd)) {
            ToastUtils.showResource(R.string.toast_pwd_not_chinese);
            return false;
        }

        if(hasIllegalChar(pwd)) {
            ToastUtils.showResource(R.string.pwd_not_input_emoji);
            return false;
        }
        if(containsSpace(pwd)) {
            ToastUtils.showResource(R.string.pwd_not_input_space);
            return false;
        }

        return true;
    }

    /**
     * CJK characters count as width 2 and all others as 1, and the loop stops at the first
     * overflow. For "ab中" with maxWidth 3 the width reaches 1, 2 and then 4, so it returns true.
     * Null or empty input returns false.
     */
    public static boolean exceedsWidth(String str, int maxWidth) {
        if (!TextUtils.isEmpty(str)) {
            char[] ch = str.toCharArray();

            int width = 0;
            for (char c : ch) {
                if (containsChinese(String.valueOf(c))) {
                    width += 2;
                } else {
                    width += 1;
                }

                if (width > maxWidth) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkPhone(Context context, String mobile, String countryCode) {
        boolean isChinaUser = isChinaCountryCode(countryCode);
        boolean result = true;
        if (isChinaUser) {
            // Accepts 11 digits: a 1, then a digit from 3 to 9, then eight more digits, for
            // example 13812345678.
            result = mobile.matches("^((13[0-9])|(15[0-9])|(17[0-9])|(14[0-9])|(18[0-9])|19[0-9]|16[0-9])\\d{8}$");
            if (!result) {
                ToastUtils.showResource(R.string.toast_please_submit_right_number);
            }
        } else if (isMalaysiaCountryCode(countryCode)) {
            // For Malaysia only a leading zero is rejected, so an empty number passes this branch.
            if (mobile.length() > 0 && "0".equals(mobile.substring(0, 1))) {
                ToastUtils.showResource(R.string.phonefirst_not_zero);
                result = false;
            }
        } else if (TextUtils.isEmpty(mobile)) {
            // For any other country code, the only rule is that the number is not empty.
            ToastUtils.showResource(R.string.toast_please_submit_right_number);
            result = false;
        }
        return result;
    }

    /**
     * Stops at the first character that isIllegalChar rejects.
     */
    public static boolean hasIllegalChar(String str) {
        final int L = str.length();
        for (int i = 0; i < L; i++) {
            char c = str.charAt(i);
            if (isIllegalChar(c)) {
                return true;
            }
        }
        return false;
    }

    // true for characters outside the valid XML character ranges (e.g. surrogate halves of emoji)
    public static boolean isIllegalChar(char c) {
        return !(c == 0x0
                || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF)
        );
    }

    /**
     * Parses the HTML and, when a listener is given, replaces each URLSpan that has a non-empty
     * URL. The new span covers the same range and its click calls the listener with the URL
     * instead of opening it.
     */
    public static Spanned hookLinkClicks(String s, LinkClickListener listener) {
        Spanned spanned = fromHtml(s);
        if (listener == null) {
            return spanned;
        }

        // Spans are only swapped when fromHtml returned a SpannableStringBuilder, which can be
        // edited in place; otherwise the text keeps its original links.
        if (spanned instanceof SpannableStringBuilder) {
            Object[] spans = spanned.getSpans(0, spanned.length(), URLSpan.class);
            if (spans != null && spans.length > 0) {
                for (Object span : spans) {
                    if (span instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan) span;
                        final String url = urlSpan.getURL();
                        if (!TextUtils.isEmpty(url)) {
                            int start = spanned.getSpanStart(urlSpan);
                            int end = spanned.getSpanEnd(urlSpan);
                            SpannableStringBuilder builder = (SpannableStringBuilder) spanned;
                            builder.removeSpan(span);
                            builder.setSpan(new URLSpan(url) {
                                @Override public void onClick(View widget) {
                                    listener.onLinkClick(url);
                                }
                            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        return spanned;
    }

}
