/*
 * Dialog button handler that moves on to the donation amount dialog, whichever button was pressed.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class SettingActionListener implements DialogInterface.OnClickListener {
	private final SettingActivity activity;

	SettingActionListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showDonateAmountDialog();
	}
}
