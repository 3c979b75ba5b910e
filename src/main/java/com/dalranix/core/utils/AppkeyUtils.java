/*
 * Gives the key AppConfigUtils sends to the server, taken from the context's package.
 */
package com.dalranix.core.utils;

import android.content.Context;

public class AppkeyUtils {
	/**
	 * The key the server knows the application by: its package name.
	 */
	public static String Get(Context context) {
		return context.getPackageName();
	}
}
