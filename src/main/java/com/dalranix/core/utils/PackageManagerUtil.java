/*
 * One lookup answers two questions: -1 means the package is absent, and any other value is its
 * installed versionCode.
 */
package com.dalranix.core.utils;

import android.content.pm.PackageManager;

public class PackageManagerUtil {
	/**
	 * The installed package's versionCode, or -1 when it is not installed.
	 */
	public static int contains(PackageManager packageManager, String packageName) {
		try {
			return packageManager.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
