package com.dalranix.core.activity;

import android.content.DialogInterface;

final class SettingDismissListener3 implements DialogInterface.OnClickListener {
	private final SettingActivity activity;

	SettingDismissListener3(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
