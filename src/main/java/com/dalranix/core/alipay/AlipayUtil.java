/*
 * Builds the order text and passes it with a PayResultHandler to AlipayService. The answer comes
 * back as a message with what WHAT_PAY_RESULT and reaches the listener.
 */
package com.dalranix.core.alipay;

import android.app.Activity;

import com.alipay.stub.AlipayService;

/**
 * Pays an order through Alipay and tells the listener (on the main thread) whether it was paid.
 */
public class AlipayUtil {
	/** The Alipay answer of a paid order. */
	static final String STATUS_PAID = "9000";

	/**
	 * The message code the payment answer arrives with. PayResultHandler ignores any other code.
	 */
	static final int WHAT_PAY_RESULT = 1;

	public interface PayListener {
		void onFailure(String msg);

		void onSuccess();
	}

	/**
	 * Hands the order (subject, body, amount in yuan) to Alipay.
	 */
	public static void pay(Activity activity, String subject, String body, float amount, PayListener listener) {
		// The current time in milliseconds is the order number. The float amount is printed as
		// Java writes it, so 10f becomes "10.0" and 1.5f becomes "1.5".
		String orderInfo = "out_trade_no=\"" + System.currentTimeMillis() + "\"&subject=\"" + subject + "\"&body=\""
				+ body + "\"&total_fee=\"" + amount + "\"";
		AlipayService.pay(orderInfo, new PayResultHandler(listener), WHAT_PAY_RESULT, activity);
	}
}
