/*
 * Writes info lines under one fixed tag, and mails a device-state report from a background thread.
 */
package com.dalranix.core.utils;

import android.util.Log;

import com.dalranix.core.app.ExApplication;

public class LogUtils {
	public static final String TAG = "mjkf";

	public static void log(String msg) {
		// String.valueOf turns a null message into "null", which Log.i would not accept.
		Log.i(TAG, String.valueOf(msg));
	}

	/**
	 * Mails the device's state (MobileInfoUtil) to the reports address through the server, in the
	 * background (EmailUtils.sendInNewThread takes recipient, subject, body).
	 */
	public static void sendExcuseStateEmail() {
		EmailUtils.sendInNewThread("reports@mail.example", "excuse state " + ExApplication.Get().getPackageName(),
				MobileInfoUtil.GetMobileInfo().toString());
	}
}
