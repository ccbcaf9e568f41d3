/*
 * Logs at info level under the tag MQTT when the enabled flag is set, and reads JSON fields
 * leniently.
 */
package com.ixdatro.base.push.mqtt;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MqttLogger
{
	static boolean enabled = true;

	public static void log(String s)
	{
		if(enabled)
		{
			Log.i("MQTT", s);
		}
	}

	/**
	 * Returns a primitive value as text, so 5 becomes "5". Returns an empty string when the key is
	 * absent or holds an object, an array or JSON null.
	 */
	public static String getJsonString(JsonObject json, String key) {
		JsonElement el = json.get(key);
		if (null != el && el.isJsonPrimitive()) {
			return el.getAsString();
		}

		return "";
	}
}
