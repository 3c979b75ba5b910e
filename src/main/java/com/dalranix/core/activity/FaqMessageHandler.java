/*
 * Receives loaded FAQs on the handler's thread, appends them to the adapter's list, hides the
 * progress dialog and redraws the list.
 */
package com.dalranix.core.activity;

import android.os.Handler;
import android.os.Message;

import com.dalranix.core.dto.Faq;

import java.util.ArrayList;

final class FaqMessageHandler extends Handler {
	private final FaqActivity activity;

	FaqMessageHandler(FaqActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any what other than 1 is ignored.
		switch (msg.what) {
		case 1:
			@SuppressWarnings("unchecked")
			ArrayList<Faq> faqs = (ArrayList<Faq>) msg.obj;
			activity.adapter.items.addAll(faqs);
			activity.closeProgressDialog();
			activity.adapter.notifyDataSetChanged();
			break;
		}
	}
}
