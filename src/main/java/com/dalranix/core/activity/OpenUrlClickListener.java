/*
 * Dialog button handler that opens a fixed web address through an ACTION_VIEW intent, leaving the
 * choice of app to the system.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {
	private final SettingActivity activity;

	OpenUrlClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://url.cn/1y6JRz"));
		activity.startActivity(intent);
	}
}
