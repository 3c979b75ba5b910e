/*
 * Shows a progress dialog and starts QQWeiboAuthTask on a new thread; QQWeiboHandler later closes
 * the dialog and calls the listener.
 */
package com.dalranix.core.third.qq.weibo;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dalranix.core.utils.RUtils;
import com.tencent.weibo.beans.OAuth;

/**
 * Signs the user in to Tencent Weibo; the listener gets the sign-in, a refused one shows the
 * failure message.
 */
public class QQWeiboAuthUtils {

	public interface OnAuthListener {
		void onAuth(OAuth oauth);
	}

	public static void connect(Activity activity, OnAuthListener listener) {
		// ProgressDialog.show must run on the UI thread, so connect must be called from it.
		ProgressDialog progress = ProgressDialog.show(activity, null, RUtils.getRString(activity, "mjkf_qq_weibo_authing"));
		new Thread(new QQWeiboAuthTask(new QQWeiboHandler(activity, progress, listener))).start();
	}
}
