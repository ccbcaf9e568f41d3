package com.ixdatro.common.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a static, mutable list of comma-joined string pairs shared by the whole process; it starts
 * with one entry, and addPair appends more.
 */
public class StringPairs {


    public static List<String> entries = new ArrayList<>(Arrays.asList(",+603-5550 0100"));

    public static void addPair(String val1, String val2) {
        // Returns only when both values are empty. If only val1 is empty, the entry starts with
        // the comma, so ("", "x") gives ",x".
        if (TextUtils.isEmpty(val1) && TextUtils.isEmpty(val2)) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtils.isEmpty(val1) ? "" : val1);
        sb.append(",");
        // val2 is appended unchecked, so a null val2 is written as the text "null": ("A", null)
        // gives "A,null".
        sb.append(val2);
        entries.add(sb.toString());
    }
}
