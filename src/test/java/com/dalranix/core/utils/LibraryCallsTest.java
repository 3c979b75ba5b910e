/*
 * Calls the utility classes directly and checks what they return. GoogleLocUtil reads the address
 * and region rows for the device's last fix. EvalUtil and FlashTestHelper run script in WebViews
 * and take the answers through their JavaScript bridges. NetworkUtils tells listeners about
 * connectivity broadcasts. The rest covers FriendDateTimeUtils, DtoUtil, ZipUtils, HtmlUtils and
 * DatabaseUtil.GetWhere. Every listener callback appends to the shared heard list, and hear waits
 * for the list to reach a given size, so results are read in the order the calls were made. setUp
 * clears LocationUtil.currentLocation so a new fix is not hidden by an earlier one.
 */
package com.dalranix.core.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.webkit.WebView;

import com.dalranix.core.dto.ExLocation;
import com.dalranix.core.dto.Region;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.sqlite.DatabaseUtil;
import com.dalranix.xgn_en.sqlite.domain.BookContent;
import com.dalranix.xgn_en.utils.html.HtmlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
	Context app;
	/**
	 * Every callback appends here, and the results are compared through the list's toString.
	 */
	List<Object> heard = new ArrayList<Object>();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
		LocationUtil.currentLocation = null;
	}

	/** Sets the device's last fix. */
	void fix(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// The fix becomes the GPS last known location on the shadow LocationManager, where the
		// lookups read it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/**
	 * One class implements all three listener interfaces. The two onFailure overloads differ in
	 * their first parameter, and both record only the code.
	 */
	class Heard implements GoogleLocUtil.ReadRegionListener, GoogleLocUtil.ReadLocListener, NetworkUtils.NetworkStatusChangeListener {
		public void onRegion(ExLocation location, Region region) {
			heard.add(region.id + " " + region.title);
		}

		public void onFailure(ExLocation location, int code, String message) {
			heard.add(code);
		}

		public void onRead(ExLocation l) {
			// Records the address, postal code, country code and latitude, in that order.
			heard.add(l.formatAddress + " " + l.postalCode + " " + l.countryCode + " " + l.lat);
		}

		public void onFailure(int code, String message) {
			heard.add(code);
		}

		public void onNetworkAvailable(NetworkInfo info) {
			heard.add(info.getTypeName());
		}

		public void onNetworkDisable() {
			heard.add("none");
		}
	}

	void hear(int count) throws InterruptedException {
		// Polls for up to 10 s for exactly count entries; a list that grows past count never
		// matches.
		assertTrue(Host.idleUntil(() -> heard.size() == count, 10000));
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void locationReadsTheAddressOfTheLastFixAndItsRegionRowsAndMailsAFailedLookup() throws Exception {
		fix(32.0661, 118.7772);
		GoogleLocUtil.readCurrentLocation(app, new Heard());
		hear(1);
		// two 鼓楼区 rows: the one under the fix's city
		GoogleLocUtil.readAreaLocation(app, new Heard());
		hear(2);
		GoogleLocUtil.readCityLocation(app, new Heard());
		hear(3);
		// Cleared so the next lookup reads the new fix instead of the location kept from the last
		// one.
		LocationUtil.currentLocation = null;
		fix(31.24, 121.49); // 黄浦区 has no row
		GoogleLocUtil.readAreaLocation(app, new Heard());
		hear(4);
		// -2 is what a region lookup hears when the area has no row, as the fourth entry shows.
		assertEquals("[中国江苏省南京市鼓楼区中山北路30号 210008 CN 32.066, 12 鼓楼区, 11 南京市, -2]", heard.toString());
		// The failed region lookup also posts a sendEmail request, which shows up in the server
		// log.
		assertTrue(Host.idleUntil(() -> StandInServer.log().contains("POST www.server.example/mjkf/sendEmail"), 10000));
		// in English: Gulou under Nanjing
		LocationUtil.currentLocation = null;
		// Changes the JVM default locale for the rest of this test. The region row found stays the
		// Chinese one.
		java.util.Locale.setDefault(java.util.Locale.US);
		fix(32.0661, 118.7772);
		GoogleLocUtil.readAreaLocation(app, new Heard());
		hear(5);
		assertEquals("12 鼓楼区", heard.get(4));
		// a fix the geocoder has no address for: the failure is heard
		LocationUtil.currentLocation = null;
		fix(10.5, 150.5);
		GoogleLocUtil.readCurrentLocation(app, new Heard());
		hear(6);
		// -1 is the code heard when the geocoder finds no address for the fix.
		assertEquals(-1, heard.get(5));
	}

	/** Remembers the WebView each script bridge is registered on (Robolectric's WebView runs no script). */
	@Implements(WebView.class)
	public static class BridgeWebView extends ShadowWebView {
		/**
		 * Keyed by bridge name and static, because the shadows are created by Robolectric and the
		 * test reaches them only through this map. A later registration under the same name
		 * replaces the earlier one.
		 */
		static final HashMap<String, WebView> views = new HashMap<String, WebView>();
		/**
		 * Robolectric injects the WebView that this shadow belongs to.
		 */
		@RealObject
		WebView self;

		@Override
		@Implementation
		protected void addJavascriptInterface(Object bridge, String name) {
			// The super call keeps ShadowWebView's own record of the bridge, which
			// getJavascriptInterface reads later.
			super.addJavascriptInterface(bridge, name);
			views.put(name, self);
		}
	}

	@Test
	@Config(shadows = BridgeWebView.class)
	public void evalAndCanPlaySwfRunTheirScriptsInTheirPagesAndTakeThePagesAnswer() throws Exception {
		// InitScript creates EvalUtil.webView and its EvalUtil bridge, both of which eval needs.
		EvalUtil.InitScript();
		// Each eval loads javascript:execute(expr,'expr'), passing the expression text again as
		// its key.
		EvalUtil.eval("6*7", heard::add);
		EvalUtil.eval("6*7", heard::add);
		assertEquals("javascript:execute(6*7,'6*7');", shadowOf(EvalUtil.webView).getLastLoadedUrl());
		EvalCallbackDispatcher eval = (EvalCallbackDispatcher) shadowOf(EvalUtil.webView).getJavascriptInterface("EvalUtil");
		// Each back call delivers one answer, since heard grows by one for each call.
		eval.back("42", "6*7"); // as the page's execute(6*7,'6*7') does
		eval.back("42", "6*7");
		assertEquals("[42, 42]", heard.toString());

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Boolean[] answer = new Boolean[1];
		// canPlaySwf may answer later through the callback, so answer stays null until then.
		FlashTestHelper.canPlaySwf(activity, ok -> answer[0] = ok);
		// the test movie is copied from the assets, its page loaded and its onPageLoad() called
		assertTrue(Host.idleUntil(() -> BridgeWebView.views.get("Test") != null
				&& "javascript:onPageLoad()".equals(shadowOf(BridgeWebView.views.get("Test")).getLastLoadedUrl()), 10000));
		File movie = new File(activity.getFilesDir(), "test_flash20.swf");
		WebView page = BridgeWebView.views.get("Test");
		assertTrue(movie.length() > 0 && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("src=\"file:///" + movie.getAbsolutePath() + "\""));
		FlashEnableCallback flash = (FlashEnableCallback) shadowOf(page).getJavascriptInterface("Test");
		flash.getEnable("-1"); // no player: TotalFrames() throws
		assertTrue(Host.idleUntil(() -> answer[0] != null, 5000));
		// The no-player answer comes back as false.
		assertFalse(answer[0]);
		flash.getEnable("12"); // a player: the movie has 12 frames
		assertTrue(Host.idleUntil(() -> answer[0], 5000));
		// The callback negates ok, so a true answer given at once, before canPlaySwf returns,
		// reads as false here.
		FlashTestHelper.canPlaySwf(activity, ok -> answer[0] = !ok);
		assertFalse(answer[0]); // the yes is kept and answers at once
	}

	@Test
	public void utilsTellTheNetworkAndItsChangesTellTimesMapDtosAndUnzip() throws Exception {
		// (EmailUtils mails when the ads start: AdActivityTest) a new process: the connectivity receiver is registered with this test's application
		ReflectionHelpers.setStaticField(NetworkUtils.class, "receiverRegistered", false);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		Heard listener = new Heard();
		NetworkUtils.addListener(listener);
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, isAvailable is false and the broadcast makes listeners hear
		// onNetworkDisable.
		assertFalse(NetworkUtils.isAvailable(app));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		hear(1);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// newInstance leaves the type name unset; the listener records getTypeName, so it is
		// written here.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertTrue(NetworkUtils.isAvailable(app) && NetworkUtils.isWifi(app));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		hear(2);
		NetworkUtils.removeListener(listener);
		// After removeListener a third broadcast adds nothing. The 200 ms idle gives it time to
		// arrive before the list is checked.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.idleUntil(() -> false, 200);
		assertEquals("[none, WIFI]", heard.toString());

		long now = System.currentTimeMillis();
		// Worked offsets: 5 s reads as just now, 330000 ms (5.5 min) as 5 minutes, just over 3 h
		// as 3 hours, just over 14 days as 14 days, 40 days as 1 month. An offset of now formats
		// time 0, which reads as very long ago.
		for (long ago : new long[] { 5000, 330000, 3 * 3600000L + 1000, 14 * 86400000L + 1000, 40 * 86400000L, now }) {
			heard.add(FriendDateTimeUtils.format(now - ago));
		}
		assertEquals("[none, WIFI, 刚刚, 5分钟前, 3个小时前, 14天前, 1个月前, 很久很久前]", heard.toString());
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("id", "12");
		row.put("title", "鼓楼区");
		// In the output, pid null reads as 0 and the absent pinyin as an empty string.
		row.put("pid", null); // a top-level region
		Region region = (Region) DtoUtil.readFromData(row, Region.class);
		Parcel parcel = Parcel.obtain();
		DtoUtil.writeToParcel(parcel, region);
		// Rewound to 0 so the copy is read only from what the parcel holds.
		parcel.setDataPosition(0);
		Region copy = (Region) DtoUtil.readFromParcel(parcel, Region.class);
		// The fields are id, pid, title and the empty pinyin, then the title from the
		// ContentValues conversion.
		assertEquals("12 0 鼓楼区  鼓楼区", copy.id + " " + copy.pid + " " + copy.title + " " + copy.pinyin + " " + DtoUtil.convertToContentValues(copy).get("title"));

		// an archive without folder entries
		File zip = new File(app.getCacheDir(), "pack.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("mp3/en/1_1.mp3"));
			out.write(7);
		}
		// unzip must create mp3/en itself, since the archive has no folder entries. The one-byte
		// length shows the content was written.
		ZipUtils.unzip(zip.getPath(), app.getCacheDir().getPath());
		assertEquals(1, new File(app.getCacheDir(), "mp3/en/1_1.mp3").length());
	}

	@Test
	public void htmlUtilsEscapeAndUnescapeDatabaseUtilWheresByTheKey() throws Exception {
		String text = "Tom & \"Jerry\" <café> ©";
		String[] escaped = { HtmlUtils.htmlEscape(text), HtmlUtils.htmlEscapeDecimal(text), HtmlUtils.htmlEscapeHex(text) };
		// Named, decimal and hex forms; é and © get named entities only in the first form.
		assertArrayEquals(new String[] { "Tom &amp; &quot;Jerry&quot; &lt;caf&eacute;&gt; &copy;", "Tom &#38; &#34;Jerry&#34; &#60;caf&#233;&#62; &#169;",
				"Tom &#x26; &#x22;Jerry&#x22; &#x3c;caf&#xe9;&#x3e; &#xa9;" }, escaped);
		for (String e : escaped) {
			// Every form unescapes back to the original text.
			assertEquals(text, HtmlUtils.htmlUnescape(e));
		}
		// An ampersand that does not start a known or well-formed entity is left as it is.
		assertEquals("a &b c&nope; &#xzz; 100%&", HtmlUtils.htmlUnescape("a &b c&nope; &#xzz; 100%&"));

		BookContent lesson = new BookContent("1", "3", "My new desk", "我的新书桌");
		lesson.setId(7);
		// The where clause is built from the row's id alone.
		assertEquals("id=7", DatabaseUtil.GetWhere(lesson));
	}
}
