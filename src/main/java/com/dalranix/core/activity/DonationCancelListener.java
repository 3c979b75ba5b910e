/*
 * Negative button of the donation-failure dialog; it only dismisses the dialog, and the owner
 * reference is kept but not read.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class DonationCancelListener implements DialogInterface.OnClickListener {
	final DonationPayListener owner;

	DonationCancelListener(DonationPayListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
