/*
 * Receives the payment result for one donation and holds the settings activity, order id and
 * amount needed afterwards. Failure shows a dialog with the reason, where retry reopens the amount
 * dialog and cancel closes it. Success records the donation with the same order id and amount,
 * starts a check and stores a hide-ad flag. It then shows a thank-you dialog.
 */
package com.dalranix.core.activity;

import android.app.AlertDialog;
import android.text.Html;

import com.dalranix.core.alipay.AlipayUtil;
import com.dalranix.core.utils.SharedPreferencesUtils;

final class DonationPayListener implements AlipayUtil.PayListener {
	final SettingActivity activity;
	final String orderId;
	final float amount;

	DonationPayListener(SettingActivity activity, String orderId, float amount) {
		this.activity = activity;
		this.orderId = orderId;
		this.amount = amount;
	}

	@Override
	public void onFailure(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("捐助失败了").setMessage(Html.fromHtml("失败原因:<br/>" + msg)).setPositiveButton("重新捐助", new DonationRetryListener(this))
				.setNegativeButton("取消", new DonationCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onSuccess() {
		SettingActivity.startDonateRecord(activity, orderId, amount);
		SettingActivity.startDonateCheck(activity);
		// commit writes the flag synchronously, so it is stored before the thank-you dialog is
		// built.
		SharedPreferencesUtils.getMinJieKaiFaPreferences(activity).edit().putBoolean("is_hide_ad", true).commit();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("您的捐助已经完成了。")
				.setMessage(Html.fromHtml("感谢您的捐助，<br/>您的支持将是我们最大的动力。<br/>我们稍后将为您开通无广告版的新概念英语，<br/>请大约10分钟后重启应用完成。<br/>如果您有什么问题和建议， <br/>欢迎随时为我们取得联系。<br/>联系QQ:12345678"))
				.setNegativeButton("我知道了", new DonationDismissListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
