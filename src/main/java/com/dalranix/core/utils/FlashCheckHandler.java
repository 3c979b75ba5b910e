/*
 * Receives the signal that the Flash test file has been copied and loads the test page with it.
 * Every message triggers the same load, whatever its what value.
 */
package com.dalranix.core.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class FlashCheckHandler extends Handler
{
	final Activity activity;
	final FlashTestHelper.Callback callback;
	final File file;
	
	FlashCheckHandler(Activity activity, FlashTestHelper.Callback callback, File file)
	{
		this.activity = activity;
		this.callback = callback;
		this.file = file;
	}
	@Override
	public void handleMessage(Message msg)
	{
		FlashTestHelper.loadFlashPage(activity, callback, file);
	}
}
