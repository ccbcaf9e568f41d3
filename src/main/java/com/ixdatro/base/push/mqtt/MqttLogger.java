package com.ixdatro.base.push.mqtt;

import android.util.Log;

import com.google.gson.k;
import com.google.gson.m;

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
	 * Falls back to an empty string, never null, when the key is absent or its value fails the
	 * check.
	 */
	public static String getJsonString(m json, String key) {
		k el = json.a(key);
		if (null != el && el.n()) {
			return el.j();
		}

		return "";
	}
}
