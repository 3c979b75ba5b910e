/*
 * Every caller gets the same named MODE_PRIVATE preferences file, so keys written through it
 * anywhere are visible everywhere in the app.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
	/**
	 * The library's own preferences file, "MinJieKaiFa".
	 */
	public static SharedPreferences getMinJieKaiFaPreferences(Context context) {
		return context.getSharedPreferences("MinJieKaiFa", Context.MODE_PRIVATE);
	}
}
