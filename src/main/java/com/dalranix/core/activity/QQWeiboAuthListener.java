/*
 * Callback run once QQ Weibo authorization succeeds. It logs the event and shares the share
 * screen's current text and image path, reached through the owning click listener, using the
 * returned OAuth object.
 */
package com.dalranix.core.activity;

import com.dalranix.core.third.qq.weibo.QQWeiboAuthUtils;
import com.dalranix.core.third.qq.weibo.ShareQQWeiboUtils;
import com.dalranix.core.utils.LogUtils;
import com.tencent.weibo.beans.OAuth;

final class QQWeiboAuthListener implements QQWeiboAuthUtils.OnAuthListener {
	final ShareButtonClickListener owner;

	QQWeiboAuthListener(ShareButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAuth(OAuth oauth) {
		LogUtils.log("Already get QQ weibo Auth.");
		ShareQQWeiboUtils.shareQQWeibo(owner.activity, oauth, owner.activity.shareContent, owner.activity.shareImagePath);
	}

}
