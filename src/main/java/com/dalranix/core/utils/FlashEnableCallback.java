/*
 * A JavaScript-facing callback that turns a reported frame count into an enabled flag; null or
 * "null" counts as -1, which means disabled. The first enabled report sets enabledFlag, which
 * stops all later reports.
 */
package com.dalranix.core.utils;

import android.app.Activity;

final class FlashEnableCallback
{
	final boolean[] enabledFlag;
	final Activity activity;
	final FlashTestHelper.Callback callback;
	
	FlashEnableCallback(boolean[] enabledFlag, Activity activity, FlashTestHelper.Callback callback)
	{
		this.enabledFlag = enabledFlag;
		this.activity = activity;
		this.callback = callback;
	}
	@android.webkit.JavascriptInterface
	public void getEnable(String enable)
	{
		if(enable == null || "null".equals(enable)) enable = "-1";
		
		int frames = Integer.valueOf(enable);
		boolean enabled = frames>=0;
		
		if(enabledFlag[0]) return;
		else 
		{
			if(enabled == true) 
				enabledFlag[0] = true;
			activity.runOnUiThread(new FlashEnableNotifier(this, enabled));
		}
	}
}
