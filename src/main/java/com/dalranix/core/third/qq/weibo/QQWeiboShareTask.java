/*
 * Sends one post to Tencent Weibo from the worker thread ShareQQWeiboUtils starts and reports a
 * boolean back to QQWeiboHandler.
 */
package com.dalranix.core.third.qq.weibo;

import android.os.Handler;

import com.dalranix.core.utils.HandlerUtil;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.beans.OAuth;

import org.json.JSONObject;

/**
 * Posts the share off the main thread; posts whether it was taken (reply "ret" 0).
 */
final class QQWeiboShareTask implements Runnable {
	private final Handler handler;
	private final OAuth oauth;
	private final String content;
	private final String imagePath;

	QQWeiboShareTask(Handler handler, OAuth oauth, String content, String imagePath) {
		this.handler = handler;
		this.oauth = oauth;
		this.content = content;
		this.imagePath = imagePath;
	}

	@Override
	public void run() {
		boolean shared = false;
		try {
			T_API api = new T_API();
			// Without an image path only text is posted; otherwise add_pic sends the file at
			// imagePath with it.
			String reply = imagePath == null ? api.add(oauth, "json", content, "127.0.0.1")
					: api.add_pic(oauth, "json", content, "127.0.0.1", imagePath);
			// A reply without ret counts as -1, and any exception, network or JSON, leaves shared
			// false.
			shared = new JSONObject(reply).optInt("ret", -1) == 0;
		} catch (Exception e) {
		}
		HandlerUtil.send(handler, QQWeiboHandler.SHARE_DONE, shared);
	}
}
