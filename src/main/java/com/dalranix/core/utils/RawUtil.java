/*
 * Reads the application's raw resources, either as an open stream the caller must close or as a
 * whole decoded string. The string is decoded as UTF-8 unless another charset is named.
 */
package com.dalranix.core.utils;

import android.content.res.Resources;

import com.dalranix.core.app.ExApplication;

import java.io.IOException;
import java.io.InputStream;

public class RawUtil {
	public static InputStream GetInputStream(int rawRid) {
		Resources r = ExApplication.Get().getResources();
		return r.openRawResource(rawRid);
	}

	public static String GetString(int rawRid) {
		return GetString(rawRid, "utf-8");
	}

	public static String GetString(int rawRid, String encode) {
		InputStream is = null;
		int length;
		try {
			Resources r = ExApplication.Get().getResources();

			is = r.openRawResource(rawRid);
			// The buffer is sized from available() and filled by one read. An IOException is
			// printed and makes the method return null.
			length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer, 0, length);
			return new String(buffer, encode);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}
		return null;
	}
}
