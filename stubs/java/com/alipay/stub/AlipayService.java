// Stand-in for the Alipay payment service (the secure payer the app hands an order to). It takes
// no money: every order is answered unpaid (resultStatus 6001), unless a test has called
// setPaidForTest(true).
package com.alipay.stub;

import android.app.Activity;
import android.os.Handler;

public class AlipayService {
	private static boolean paid = false;
	private static String lastOrderInfo;

	/** For tests only: makes the service answer paid (true) or unpaid (false). */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	/** For tests only: the last order handed to the service. */
	public static String getLastOrderInfo() {
		return lastOrderInfo;
	}

	/**
	 * Takes the order and posts the answer to the handler as message what, its obj the result
	 * text "resultStatus={..};memo={..};result={..}" (9000 paid).
	 */
	public static boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		lastOrderInfo = orderInfo;
		String result = paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
				: "resultStatus={6001};memo={The payment was not completed.};result={}";
		callback.sendMessage(callback.obtainMessage(what, result));
		return true;
	}
}
