/*
 * Dialog button handler that calls NetUtils.downloadAndSetupApk for a fixed Sina Weibo package
 * address, with the flag true and the share activity as context.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

import com.dalranix.core.utils.NetUtils;

final class SinaWeiboDownloadListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;

	SinaWeiboDownloadListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NetUtils.downloadAndSetupApk("https://203.0.113.10/xgn/release/sina_weibo.apk", true, activity);
	}

}
