/*
 * A dialog button listener that only dismisses its own dialog. The SettingActivity it receives
 * takes no part in the click.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class DonateIntroDismissListener implements DialogInterface.OnClickListener {
	private final SettingActivity activity;

	DonateIntroDismissListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
