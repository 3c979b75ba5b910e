/*
 * Handles the clear button of the history screen by asking for confirmation first; the removal
 * itself runs only in HistoryClearConfirmListener.
 */
package com.dalranix.core.activity;

import android.view.View;

final class HistoryClearClickListener implements View.OnClickListener {
	/**
	 * Package-visible so the confirm listener can reach the activity and its adapter.
	 */
	final HistoryActivity activity;

	HistoryClearClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HistoryClearConfirmListener listener = new HistoryClearConfirmListener(
				this);
		activity.showAlertDialog(activity
				.getRString("mjkf_history_are_you_sure_clear"), activity
				.getRString("mjkf_history_clear_cannot_recovery"), true, true,
				listener, activity.getRString("mjkf_sure"), null);
	}
}
