/*
 * Button of the donation-success dialog; it dismisses that dialog and nothing else, leaving the
 * owner reference unread.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class DonationDismissListener implements DialogInterface.OnClickListener {
	final DonationPayListener owner;

	DonationDismissListener(DonationPayListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
