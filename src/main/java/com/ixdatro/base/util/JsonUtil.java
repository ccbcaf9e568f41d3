package com.ixdatro.base.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * json处理工具类
 *
 */

public class JsonUtil {
    /**
     * Returns defStr when getJsonObject finds nothing. Otherwise returns the found value as a
     * string.
     */
    public static String getStringOr(JsonObject json, String name, String defStr) {
        JsonPrimitive jsonObject = getJsonObject(json, name);
        if (jsonObject != null) {
            return jsonObject.getAsString();
        }
        return defStr;
    }

    public static String getString(JsonObject json, String name) {
        return getStringOr(json, name, "");
    }


    public static JsonPrimitive getJsonObject(JsonObject json, String name) {
        return getJsonObjectOr(json, name, null);
    }

    public static JsonPrimitive getJsonObjectOr(JsonObject json, String name, JsonPrimitive supply) {
        // A null json, or a null or empty name, returns supply without any lookup.
        if ((json == null) || (TextUtils.isEmpty(name))) {
            return supply;
        }
        JsonElement e = json.get(name);
        // A null result and a value that is not a primitive both give supply, so callers cannot
        // tell these cases apart.
        if ((e == null) || (!e.isJsonPrimitive())) {
            return supply;
        }
        return e.getAsJsonPrimitive();
    }
}
