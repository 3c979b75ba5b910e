/*
 * A ConvergeAdView that starts hidden and registers no ad sources of its own. Instead it starts a
 * config loader thread and keeps a visibility handler, an interval and a loading flag.
 */
package com.dalranix.core.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

public class MjkfConvergeAdView extends ConvergeAdView {

	String adConfig;
	boolean loading = false;
	int refreshIntervalMs = 15 * 1000;
	Handler visibilityHandler = new AdVisibilityHandler(this);
	private static boolean loaded = false;

	public MjkfConvergeAdView(Context context) {
		this(context, null);
	}

	public MjkfConvergeAdView(Context context, AttributeSet attribute) {
		// Passing false skips initAds, so no default handlers and no refresh thread are set up
		// here.
		super(context, attribute, false);

		this.setVisibility(GONE);
		new Thread(new AdConfigLoader(this)).start();
	}

	public static void LoadAdConfig(Activity activity) {
		// Builds one throwaway instance per process only to run its config loader; the static flag
		// blocks further loads.
		if (!loaded) {
			new MjkfConvergeAdView(activity, null);
			loaded = true;
		}
	}
}
