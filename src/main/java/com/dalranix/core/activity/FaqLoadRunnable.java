/*
 * Fetches the FAQ list with the app key and reports the outcome to the activity through one of its
 * two handlers.
 */
package com.dalranix.core.activity;

import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.AppkeyUtils;
import com.dalranix.core.utils.HandlerUtil;

final class FaqLoadRunnable implements Runnable {
	private final FaqActivity activity;

	FaqLoadRunnable(FaqActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetResult result = RemoteAccess.loadFaqs(AppkeyUtils.Get(activity));
		if (result.isSuccess()) {
			// What 1 is the case FaqMessageHandler reads, so the result must be an ArrayList of
			// Faq.
			HandlerUtil.send(activity.handler, 1, result.getResult());
		} else {
			HandlerUtil.send(activity.errorHandler, 4444,
					result.getCode());
		}
	}
}
