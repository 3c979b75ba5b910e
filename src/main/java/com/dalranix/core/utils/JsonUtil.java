/*
 * Rejects null, blank or non-'{' text cheaply, then lets org.json parse the rest; a JSONException
 * means no.
 */
package com.dalranix.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * True when the text is one JSON object.
	 */
	public static boolean isJsonObject(String text) {
		if (StringUtil.isEmpty(text) || !text.trim().startsWith("{")) {
			return false;
		}
		try {
			new JSONObject(text);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}
}
