/*
 * Receives the recommended software list as what 348, appends it to the adapter's list, hides the
 * progress dialog and redraws; other messages are ignored.
 */
package com.dalranix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.dto.RecommendSoft;

import java.util.ArrayList;

final class RecommendSoftHandler extends Handler {
	private final RecommendSoftActivity activity;

	RecommendSoftHandler(RecommendSoftActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 348:
			ArrayList<RecommendSoft> list = (ArrayList<RecommendSoft>) msg.obj;
			// Items are appended, not replaced, so a second message adds to the earlier ones.
			this.activity.adapter.softList.addAll(list);
			this.activity.closeProgressDialog();
			this.activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
