/*
 * Ad source for ConvergeAdView that wraps a BannerNormalView at full width under the name
 * ralrorix.
 */
package com.dalranix.core.ad;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrorix.banner.view.BannerNormalView;
import com.dalranix.core.activity.ExActivity;

public class RalrorixBannerAdView implements AdViewHandler {
	private BannerNormalView bannerView;
	/**
	 * Never changed after construction, so AdRefreshHandler always treats this source as showable.
	 */
	private boolean visible = true;

	public RalrorixBannerAdView(ExActivity exActivity) {
		bannerView = new BannerNormalView(exActivity);
		// Full width with content height to fit the horizontal ConvergeAdView.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bannerView.setLayoutParams(params);
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public View getVisibleView() {
		return isVisible() ? bannerView : null;
	}

	@Override
	public View getView() {
		return bannerView;
	}

	/**
	 * Empty, so AdRefreshHandler's refresh call has no effect on this source.
	 */
	@Override
	public void refresh() {

	}

	@Override
	public String getAdName() {
		return "ralrorix";
	}

}
