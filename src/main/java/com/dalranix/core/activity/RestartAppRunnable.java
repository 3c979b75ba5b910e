/*
 * Ends the app from ExitActivity: requests garbage collection, then either restarts the package on
 * old Android versions or kills its own process.
 */
package com.dalranix.core.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

final class RestartAppRunnable implements Runnable {
	private final ExitActivity activity;

	RestartAppRunnable(ExitActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void run() {
		System.gc();
		// restartPackage is only usable below API level 7; later versions kill the process
		if (Integer.valueOf(Build.VERSION.SDK).intValue() < Build.VERSION_CODES.ECLAIR_MR1) {
			((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
					.restartPackage(activity.getPackageName());
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			// Runs only if the process is still alive after killProcess, ending the JVM with
			// status 0.
			System.exit(0);
		}
	}
}
