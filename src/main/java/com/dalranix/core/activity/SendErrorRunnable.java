package com.dalranix.core.activity;

import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.AppkeyUtils;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.MobileInfoUtil;

final class SendErrorRunnable implements Runnable {
	private final SendErrorActivity activity;

	SendErrorRunnable(SendErrorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String appKey = AppkeyUtils.Get(activity);
		String info = MobileInfoUtil.GetMobileInfo().toString();
		// Example: "A\r\nB" becomes "<p>A<br/>B</p>" followed by errorMessage; only CRLF pairs are
		// turned into breaks.
		String reportText = "<p>" + info.replace("\r\n", "<br/>") + "</p>"
				+ activity.errorMessage;
		NetResult result = RemoteAccess.sendError(appKey, info, reportText);
		if (result.isSuccess()) {
			HandlerUtil.send(this.activity.handler, SendErrorActivity.WHAT_FOR_SEND_COMPLETE);
		} else {
			// A failure sends a text, not a code, to the error handler as message 4445.
			HandlerUtil.send(activity.errorHandler, 4445,
					this.activity.getRString("mjkf_send_error_report_failure"));
		}
	}
}
