/*
 * Checks the app's own ads. The first test covers MainActivity's text ad from server data, whose
 * two MySpan links start a browser view or an apk install. The second covers the lesson screen's
 * tip dialog on clearing notification bar ads, which appears after a minute and is counted in
 * shared preferences. Host.setUp runs before each test, and the lesson test also installs lessons
 * with StartUpTest.start.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.dalranix.core.ad.AdStripTest;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.xgn_en.span.MySpan;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void mainScreenShowsTheServersTextAdWhoseLinksInstallOrBrowse() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView ad = main.findViewById(R.id.ad_html_view);
		// The ad text comes from the server asynchronously, so the test waits up to 20 s for the
		// view to become visible.
		assertTrue(Host.idleUntil(() -> ad.getVisibility() == View.VISIBLE, 20000));
		assertTrue(ad.getText().toString().contains("Learn the words of " + main.getString(R.string.app_name) + " with Yunci"));
		MySpan[] links = ((Spanned) ad.getText()).getSpans(0, ad.getText().length(), MySpan.class);
		assertEquals(2, links.length);

		links[1].onClick(ad);
		Intent browse = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW + " http://www.shop.example/m/00000000", browse.getAction() + " " + browse.getDataString());

		File apk = new File("/sdcard/.xgn/apk/yunci4.apk");
		// mkdirs returns true only if /sdcard did not exist and was created. That flag decides
		// whether the finally block removes the directories as well, or only the apk.
		boolean made = new File("/sdcard").mkdirs();
		try {
			links[0].onClick(ad);
			Intent install = AdStripTest.started();
			assertEquals(apk.getPath() + " application/vnd.android.package-archive", install.getData().getPath() + " " + install.getType());
		} finally {
			// Deletes the innermost path first, since File.delete fails on a directory that still
			// has contents.
			for (String f : new String[] { apk.getPath(), "/sdcard/.xgn/apk", "/sdcard/.xgn", "/sdcard" }) {
				if (made || f.endsWith(".apk")) {
					new File(f).delete();
				}
			}
		}
	}

	/** Ends the tip task's wait of 60 s. */
	static boolean aMinutePasses() {
		return AdStripTest.threads(AdTipDelayTask.class.getName(), true);
	}

	@Test
	public void lessonScreenTellsHowToClearNotificationAdsAfterAMinuteTwice() throws Exception {
		StartUpTest.start();
		SharedPreferences prefs = SharedPreferencesUtils.getMinJieKaiFaPreferences(RuntimeEnvironment.getApplication());
		// Starting the counter at 1 makes this opening the second showing, so afterwards the
		// counter must read 2.
		prefs.edit().putInt("teachToClearNotificationBarAd_show_count", 1).commit();
		Intent lesson = new Intent(RuntimeEnvironment.getApplication(), MenuBookActivity.class).putExtra("bookNumber", "1").putExtra("curNumber", "1")
				.putExtra("title", "A red kite").putExtra("translation", "一只红风筝");
		Robolectric.buildActivity(MenuBookActivity.class, lesson).setup();
		// First waits for the minute's wait to end, then up to 10 s for the dialog, identified by
		// its title.
		assertTrue(Host.idleUntil(HouseAdTest::aMinutePasses, 10000));
		assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "如何清除通知栏广告".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 10000));
		assertEquals(2, prefs.getInt("teachToClearNotificationBarAd_show_count", 0));

		Robolectric.buildActivity(MenuBookActivity.class, lesson).setup();
		// A second lesson screen, opened with the count now at 2, has no tip wait ending within 1
		// s.
		assertFalse(Host.idleUntil(HouseAdTest::aMinutePasses, 1000));
	}
}
