/*
 * Tests for the About screen and for RecommendSoftActivity, which loads recommended apps from
 * RemoteAccess.BASE_URL. install fakes packages in Robolectric's package manager, so that each
 * row's button reflects the installed versionCode. The download button writes an APK under
 * NetUtils.APK_DIR and hands it to the installer. Tests change BASE_URL, create files under
 * /sdcard and change network state, so the fields capture the starting values and tearDown
 * restores or removes them. The error test checks the toast for a reply that can't be read, the
 * formatted message for any other code, and the dialog offered when there is no network.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.core.ad.AdStripTest;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.HandlerUtil;
import com.dalranix.core.utils.NetUtils;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** About and the recommended apps from the stand-in server (stubs/data/recommend.txt). */
@RunWith(RobolectricTestRunner.class)
public class RecommendSoftActivityTest {
	/**
	 * This is captured when the test instance is built, before any test changes it, so tearDown
	 * can put it back.
	 */
	final String baseUrl = RemoteAccess.BASE_URL;
	final File apk = new File(NetUtils.APK_DIR, "com.dalranix.xgn_words.apk");
	/**
	 * tearDown removes the directories only if /sdcard was missing before. It deletes from APK_DIR
	 * upward, and File.delete leaves a directory that still has contents.
	 */
	final boolean hadSdcard = new File("/sdcard").exists();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		RemoteAccess.BASE_URL = baseUrl;
		// delete returns false on a missing file, so this also holds when no download happened.
		apk.delete();
		if (!hadSdcard) {
			new File(NetUtils.APK_DIR).delete();
			new File("/sdcard/.xgn").delete();
			new File("/sdcard").delete();
		}
	}

	static void install(String pack, int versionCode) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		info.versionCode = versionCode;
		// The package is registered with its versionCode, which the list compares with the version
		// the server lists.
		shadowOf(pm).installPackage(info);
		// A launcher ResolveInfo lets a launch intent for the package resolve to pack + ".Main".
		// The later removal of that ResolveInfo shows that the open button then starts nothing.
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = pack;
		launcher.activityInfo.name = pack + ".Main";
		shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(pack), launcher);
	}

	/**
	 * The list is measured and laid out on every call, so the rows reflect the adapter's current
	 * state after asynchronous updates such as the icon load.
	 */
	static View row(ListView list, int i) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(i);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutShowsVersionLinksAndOpensRecommendedApps() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		View screen = about.getWindow().getDecorView();
		assertEquals(about.getString(R.string.mjkf_version_label) + "4.0", text(screen, R.id.about_version));
		URLSpan[] links = ((TextView) about.findViewById(R.id.mjkf_about_url)).getUrls();
		assertEquals("http://www.site.example/", links[0].getURL());
		assertTrue(text(screen, R.id.mjkf_about_copy_right).length() > 0);
		about.findViewById(R.id.about_more_recommend_soft).performClick();
		assertEquals(RecommendSoftActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void listShowsAppsWithButtonsByInstalledVersionAndDownloadsOrOpens() throws Exception {
		install("com.dalranix.listen", 10);
		install("com.dalranix.grammar", 30);
		RecommendSoftActivity a = Robolectric.buildActivity(RecommendSoftActivity.class).setup().get();
		// The test passes only if three rows arrive from the server and the progress dialog closes
		// within 10000 ms.
		assertTrue(Host.idleUntil(() -> a.adapter.getCount() == 3 && !a.pd.isShowing(), 10000));
		ListView list = a.findViewById(R.id.recommend_list);
		View words = row(list, 0);
		assertEquals("Word Master", text(words, R.id.name));
		assertEquals("Learn the words of the four books with pictures and sounds.", text(words, R.id.intro));
		assertEquals(a.getString(R.string.mjkf_recommend_soft_version_name) + "2.1", text(words, R.id.version));
		assertEquals(a.getString(R.string.mjkf_recommend_soft_down_count) + "15230", text(words, R.id.down_count));
		assertEquals(a.getString(R.string.mjkf_recommend_soft_size) + "3.2 MB", text(words, R.id.size));
		// The icon loads after the row text, so it is polled separately, with a fresh layout on
		// each poll.
		assertTrue(Host.idleUntil(() -> ((ImageView) row(list, 0).findViewById(R.id.icon)).getDrawable() != null, 10000));
		// not installed: download; older installed: update; same version installed: open
		assertEquals(a.getString(R.string.mjkf_recommend_soft_download), text(words, R.id.down_btn));
		assertEquals(a.getString(R.string.mjkf_recommend_soft_update), text(row(list, 1), R.id.down_btn));
		assertEquals(a.getString(R.string.mjkf_recommend_soft_open), text(row(list, 2), R.id.down_btn));

		row(list, 2).findViewById(R.id.down_btn).performClick();
		Intent open = Host.nextStarted();
		// The open intent targets the launcher activity that install registered for the package.
		assertEquals("com.dalranix.grammar", open.getComponent().getPackageName());
		// its launcher gone since the list loaded: nothing opens
		shadowOf(a.getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dalranix.grammar"), "com.dalranix.grammar");
		// The row still shows the open button, but the launch intent no longer resolves, so
		// nothing starts.
		row(list, 2).findViewById(R.id.down_btn).performClick();
		assertNull(Host.nextStarted());

		row(list, 0).findViewById(R.id.down_btn).performClick();
		Intent next = AdStripTest.started();
		assertEquals("application/vnd.android.package-archive", next.getType());
		// The installer intent carries the package-archive MIME type and the path of the file
		// written under APK_DIR.
		assertEquals(apk.getPath(), next.getData().getPath());
		// More than 1,228,800 bytes (1200 × 1024) on disk shows that the whole body was written,
		// not an empty file.
		assertTrue(apk.length() > 1200 * 1024);
	}

	@Test
	public void serverErrorsShowByTheirCode() throws Exception {
		// the server does not hold the path: its reply can't be read (60004)
		RemoteAccess.BASE_URL = "http://www.server.example/none/";
		RecommendSoftActivity a = Robolectric.buildActivity(RecommendSoftActivity.class).setup().get();
		// The toast text must be mjkf_net_error_data within 10000 ms. The progress dialog must
		// also be closed.
		assertTrue(Host.idleUntil(() -> a.getString(R.string.mjkf_net_error_data).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(!a.pd.isShowing());
		// any other code is named in the message
		HandlerUtil.send(a.errorHandler, 4444, 500);
		// With an always-true condition, the call is used only to let the queued message run
		// before the toast is read.
		Host.idleUntil(() -> true, 0);
		assertEquals(a.getString(R.string.mjkf_net_error_server, 500), ShadowToast.getTextOfLatestToast());
		// no server and no network: the network settings are offered
		RemoteAccess.BASE_URL = "http://www.server.invalid/mjkf/";
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every NetworkInfo is set to DISCONNECTED, so the screen's network check finds no
		// connection.
		for (NetworkInfo n : cm.getAllNetworkInfo()) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		// A new screen is built here. a serves only to read the tip string, and the dialog checked
		// comes from the new screen.
		Robolectric.buildActivity(RecommendSoftActivity.class).setup();
		String tip = a.getRString("mjkf_your_network_unavailable");
		assertTrue(Host.idleUntil(() -> tip.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
	}
}
