/*
 * Reads typed values from a Gson JsonObject. A missing key and an explicit JSON null are treated
 * the same way, and each getter returns its own default in that case instead of failing.
 */
package com.ixdatro.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class GsonUtil {

    /**
     * 判断map里是否有key字段,并且value是否为空
     */
    public static boolean hasValue(JsonObject map, String key) {
        // A key that exists but holds JSON null counts as having no value.
        JsonElement elementKey = map.get(key);
        if (elementKey != null && !elementKey.isJsonNull()) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean getBoolean(JsonObject map, String key) {
        JsonElement elementKey = map.get(key);
        if (elementKey != null && !elementKey.isJsonNull()) {
            // A present value of another kind is converted with Gson's getAs methods, which can
            // throw, for example when the value is an object or array.
            return map.get(key).getAsBoolean();
        }
        return false;
    }

    public static double getDouble(JsonObject map, String key) {
        JsonElement elementKey = map.get(key);
        if (elementKey != null && !elementKey.isJsonNull()) {
            return map.get(key).getAsDouble();
        }
        return 0;
    }

    public static int getInt(JsonObject map, String key) {
        JsonElement elementKey = map.get(key);
        if (elementKey != null && !elementKey.isJsonNull()) {
            return map.get(key).getAsInt();
        }
        // -1 is returned for a missing value, so a stored -1 can only be told apart by calling
        // hasValue first.
        return -1;
    }

    public static String getString(JsonObject map, String key) {
        JsonElement elementKey = map.get(key);
        if (elementKey != null && !elementKey.isJsonNull()) {
            return map.get(key).getAsString();
        }
        return null;
    }

}
