/*
 * Turns the codes FileDownloadTask posts into effects on this handler's thread: 4 shows the
 * message as a long toast, and 5, 6 and 99 call the listener's onCancel, onSuccess and onProgress
 * when a listener is set.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadHandler extends Handler {
	final Context context;
	final InputStreamUtil.DownLoadListener listener;

	DownloadHandler(Context context, InputStreamUtil.DownLoadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (4 == msg.what) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		} else if (5 == msg.what) {
			if (listener != null) {
				listener.onCancel((Integer) msg.obj);
			}
		} else if (6 == msg.what) {
			if (listener != null) {
				listener.onSuccess();
			}
		} else if (99 == msg.what) {
			if (listener == null) {
				return;
			}
			// Payload is {total, read}; total is negative when the length is unknown.
			Long[] array = (Long[]) msg.obj;
			listener.onProgress(array[0], array[1]);
		}
	}
}
