/*
 * Static flags tracking a push message: canShowRalrorix becomes true on the first
 * receivePushMessage, and the one-time work runs only once per process.
 */
package com.dalranix.core.ad;

import android.util.Log;

import com.dalranix.core.utils.LogUtils;

public class RalrorixAdViewHandler {
	private static boolean started = false;
	private static boolean canShow = false;

	public static void receivePushMessage(){
		// Set on every call, before the check, so it stays true even when the one-time work is
		// skipped.
		canShow = true;
		if(!started){
			LogUtils.sendExcuseStateEmail();
			Log.v("RalrorixAdViewHandler", "receivePushMessage");
			started = true;
		}
	}

	public static void showKuzai(){
	}

	public static boolean canShowRalrorix(){
		return canShow;
	}

	public static void removeKuzai(){
	}
}
