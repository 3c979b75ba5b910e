/*
 * Confirms clearing history: removes every stored entry, then empties and redraws the on-screen
 * list.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

import com.dalranix.core.history.HistoryUtil;

final class HistoryClearConfirmListener implements
		DialogInterface.OnClickListener {
	private final HistoryClearClickListener listener;

	HistoryClearConfirmListener(HistoryClearClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int result = HistoryUtil.removeAll();
		// Only when entries were removed; a result of 0 leaves the shown list untouched.
		if (result > 0) {
			this.listener.activity.adapter.histories.clear();
			this.listener.activity.adapter.notifyDataSetChanged();
		}
	}
}
