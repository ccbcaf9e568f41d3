package com.ixdatro.base.util;

import android.text.TextUtils;

import com.google.gson.k;
import com.google.gson.m;
import com.google.gson.o;

/**
 * json处理工具类
 *
 */

public class JsonUtil {
    /**
     * Returns defStr when getJsonObject finds nothing. Otherwise returns the result of j() on the
     * found value.
     */
    public static String getStringOr(m json, String name, String defStr) {
        o jsonObject = getJsonObject(json, name);
        if (jsonObject != null) {
            return jsonObject.j();
        }
        return defStr;
    }

    public static String getString(m json, String name) {
        return getStringOr(json, name, "");
    }


    public static o getJsonObject(m json, String name) {
        return getJsonObjectOr(json, name, null);
    }

    public static o getJsonObjectOr(m json, String name, o supply) {
        // A null json, or a null or empty name, returns supply without any lookup.
        if ((json == null) || (TextUtils.isEmpty(name))) {
            return supply;
        }
        k e = json.a(name);
        // A null result and one failing n() both give supply, so callers cannot tell these cases
        // apart.
        if ((e == null) || (!e.n())) {
            return supply;
        }
        return e.i();
    }
}
