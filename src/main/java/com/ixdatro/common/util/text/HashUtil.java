/*
 * Gives a filename's extension and the lowercase hex MD5 of a string's UTF-8 bytes.
 */
package com.ixdatro.common.util.text;

import java.security.MessageDigest;

/**
 *
 * Hash utilities
 *
 */

public class HashUtil {
    /**
     * @param filename
     * @return suffix of filename, e.g. "png".
     */
    public static String getSuffix(String filename) {
        // With no dot, lastIndexOf gives -1 and index becomes 0, so the whole name is returned;
        // "a.png" gives index 2 and returns "png".
        int index = filename.lastIndexOf(".") + 1;
        return filename.substring(index);
    }

    /**
     * MD5
     * @param content
     * @return MD5
     */
    public static String md5(String content) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(content.getBytes("UTF-8"));

            StringBuilder hex = new StringBuilder();
            for(byte b : digest) {
                // Negative bytes sign-extend, so -1 becomes "ffffffff" and only its last two
                // digits "ff" are kept; 10 becomes "a" and is padded to "0a".
                int integer = b;
                String s = Integer.toHexString(integer);
                if(s.length() == 1) {
                    // s could be like "2"
                    hex.append('0').append(s.charAt(s.length() - 1));
                } else {
                    hex.append(s.substring(s.length() - 2));
                }
            }
            return hex.toString();
        }catch (Exception e) {
            // Checked exceptions from the digest lookup or the encoding are rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
