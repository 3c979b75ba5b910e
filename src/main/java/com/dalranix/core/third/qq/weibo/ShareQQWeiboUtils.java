/*
 * Opens a progress dialog and posts on a new thread through QQWeiboShareTask; QQWeiboHandler
 * closes the dialog and toasts the outcome.
 */
package com.dalranix.core.third.qq.weibo;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalranix.core.utils.RUtils;
import com.tencent.weibo.beans.OAuth;

/**
 * Posts a text (and a picture, when given) to the signed-in Tencent Weibo account and shows
 * whether it was shared.
 */
public class ShareQQWeiboUtils {

	public static void shareQQWeibo(Activity activity, OAuth oauth, String content, String imagePath) {
		ProgressDialog progress = ProgressDialog.show(activity, null, RUtils.getRString(activity, "mjkf_qq_weibo_sending_share"));
		// The handler needs no listener, since a share only sends SHARE_DONE.
		new Thread(new QQWeiboShareTask(new QQWeiboHandler(activity, progress, null), oauth, content, imagePath)).start();
	}
}
