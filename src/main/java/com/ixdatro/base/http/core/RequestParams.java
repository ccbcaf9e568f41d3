/*
 * Ordered parameter map that drops any entry with a null key or value. It renames File keys
 * through ParamUtils.fileKey and marks itself multipart once any value is not a simple type.
 */
package com.ixdatro.base.http.core;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, Object> params;
    /**
     * Once set to true, it never returns to false.
     */
    private boolean multipart;

    private RequestParams() {
        this.params = new LinkedHashMap<>();
        this.multipart = false;
    }

    public static RequestParams create() {
        return new RequestParams();
    }

    public RequestParams put(String key, Object value) {
        if (key != null && value != null) {
            if (!ParamUtils.isSimpleType(value.getClass())) {
                this.multipart = true;
            }
            if (value instanceof File) {
                key = ParamUtils.fileKey(key, (File) value);
            }
            this.params.put(key, value);
        }
        return this;
    }

    public boolean isMultipart() {
        return this.multipart;
    }

    /**
     * The map must not be null. Each entry goes through put, so the same filtering and renaming
     * apply.
     */
    public RequestParams putAll(Map<String, Object> map) {
        for (String key : map.keySet()) {
            put(key, map.get(key));
        }
        return this;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, Object> getParams() {
        return params;
    }
}
