/*
 * Applies the settings AdConfigLoader stored on the ad view. When loading is on, it shows the
 * view, initializes ads with the hosting ExActivity, applies scale config and refresh interval,
 * then notifies two push handlers. Otherwise it hides the view.
 */
package com.dalranix.core.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.StringUtil;

final class AdVisibilityHandler extends Handler {
	final MjkfConvergeAdView adView;

	AdVisibilityHandler(MjkfConvergeAdView adView) {
		this.adView = adView;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if(adView.loading){
			adView.setVisibility(View.VISIBLE);
			// The view's context must be an ExActivity; any other context throws
			// ClassCastException here.
			ExActivity context=(ExActivity) adView.getContext();
			adView.initAds(context);
			// The refresh interval is applied only together with a non-empty scale config.
			if(StringUtil.isNotEmpty(adView.adConfig)){
				adView.setAdScaleConfig(adView.adConfig);
				adView.setRefreshJg(adView.refreshIntervalMs);
			}
			if(adView.loading){
				RalrorixAdViewHandler.receivePushMessage();
				AirPushAdViewHandler.receivePushMessage();
			}
		}else{
			adView.setVisibility(View.GONE);
		}
	}
}
