/*
 * Retry button of the donation-failure dialog; it reopens the donation amount dialog on the
 * settings activity reached through the owning pay listener.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class DonationRetryListener implements DialogInterface.OnClickListener {
	final DonationPayListener owner;

	DonationRetryListener(DonationPayListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showDonateAmountDialog();
	}

}
