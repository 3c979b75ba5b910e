package com.dalranix.core.activity;

import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.AppkeyUtils;
import com.dalranix.core.utils.MobileInfoUtil;

final class DonationEmailRunnable implements Runnable {
	private final SettingActivity activity;
	private final float price;
	private final String message;

	DonationEmailRunnable(SettingActivity activity, float price, String message) {
		this.activity = activity;
		this.price = price;
		this.message = message;
	}

	@Override
	public final void run() {
		// The device ID is read once and used in both the subject and the body; the body uses HTML
		// line breaks around the amount and the user's message.
		String deviceID = MobileInfoUtil.GetDeviceID(activity);
		RemoteAccess
				.sendEmail(
						AppkeyUtils.Get(activity),
						"捐助通知 Device_ID:" + deviceID,
						"有用户捐助了。捐助金额(" + this.price + ")<br/>请及时开通无广告版新概念英语 Device_ID : " +
						deviceID + "<br/>用户留言：\n" + this.message,
						"donation@mail.example", "捐助通知");
	}
}
