package com.ralrorix.banner.view;

import android.app.Activity;

/**
 * The house banner: a BannerView that opens the banner page of the house ads.
 */
public class BannerNormalView extends BannerView {
	public static final String BANNER_URL = "http://www.server.example/mjkf/ralrorix/banner.html";

	public BannerNormalView(Activity context) {
		super(context);
		loadUrl(BANNER_URL);
	}
}
