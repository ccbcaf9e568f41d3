package com.ixdatro.base.http.core;

import java.io.File;

/**
 * Helpers for {@link RequestParams}.
 */
class ParamUtils {

    /**
     * Whether a value of this type can be sent as plain text; anything else makes the request
     * multipart.
     */
    static boolean isSimpleType(Class<?> type) {
        return CharSequence.class.isAssignableFrom(type)
                || Number.class.isAssignableFrom(type)
                || type == Boolean.class
                || type == Character.class;
    }

    /**
     * The part name for a file: the key with the file name appended, so the part's
     * Content-Disposition reads name="key"; filename="name".
     */
    static String fileKey(String key, File file) {
        return key + "\"; filename=\"" + file.getName();
    }
}
