/*
 * Describes the device: an identifier that falls back from the telephony id to ANDROID_ID, and a
 * plain-text summary of Build fields that LogUtils mails.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class MobileInfoUtil {
	/**
	 * The phone's device id (IMEI); where it can't be read, the ANDROID_ID.
	 */
	public static String GetDeviceID(Context context) {
		String deviceId = null;
		// Any failure here, such as a SecurityException without the phone-state permission or a
		// null manager on a device without telephony, is swallowed so the fallback below is
		// reached.
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
		}
		// isEmpty treats a blank id as missing too; ANDROID_ID itself may still come back null.
		if (StringUtil.isEmpty(deviceId)) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	/**
	 * The device's make, model and system version, one "name : value" a line.
	 */
	public static StringBuilder GetMobileInfo() {
		StringBuilder info = new StringBuilder();
		info.append("Manufacturer : ").append(Build.MANUFACTURER).append("\r\n");
		info.append("Brand : ").append(Build.BRAND).append("\r\n");
		info.append("Model : ").append(Build.MODEL).append("\r\n");
		info.append("Product : ").append(Build.PRODUCT).append("\r\n");
		info.append("Android : ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT)
				.append(")\r\n");
		// The last line has no line ending.
		info.append("Build : ").append(Build.DISPLAY);
		return info;
	}
}
