/*
 * Once the error report has been sent, starts ExitActivity to close the app; other messages are
 * ignored.
 */
package com.dalranix.core.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalranix.core.app.ExApplication;

final class SendErrorHandler extends Handler {
	private final SendErrorActivity activity;

	SendErrorHandler(SendErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case SendErrorActivity.WHAT_FOR_SEND_COMPLETE:
			// The application context only names the package for the explicit intent; the activity
			// starts it.
			Intent intent = new Intent(ExApplication.Get(), ExitActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
