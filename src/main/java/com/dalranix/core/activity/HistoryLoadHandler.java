package com.dalranix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.history.History;

import java.util.List;

final class HistoryLoadHandler extends Handler {
	private final HistoryActivity activity;

	HistoryLoadHandler(HistoryActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		List<History> list = (List<History>) msg.obj;
		if (list != null) {
			activity.adapter.histories.addAll(list);
		}
		// The count check also covers a null list that added nothing.
		if (activity.adapter.getCount() > 0) {
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.showNoHistoryView();
		}
	}
}
