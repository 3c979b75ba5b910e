/*
 * Click handler for the share screen's buttons. Before dispatching on the view id, it fills in a
 * default share text and an icon image path if either is still null. QQ Weibo goes through an
 * authorization callback. Contacts, email and Sina Weibo open an input dialog tagged 2, 3 or 4.
 * The last two ids only show a toast from the mjkf_deving string.
 */
package com.dalranix.core.activity;

import android.view.View;

import com.dalranix.core.third.qq.weibo.QQWeiboAuthUtils;
import com.dalranix.core.utils.LogUtils;

import java.io.IOException;

final class ShareButtonClickListener implements View.OnClickListener {
	final ShareActivity activity;

	ShareButtonClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (activity.shareContent == null) {
			activity.shareContent = activity.getRString("mjkf_share_def_content");
		}
		if (activity.shareImagePath == null) {
			// If reading the icon fails, the path stays null and a toast appears. The chosen share
			// still proceeds, and the next click tries the read again.
			try {
				activity.shareImagePath = ShareActivity.getShareIconPath(activity);
			} catch (IOException e) {
				activity.showToast("read share image failure.");
			}
		}
		if (id == activity.getRID("share_qq_weibo")) {
			LogUtils.log("Start connect QQ weibo...");
			QQWeiboAuthUtils.connect(activity, new QQWeiboAuthListener(this));
			
		} else if (id == activity.getRID("share_contact_book")) {
			String title = activity.getRString("mjkf_share_to_contact_book");
			// The codes 2, 3 and 4 must match ShareInputConfirmListener, which routes them to SMS,
			// email and Sina Weibo.
			activity.shareWithDialog(title, activity.shareContent, 2);
		} else if (id == activity.getRID("share_email")) {
			String title = activity.getRString("mjkf_share_to_email");
			activity.shareWithDialog(title, activity.shareContent, 3);
		} else if (id == activity.getRID("share_sina_weibo")) {
			String title = activity.getRString("mjkf_share_to_sina_weibo");
			activity.shareWithDialog(title, activity.shareContent, 4);
		} else if (id == activity.getRID("share_renren")) {
			activity.showToast(activity.getRString("mjkf_deving"));
		} else if (id == activity.getRID("share_kaixin")) {
			activity.showToast(activity.getRString("mjkf_deving"));
		}
	}

}
