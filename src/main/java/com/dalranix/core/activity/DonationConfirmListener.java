/*
 * Handles the first button of the donation dialog by passing the dialog's message text and the
 * price fixed at construction on to SettingActivity.payDonation.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;
import android.view.View;

import com.dalranix.core.dialog.DialogUtils;

final class DonationConfirmListener extends DialogUtils.OnDialogBtnClickListener {
	private final SettingActivity activity;
	private final Float price;

	DonationConfirmListener(SettingActivity activity, Float price) {
		this.activity = activity;
		this.price = price;
	}

	@Override
	public final void onBtn1Click(DialogInterface dialog, View v, String message) {
		SettingActivity.payDonation(this.activity, message, this.price);
	}
}
