/*
 * Robolectric tests of the ad screens. A bare AdActivity screen must wrap its content in a visible
 * ConvergeAdView strip, which comes to show the house banner and sends the push-ad request. An
 * AdmodActivity screen must place an AdView below its content. Each test starts from Host.setUp,
 * and the strip's refresh thread is stopped afterwards.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalranix.core.ad.AdStripTest;
import com.dalranix.core.ad.ConvergeAdView;
import com.dalranix.core.ad.RalrorixAdViewHandler;
import com.dalranix.xgn_en.Host;
import com.google.ads.AdView;
import com.ralrorix.banner.view.BannerNormalView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
	ConvergeAdView strip;

	/**
	 * Minimal screens whose content is a TextView; they are public and static so Robolectric can
	 * create them.
	 */
	public static class Screen extends AdActivity {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			setContentView(new TextView(this));
		}
	}

	public static class AdmobScreen extends AdmodActivity {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			setContentView(new TextView(this));
		}
	}

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		if (strip != null) {
			// Stops the strip's background refresh so it doesn't outlive the test.
			strip.stopRefreshThread();
		}
		AdStripTest.wake();
	}

	static <T> T find(View v, Class<T> type) {
		// Depth-first search: v itself is tested first, and its children are searched only while v
		// doesn't match. The first match in tree order is returned, or null if there is none.
		for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return type.isInstance(v) ? type.cast(v) : null;
	}

	@Test
	public void adScreensWrapTheirContentWithAStripShowingTheHouseBannerAndStartThePushAds() throws Exception {
		AdStripTest.tactics("admob1%ralrorix1|bottom|100");
		strip = find(Robolectric.buildActivity(Screen.class).setup().get().findViewById(android.R.id.content), ConvergeAdView.class);
		assertEquals(View.VISIBLE, strip.getVisibility());
		BannerNormalView[] banner = new BannerNormalView[1];
		// Polls for up to 20 seconds, calling wake on each round, until the banner appears inside
		// the strip.
		assertTrue(Host.idleUntil(() -> {
			AdStripTest.wake();
			return (banner[0] = find(strip, BannerNormalView.class)) != null;
		}, 20000));
		assertEquals(View.VISIBLE, banner[0].getVisibility());
		assertEquals(BannerNormalView.BANNER_URL, shadowOf(find(banner[0], WebView.class)).getLastLoadedUrl());
		assertTrue(RalrorixAdViewHandler.canShowRalrorix());
		assertTrue(Host.idleUntil(() -> StandInServer.log().contains("POST www.server.example/mjkf/sendEmail"), 10000));

		// a language entry with no dash is skipped
		AdStripTest.tactics("def#def-ralrorix|bottom|100");
		// The first strip's refresh is stopped before a second screen is built, so only the new
		// strip runs.
		strip.stopRefreshThread();
		Screen skipped = Robolectric.buildActivity(Screen.class).setup().get();
		strip = find(skipped.findViewById(android.R.id.content), ConvergeAdView.class);
		assertTrue(Host.idleUntil(() -> "ralrorix".equals(skipped.adConfig), 10000));

		// The content TextView's parent is the column the screen built, and its second child must
		// be the AdView.
		ViewGroup column = (ViewGroup) find(Robolectric.buildActivity(AdmobScreen.class).setup().get().findViewById(android.R.id.content), TextView.class).getParent();
		assertTrue(column.getChildAt(1) instanceof AdView);
	}
}
