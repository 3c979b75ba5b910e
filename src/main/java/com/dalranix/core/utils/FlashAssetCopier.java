/*
 * Copies the bundled test_flash.swf asset to apkFile's path on a worker thread. It then sends
 * empty message 0, so the handler continues only after the copy returns.
 */
package com.dalranix.core.utils;

import android.app.Activity;
import android.os.Handler;

import java.io.File;

final class FlashAssetCopier implements Runnable
{
	final Activity activity;
	final File apkFile;
	final Handler handler;
	
	FlashAssetCopier(Activity activity, File apkFile, Handler handler)
	{
		this.activity = activity;
		this.apkFile = apkFile;
		this.handler = handler;
	}
	@Override
	public void run()
	{
		FlashTestHelper.retrieveApkFromAssets(activity, "test_flash.swf", apkFile.getAbsolutePath());
		handler.sendEmptyMessage(0);
	}
}
