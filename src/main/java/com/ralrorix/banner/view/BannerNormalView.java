/*
 * Starts loading the house banner page as soon as it is built, and always measures itself to a
 * fixed strip height.
 */
package com.ralrorix.banner.view;

import android.app.Activity;

import com.ralrorix.banner.util.UiUtils;

/**
 * The house banner: a BannerView that opens the banner page of the house ads, as high as a banner
 * strip (BANNER_HEIGHT dp) rather than its whole screen.
 */
public class BannerNormalView extends BannerView {
	public static final String BANNER_URL = "http://www.server.example/mjkf/ralrorix/banner.html";
	public static final int BANNER_HEIGHT = 120;

	public BannerNormalView(Activity context) {
		super(context);
		loadUrl(BANNER_URL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's height spec is replaced with an exact one, BANNER_HEIGHT dp in pixels,
		// while the width spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(UiUtils.dipToPx(getContext(), BANNER_HEIGHT), MeasureSpec.EXACTLY));
	}
}
