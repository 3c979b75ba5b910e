/*
 * Google Ads banner source for ConvergeAdView. It builds the banner, attaches a listener that
 * tracks load success, sends a request carrying the last known location, and sizes the view to
 * full width.
 */
package com.dalranix.core.ad;

import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.LocationUtil;

@SuppressWarnings("deprecation")
public class AdmobAdViewHandler implements AdViewHandler {

	/**
	 * Starts true, so the banner can be shown before its first load callback arrives.
	 */
	boolean visible = true;
	private AdView adView;
	private AdRequest adRequest ;

	public AdmobAdViewHandler(ExActivity activity,String publisherId) {
		adView = new AdView(activity, AdSize.BANNER, publisherId);
		adView.setAdListener(new AdmobAdListener(this));
		adRequest = new AdRequest();
		adRequest.setLocation(LocationUtil.getLastKnowLocation());
		// The first load starts at construction, well before the view is added to any layout.
		adView.loadAd(adRequest);
		adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public View getVisibleView() {
		// Returns null when the last load failed.
		return isVisible() ? adView : null;
	}

	@Override
	public View getView() {
		return adView;
	}

	@Override
	public void refresh() {
		if(adView != null){
			AdRequest request = this.adRequest;
		}
	}

	@Override
	public String getAdName() {
		// Must match the key this handler is stored under in ConvergeAdView.adHandlers and the
		// names the picker returns.
		return "admob";
	}

}
