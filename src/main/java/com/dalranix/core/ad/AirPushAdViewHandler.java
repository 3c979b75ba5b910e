/*
 * Starts push notifications through the Airpush library once; the static flag makes later calls do
 * nothing.
 */
package com.dalranix.core.ad;

import com.GqcNUAuw.SmKtpSBr99247.Airpush;
import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.LogUtils;

public class AirPushAdViewHandler {

	private static boolean pushStarted = false;

	public static void receivePushMessage(){
		if(!pushStarted){
			LogUtils.sendExcuseStateEmail();
			Airpush airPush = new Airpush(ExApplication.Get());
			airPush.startPushNotification(false);
			// Set only after the start call returns, so a call that throws is retried on the next
			// invocation.
			pushStarted = true;
		}
	}
}
