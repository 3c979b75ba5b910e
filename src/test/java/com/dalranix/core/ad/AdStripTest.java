/*
 * Covers the ad strip from several sides. It checks how the app configuration holding the ad
 * tactics is fetched and kept, how MjkfConvergeAdView parses the tactics by language and rotates
 * ads on the main screen, what closing the closable strip and clicking a house image ad do, and
 * how AdRandom weights its picks. Ad loads and refreshes run on their own threads and wait between
 * steps. wake shortens those waits by interrupting every thread whose stack holds AdLoadRunnable
 * or AdRefreshRunnable. tactics serves new tactics and drops the kept configuration, so the next
 * use fetches them.
 */
package com.dalranix.core.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.dalranix.core.activity.AdRandom;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.MainActivity;
import com.dalranix.xgn_en.R;
import com.google.ads.AdView;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdStripTest {
	/**
	 * The strip found by the last show call; kept in a field so tearDown can stop its refresh
	 * thread.
	 */
	MjkfConvergeAdView ad;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		if (ad != null) {
			// Stops the refresh thread so it does not keep rotating ads after the test has ended.
			ad.stopRefreshThread();
		}
		wake();
	}

	/** Ends the waits of the ad loads and refreshes under way, as if the time had passed. */
	public static void wake() {
		threads(AdLoadRunnable.class.getName(), true);
		threads(AdRefreshRunnable.class.getName(), true);
	}

	/** Whether a thread runs the class's code (and interrupts those threads). */
	public static boolean threads(String className, boolean interrupt) {
		boolean found = false;
		// Thread.getAllStackTraces is a snapshot of the live threads. A thread matches when any of
		// its frames belongs to className, so threads inside a nested call below that class count
		// as well.
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement f : e.getValue()) {
				if (f.getClassName().equals(className)) {
					found = true;
					if (interrupt) {
						// Interrupting ends a pending sleep or wait. A thread with several
						// matching frames is interrupted once for each of them.
						e.getKey().interrupt();
					}
				}
			}
		}
		return found;
	}

	/** The next activity the app starts (waits for it). */
	public static Intent started() throws InterruptedException {
		Intent[] next = new Intent[1];
		// Polls Host.nextStarted while the looper idles, for up to 20 s; the array carries the
		// intent out of the lambda.
		assertTrue(Host.idleUntil(() -> (next[0] = Host.nextStarted()) != null, 20000));
		return next[0];
	}

	/** The stand-in's ad tactics, fetched anew on the configuration's next use. */
	public static void tactics(String mjkfConfig) {
		// The tactics are pasted unescaped as the mjkfConfig string of the served JSON, so they
		// must hold no quote or backslash.
		StandInServer.data().put("app_config.txt", "{\"mjkfConfig\":\"" + mjkfConfig + "\"}");
		// Removing the stored configuration is what makes the next AppConfigUtils.Get fetch again
		// instead of reusing the kept copy.
		AppConfigUtils.removeAppConfig(RuntimeEnvironment.getApplication());
	}

	@Test
	public void theConfigurationIsFetchedOnceKeptAndFetchedAgainOnceRemoved() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String fetch = "/mjkf/appConfig?appKey=com.dalranix.xgn_en";
		StandInServer.stop();
		// With the server stopped and nothing kept yet, Get has nothing to return and gives null.
		assertNull(AppConfigUtils.Get(app));
		StandInServer.start();
		// A baseline of earlier fetches of this URL, so only the fetches from here on are
		// compared.
		int fetched = Host.requests(fetch).size();
		AppConfigUtils.Get(app);
		StandInServer.data().put("app_config.txt", "{}");
		// The served file is now {}, yet Get still returns the earlier tactics, which shows the
		// first result was kept.
		assertTrue(AppConfigUtils.Get(app).getAdTactics().contains("ralrorix1%taonan1"));
		AppConfigUtils.removeAppConfig(app);
		assertEquals("{}", AppConfigUtils.Get(app).getAdTactics());
		// Two more fetches: one by the first Get after the restart and one after removeAppConfig.
		// The Get in between used the kept copy.
		assertEquals(fetched + 2, Host.requests(fetch).size());
	}

	/** Opens the main screen with the tactics and waits until its strip shows the ad. */
	MainActivity show(String mjkfConfig, String adName) throws Exception {
		tactics(mjkfConfig);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ad = main.findViewById(R.id.ad);
		// wake runs on every poll so each wait of the loader ends at once. The condition holds
		// when the strip is visible and currentAdName is the expected ad.
		assertTrue(Host.idleUntil(() -> {
			wake();
			return ad.getVisibility() == View.VISIBLE && adName.equals(ad.currentAdName);
		}, 20000));
		return main;
	}

	@Test
	public void tacticsShowTheStripOnTheMainScreenAndRotateItsAds() throws Exception {
		// Tactics are ads weighted with '%', then the position and the refresh interval in ms; 100
		// ms makes the ads rotate quickly.
		MainActivity main = show("admob1%ralrorix1|bottom|100", "ralrorix");
		// a strip: the screen's buttons still show above it
		assertTrue(Host.idleUntil(() -> ad.getHeight() > 0 && main.findViewById(R.id.book_button1).getGlobalVisibleRect(new Rect()), 5000));
		// AdMob (the stand-in has no ad) is tried in turn and the house banner stays
		assertTrue(Host.idleUntil(() -> {
			wake();
			// Two children mean an AdView was added beside the house banner. Either order is
			// accepted.
			return ad.getChildCount() == 2;
		}, 20000));
		assertTrue(ad.getChildAt(0) instanceof AdView || ad.getChildAt(1) instanceof AdView);
		assertEquals("ralrorix", ad.currentAdName);
	}

	@Test
	public void closingTheStripHidesItAndSometimesAsksForADonation() throws Exception {
		MainActivity main = show("ralrorix|bottom|100", "ralrorix");
		MjkfConvergeAdView_CanClose strip = main.findViewById(R.id.ad_canclose);
		assertTrue(Host.idleUntil(() -> strip.closeView.getVisibility() == View.VISIBLE, 20000));
		// The loop repeats onResume until the close view has a listener, so it makes no difference
		// how many calls that takes.
		while (!strip.closeView.hasOnClickListeners()) {
			MjkfConvergeAdView_CanClose.onResume(main);
		}
		strip.closeView.performClick();
		assertEquals(View.GONE, strip.getVisibility());
		// Only some closes ask for a donation, so the click is repeated up to 100 more times until
		// a dialog exists. The strip is already GONE, but performClick still runs the listener.
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			strip.closeView.performClick();
		}
		AlertDialog donate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("捐助新概念开发团队", shadowOf(donate).getTitle().toString());
		donate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent setting = started();
		// Class name and extra are joined into one string, so a failure shows both.
		assertEquals("com.dalranix.core.activity.SettingActivity true", setting.getComponent().getClassName() + " " + setting.getStringExtra("showSelectJzDialog"));
	}

	@Test
	public void houseImageAdOpensTheShop() throws Exception {
		show("taonan|bottom|100", "taonan");
		ad.getChildAt(0).performClick();
		// Without Wi-Fi, the click opens the shop page.
		assertEquals("http://www.shop.example/m/00000000", Host.nextStarted().getDataString());
		// on wifi the app's latest APK is downloaded and handed to the installer
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance leaves the type name unset, so it is written by reflection to read WIFI.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		ad.getChildAt(0).performClick();
		assertEquals("/sdcard/.xgn/apk/app_last.apk", started().getData().getPath());
		// A single GET: the APK is fetched once and handed to the installer.
		assertEquals(1, Host.requests("GET https://downloads.example/files/app_last.apk").size());
		// Removes the downloaded APK so later tests start without it.
		new File("/sdcard/.xgn/apk/app_last.apk").delete();
	}

	/**
	 * Counts how often one AdRandom instance returns each name over the given number of draws.
	 */
	static Map<String, Integer> picks(String config, int times) {
		AdRandom random = new AdRandom(config);
		Map<String, Integer> count = new HashMap<String, Integer>();
		for (int i = 0; i < times; i++) {
			count.merge(random.nextAd(), 1, Integer::sum);
		}
		return count;
	}

	@Test
	public void adRandomPicksEachAdByItsWeight() {
		Map<String, Integer> count = picks("click20%close80", 4000);
		// Weights 20 and 80 over 4000 draws expect about 3200 closes. The 2900 to 3500 window
		// allows for chance, and the sum shows no third name came up.
		assertTrue(count.get("close") > 2900 && count.get("close") < 3500 && count.get("click") + count.get("close") == 4000);
		// weight 0 never comes up; without '%' the whole text is one ad; none is AdMob
		assertEquals(Map.of("hide", 50), picks("show0%hide1", 50));
		assertEquals(Map.of("ralrorix3", 5), picks("ralrorix3", 5));
		assertEquals(Map.of("admob", 5), picks("", 5));
	}

	/** What the strip's loader (on its own thread) makes of the tactics in the language. */
	static MjkfConvergeAdView parse(String mjkfConfig, Locale locale) throws Exception {
		// The default locale is changed only while the view is built, because the loader picks the
		// ads by language.
		Locale old = Locale.getDefault();
		Locale.setDefault(locale);
		try {
			tactics(mjkfConfig);
			// Threads alive before construction. Any thread not in this set is taken for the
			// loader and joined for up to 10 s, so its fields are set before they are read.
			Set<Thread> before = Thread.getAllStackTraces().keySet();
			MjkfConvergeAdView view = new MjkfConvergeAdView(RuntimeEnvironment.getApplication());
			for (Thread loader : Thread.getAllStackTraces().keySet()) {
				if (!before.contains(loader)) {
					loader.join(10000);
				}
			}
			return view;
		} finally {
			// Restores the locale even when an assertion fails, so other tests keep the same
			// default.
			Locale.setDefault(old);
		}
	}

	@Test
	public void tacticsGiveTheLanguagesAdsElseTheDefaultsAndTheInterval() throws Exception {
		// Entries are split by '#' into language-ads pairs, and def is used when no entry matches
		// the locale. The position and interval follow after '|'.
		String tactics = "zh-admob1%ralrorix3#def-ralrorix|bottom|5000";
		MjkfConvergeAdView zh = parse(tactics, Locale.CHINA);
		// A successful parse leaves loading true with the Chinese entry's ads and a 5000 ms
		// interval.
		assertEquals("admob1%ralrorix3 5000 true", zh.adConfig + " " + zh.refreshIntervalMs + " " + zh.loading);
		assertEquals("ralrorix", parse(tactics, Locale.US).adConfig);
		assertEquals("admob1%ralrorix3", parse("def-ralrorix#zh-admob1%ralrorix3", Locale.CHINA).adConfig);
		// an entry with no dash is skipped
		assertEquals("ralrorix", parse("def#def-ralrorix", Locale.US).adConfig);
		MjkfConvergeAdView plain = parse("admob2%ralrorix1|top", Locale.US);
		// With no interval given, the refresh interval is 15000 ms.
		assertEquals("admob2%ralrorix1 15000", plain.adConfig + " " + plain.refreshIntervalMs);
		MjkfConvergeAdView refused = parse("refuse", Locale.US);
		// Tactics the loader refuses leave loading false and no adConfig.
		assertEquals("false null", refused.loading + " " + refused.adConfig);
	}
}
