// Stand-in for the Tencent Weibo SDK's posting API (com.tencent.weibo.api.T_API): it takes the
// post of a signed-in account and answers {"ret":0} (3 when not signed in).
package com.tencent.weibo.api;

import com.tencent.weibo.beans.OAuth;

public class T_API {
	private static String lastContent;
	private static String lastPicPath;

	/** For tests only: the text of the last post taken. */
	public static String getLastContent() {
		return lastContent;
	}

	/** For tests only: the picture of the last post taken (null without one). */
	public static String getLastPicPath() {
		return lastPicPath;
	}

	public String add(OAuth oauth, String format, String content, String clientip) {
		return add_pic(oauth, format, content, clientip, null);
	}

	public String add_pic(OAuth oauth, String format, String content, String clientip, String picpath) {
		if (oauth == null || oauth.getStatus() != 0) {
			return "{\"ret\":3,\"msg\":\"not signed in\"}";
		}
		lastContent = content;
		lastPicPath = picpath;
		return "{\"ret\":0,\"msg\":\"ok\"}";
	}
}
