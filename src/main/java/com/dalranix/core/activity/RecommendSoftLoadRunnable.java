package com.dalranix.core.activity;

import com.dalranix.core.dto.RecommendSoft;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.AppkeyUtils;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.xgn_en.remote.NetResult;

import java.util.ArrayList;

final class RecommendSoftLoadRunnable implements Runnable {
	private final RecommendSoftActivity activity;

	RecommendSoftLoadRunnable(RecommendSoftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		NetResult result = RemoteAccess
				.findRecommendSoft(AppkeyUtils.Get(activity));
		if (result.isSuccess()) {
			@SuppressWarnings("unchecked")
			ArrayList<RecommendSoft> list = ((ArrayList<RecommendSoft>) result
					.getResult());
			// Install codes are written into the same list object before it is sent, so the click
			// listener can compare installed and offered versions.
			RecommendSoft.putInstallCode(this.activity, list);
			HandlerUtil.send(this.activity.handler,
					348, result.getResult());
		} else {
			HandlerUtil.send(activity.errorHandler, 4444,
					result.getCode());
		}
	}
}
