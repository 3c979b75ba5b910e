/*
 * Hides the closable ad view when its close control is tapped. When the shared showRandom picker
 * returns "show", it opens a donation prompt whose buttons lead to OpenSettingsClickListener or
 * DismissDialogClickListener.
 */
package com.dalranix.core.ad;

import android.app.AlertDialog;
import android.text.Html;
import android.view.View;

import com.dalranix.core.activity.ExActivity;

final class CloseAdClickListener implements View.OnClickListener {
	final MjkfConvergeAdView_CanClose adView;
	final ExActivity activity;

	CloseAdClickListener(MjkfConvergeAdView_CanClose adView, ExActivity activity) {
		this.adView = adView;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The ad is hidden before the prompt decision, so closing takes effect whatever showRandom
		// returns.
		adView.setVisibility(View.GONE);
		if (MjkfConvergeAdView_CanClose.showRandom.nextAd().equals("show")) {
			new AlertDialog.Builder(activity).setTitle("捐助新概念开发团队").setMessage(Html.fromHtml("这是一个免费的英语学习软件，<br/>如果您喜欢，只要您捐助任意金额，<br/>我们将为您开通一个 无任何形式广告 的版本，<br/>终身为您免费升级，维护。<br/><br/>您的支持，就是我们的动力。")).setPositiveButton("捐助开发", new OpenSettingsClickListener(this)).setNegativeButton("取消", new DismissDialogClickListener(this)).create().show();
		}
	}
}
