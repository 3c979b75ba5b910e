package com.dalranix.core.activity;

import android.content.DialogInterface;

final class PriceSelectListener implements DialogInterface.OnClickListener {
	private final SettingActivity activity;
	private final String[] prices;
	private final int[] indexHolder;

	PriceSelectListener(SettingActivity activity, String[] prices,
			int[] indexHolder) {
		this.activity = activity;
		this.prices = prices;
		this.indexHolder = indexHolder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String strPrice = this.prices[this.indexHolder[0]];
		// For example, "5元" becomes "5" and then 5.0f; a label that is still not a number makes
		// Float.valueOf throw NumberFormatException.
		strPrice = strPrice.replace("元", "");
		Float price = Float.valueOf(strPrice);
		SettingActivity.showDonateNoteDialog(this.activity, price);
	}
}
