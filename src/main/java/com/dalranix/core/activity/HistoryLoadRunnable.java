/*
 * Reads the saved histories on whatever thread runs it and posts the list as what 0 to the handler
 * passed in, not to one taken from the activity.
 */
package com.dalranix.core.activity;

import android.os.Handler;

import com.dalranix.core.history.History;
import com.dalranix.core.history.HistoryUtil;
import com.dalranix.core.utils.HandlerUtil;

import java.util.List;

final class HistoryLoadRunnable implements Runnable {
	private final HistoryActivity activity;

	private final Handler handler;

	HistoryLoadRunnable(HistoryActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		List<History> histories = HistoryUtil.readHistories(activity.getContext());
		HandlerUtil.send(handler, 0, histories);
	}
}
