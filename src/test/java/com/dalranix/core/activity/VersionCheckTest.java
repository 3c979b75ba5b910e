/*
 * Drives the About screen's update menu item against version lines served by StandInServer and
 * checks where each line leads. A newer version shows an update dialog whose download opens the
 * installer, the same version toasts that it is the newest, a required update cannot be refused
 * without ExitActivity starting, and an unreachable server toasts the network message. Each test
 * calls check and then waits with Host.idleUntil for the dialog or toast. tearDown removes the
 * served line, restores the base URL and deletes the downloaded APK, so no test sees another's
 * state.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dalranix.core.ad.AdStripTest;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.core.utils.NetUtils;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

/** The app menu's version check against the stand-in server's newest version (Config.VERSION_CODE is 40). */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
	/**
	 * Read when the test object is built, so tearDown can put back the static base URL that
	 * noServerGivesTheNetworkMessage replaces.
	 */
	final String baseUrl = RemoteAccess.BASE_URL;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		StandInServer.data().remove("version.txt");
		RemoteAccess.BASE_URL = baseUrl;
		// The update test leaves the downloaded APK in NetUtils.APK_DIR; deleting it returns that
		// folder to how it was before the test.
		new File(NetUtils.APK_DIR, "xgn_en_41.apk").delete();
	}

	/** Serves the version line, picks the menu's update check on a screen and returns the screen. */
	static ExActivity check(String version) {
		// The tests' lines take the form version|APK URL|required. The line is served before the
		// screen is built, so the check the menu click starts reads it.
		StandInServer.data().put("version.txt", version);
		ExActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		shadowOf(a).clickMenuItem(R.id.system_check_update);
		return a;
	}

	/** The update dialog, once it shows. */
	static AlertDialog updateDialog(ExActivity a) throws Exception {
		String download = a.getString(R.string.mjkf_start_download);
		AlertDialog[] d = new AlertDialog[1];
		// Waits up to 10 s until the latest dialog is showing and its positive button reads the
		// start-download text, so no other dialog shown on the way can pass. The one-element array
		// carries the dialog out of the lambda.
		assertTrue(Host.idleUntil(() -> (d[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && d[0].isShowing()
				&& d[0].getButton(DialogInterface.BUTTON_POSITIVE) != null
				&& download.equals(d[0].getButton(DialogInterface.BUTTON_POSITIVE).getText()), 10000));
		return d[0];
	}

	static boolean toastIs(ExActivity a, int id) {
		return a.getString(id).equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionOffersUpdateThatDownloadsToTheInstaller() throws Exception {
		ExActivity a = check("41|http://downloads.example/xgn_en/xgn_en_41.apk|false");
		AlertDialog d = updateDialog(a);
		assertEquals(a.getString(R.string.mjkf_version_new_found), shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = AdStripTest.started();
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("application/vnd.android.package-archive", next.getType());
		File apk = new File(next.getData().getPath());
		assertEquals(new File(NetUtils.APK_DIR, "xgn_en_41.apk"), apk);
		// More than 1200 KB shows the whole file arrived, not an empty or cut-off one.
		assertTrue(apk.length() > 1200 * 1024);
	}

	@Test
	public void sameVersionIsTheNewest() throws Exception {
		ExActivity a = check("40|http://downloads.example/xgn_en/xgn_en_40.apk|false");
		// Version 40 equals the app's own code, so the check finds nothing newer.
		assertTrue(Host.idleUntil(() -> toastIs(a, R.string.mjkf_version_your_is_new), 10000));
	}

	@Test
	public void requiredUpdateCannotBeSkipped() throws Exception {
		ExActivity a = check("41|http://downloads.example/xgn_en/xgn_en_41.apk|true");
		AlertDialog d = updateDialog(a);
		assertEquals(a.getString(R.string.mjkf_version_you_must_update), shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the refusal's handlers on the main looper before the toast and the next started
		// screen are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(toastIs(a, R.string.mjkf_version_you_must_update));
		assertEquals(ExitActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void noServerGivesTheNetworkMessage() throws Exception {
		// .invalid is a reserved top-level domain that never resolves, so every request to the
		// server fails.
		RemoteAccess.BASE_URL = "http://www.server.invalid/mjkf/";
		ExActivity a = check("41|http://downloads.example/xgn_en/xgn_en_41.apk|false");
		assertTrue(Host.idleUntil(() -> toastIs(a, R.string.mjkf_cannot_collect_to_server), 10000));
		// The progress dialog pd must be closed on failure too, not only on success.
		assertTrue(!a.pd.isShowing());
	}
}
