/*
 * Load callbacks for a Google Ads banner that keep the handler's visible flag set to whether the
 * last load succeeded; other events are ignored.
 */
package com.dalranix.core.ad;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

final class AdmobAdListener implements AdListener {
	final AdmobAdViewHandler handler;
	AdmobAdListener(AdmobAdViewHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		// A false flag makes AdRefreshHandler request another pick instead of showing this banner.
		handler.visible = false;
	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {
		handler.visible = true;
	}
}
