/*
 * Runs on the thread QQWeiboAuthUtils.connect starts; its single message to QQWeiboHandler is what
 * closes the progress dialog.
 */
package com.dalranix.core.third.qq.weibo;

import android.os.Handler;

import com.dalranix.core.utils.HandlerUtil;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

/**
 * Signs in off the main thread; posts the sign-in (null when it failed).
 */
final class QQWeiboAuthTask implements Runnable {
	private final Handler handler;

	QQWeiboAuthTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		OAuth oauth = null;
		try {
			// Any failure leaves oauth null, which the handler reports as a refused sign-in.
			oauth = new OAuthClient().accessToken(new OAuth());
		} catch (Exception e) {
		}
		HandlerUtil.send(handler, QQWeiboHandler.AUTH_DONE, oauth);
	}
}
