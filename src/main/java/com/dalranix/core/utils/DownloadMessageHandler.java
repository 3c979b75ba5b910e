/*
 * Turns download messages into UI work on the handler's thread. Code 4 shows the message object as
 * a long toast, while 5 and 6 report cancel or success to the optional listener. Other codes are
 * ignored.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadMessageHandler extends Handler {
	final Context context;
	final NetUtils.DownLoadListener listener;

	DownloadMessageHandler(final Context context, final NetUtils.DownLoadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (4 == msg.what) {
			Toast.makeText(this.context, (String) msg.obj, Toast.LENGTH_LONG).show();
		} else if (5 == msg.what) {
			if (null != this.listener) {
				this.listener.onCancel();
			}
		} else if (6 == msg.what && null != this.listener) {
			this.listener.onSuccess();
		}
	}
}
