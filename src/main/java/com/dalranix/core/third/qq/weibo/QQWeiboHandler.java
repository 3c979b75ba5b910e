/*
 * Shared by sign-in and sharing: both tasks post one message when they finish, and this handler,
 * bound to the main looper, closes the progress dialog and acts on the message's code.
 */
package com.dalranix.core.third.qq.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.dalranix.core.utils.RUtils;
import com.tencent.weibo.beans.OAuth;

/**
 * Ends a sign-in or a share on the main thread: closes its progress dialog, then hands the
 * sign-in on or shows the result.
 */
final class QQWeiboHandler extends Handler {
	static final int AUTH_DONE = 1;
	static final int SHARE_DONE = 2;

	private final Activity activity;
	private final ProgressDialog progress;
	/**
	 * Null when built for a share, since only AUTH_DONE uses it.
	 */
	private final QQWeiboAuthUtils.OnAuthListener listener;

	QQWeiboHandler(Activity activity, ProgressDialog progress, QQWeiboAuthUtils.OnAuthListener listener) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.progress = progress;
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the switch, so the dialog closes for any code, even an unknown one.
		progress.dismiss();
		switch (msg.what) {
		case AUTH_DONE:
			OAuth oauth = (OAuth) msg.obj;
			if (oauth != null && oauth.getStatus() == 0) {
				listener.onAuth(oauth);
			} else {
				toast("mjkf_qq_weibo_auth_failure");
			}
			break;
		case SHARE_DONE:
			// msg.obj must hold a Boolean here; a null would throw when unboxed.
			toast((Boolean) msg.obj ? "mjkf_share_success" : "mjkf_share_failure");
			break;
		}
	}

	private void toast(String name) {
		Toast.makeText(activity, RUtils.getRString(activity, name), Toast.LENGTH_LONG).show();
	}
}
