/*
 * The handler runs on the main looper and reads the status and memo out of the answer string. It
 * then calls exactly one of the listener's two methods.
 */
package com.dalranix.core.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalranix.core.utils.StringUtil;

/**
 * Reads Alipay's answer "resultStatus={..};memo={..};result={..}": 9000 is paid, any other
 * status fails with the memo (or the status) as its reason.
 */
final class PayResultHandler extends Handler {
	private final AlipayUtil.PayListener listener;

	PayResultHandler(AlipayUtil.PayListener listener) {
		// Bound to the main looper, so the listener runs on the UI thread whichever thread sends
		// the answer.
		super(Looper.getMainLooper());
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what are dropped.
		if (msg.what != AlipayUtil.WHAT_PAY_RESULT) {
			return;
		}
		String result = (String) msg.obj;
		String status = StringUtil.substring(result, "resultStatus={", "}");
		if (AlipayUtil.STATUS_PAID.equals(status)) {
			listener.onSuccess();
		} else {
			String memo = StringUtil.substring(result, "memo={", "}");
			// An answer with status 4000 and an empty memo fails with "resultStatus 4000".
			listener.onFailure(StringUtil.isNotEmpty(memo) ? memo : "resultStatus " + status);
		}
	}
}
