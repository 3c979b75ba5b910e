package com.dalranix.core.activity;

import android.view.View;

import com.dalranix.core.history.HistoryUtil;
import com.dalranix.core.utils.RUtils;
import com.dalranix.core.utils.ViewUtils;

final class HistoryDeleteClickListener implements View.OnClickListener {
	private final HistoryAdapter adapter;

	HistoryDeleteClickListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object tag = v.getTag();
		if (tag != null && (tag instanceof Integer)) {
			int position = ((Integer) tag).intValue();
			// The stored record is removed by the entry's id. The row leaves the list only if more
			// than zero records were removed; otherwise a toast shows and the list stays, and it
			// is redrawn in both cases.
			int del = HistoryUtil.remove(this.adapter.getItem(position).id);
			if (del > 0) {
				this.adapter.histories.remove(position);
			} else {
				ViewUtils.toastString(RUtils.getRString(this.adapter.context,
						"mjkf_history_occur_error"));
			}
			this.adapter.notifyDataSetChanged();
		}
	}
}
