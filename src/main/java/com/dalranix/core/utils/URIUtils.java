/*
 * Trims before parsing, and returns null rather than an empty Uri for null or blank text.
 */
package com.dalranix.core.utils;

import android.net.Uri;

public class URIUtils {
	/**
	 * The Uri of the text; null for empty text.
	 */
	public static Uri create(String uriText) {
		if (StringUtil.isEmpty(uriText)) {
			return null;
		}
		return Uri.parse(uriText.trim());
	}
}
