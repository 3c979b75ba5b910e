/*
 * Robolectric tests of three screens: YoukuPlayActivity, which offers a Flash Player download when
 * the com.adobe.flashplayer package is missing and otherwise plays the SWF in a YoukuPlayer page;
 * AlertDialogActivity, whose buttons act on the action extra and which renders HTML with pictures
 * from files; and BannerView, a small browser with progress, back, refresh and open-in-browser
 * controls. Host.setUp runs before each test. Started activities are read through
 * AdStripTest.started(), and server requests through Host.requests.
 */
package com.ralrorix.banner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalranix.core.activity.AlertDialogActivity;
import com.dalranix.core.activity.ExitActivity;
import com.dalranix.core.activity.YoukuPlayActivity;
import com.dalranix.core.ad.AdStripTest;
import com.dalranix.core.media.YoukuPlayer;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void youkuScreenPlaysTheMovieWithFlashElseOffersThePlayer() throws Exception {
		String swf = "http://content.example/xgn/swf/1/1_1.swf";
		Intent play = new Intent(RuntimeEnvironment.getApplication(), YoukuPlayActivity.class).putExtra(YoukuPlayActivity.SWF_URL, swf);
		// No com.adobe.flashplayer package is installed yet, so the screen shows the no-Flash
		// dialog.
		Robolectric.buildActivity(YoukuPlayActivity.class, play).setup();
		AlertDialog noFlash = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mjkf_no_adobe_flash_player_in_your_mobile), shadowOf(noFlash).getMessage().toString());
		noFlash.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Download: where to get the player
		// Waits up to 2000 ms for a new dialog to replace the first one; the next assertion fails
		// if none came.
		Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != noFlash, 2000);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mjkf_after_install_afp_some_mobile_need_restart_mobile),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The second dialog's neutral button downloads the APK from downloads.example exactly once
		// and starts an activity on the saved file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertEquals("/sdcard/.xgn/apk/adobe_flash_player.apk", AdStripTest.started().getData().getPath());
		assertEquals(1, Host.requests("GET https://downloads.example/resource/adobe_flash_player.apk").size());
		// Removes the downloaded APK so it does not stay on /sdcard.
		new File("/sdcard/.xgn/apk/adobe_flash_player.apk").delete();

		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		// With this package installed, the second launch plays the SWF instead of showing the
		// dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(flash);
		ActivityController<YoukuPlayActivity> screen = Robolectric.buildActivity(YoukuPlayActivity.class, play).setup();
		// The YoukuPlayer is the first child of the activity's content view.
		YoukuPlayer player = (YoukuPlayer) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
		// The page is loaded with loadDataWithBaseURL, and it must embed the SWF URL and set
		// isAutoPlay=true.
		String page = shadowOf(player).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("src=\"" + swf + "\"") && page.contains("isAutoPlay=true"));
		// After finish, pausing the screen pauses the player and loads about:blank into it.
		screen.get().finish();
		screen.pause();
		assertTrue(shadowOf(player).wasOnPauseCalled());
		assertEquals("about:blank", shadowOf(player).getLastLoadedUrl());
	}

	static AlertDialogActivity alert(int action) {
		// The action extra chooses what the screen's buttons do.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertDialogActivity.class).putExtra("action", action);
		return Robolectric.buildActivity(AlertDialogActivity.class, intent).setup().get();
	}

	@Test
	public void alertScreenActsOnItsActionAndShowsHtmlWithPictures() throws Exception {
		AlertDialogActivity network = alert(AlertDialogActivity.NETWORK_AVAILABLE);
		TextView ok = network.findViewById(R.id.alert_dialog_ok);
		assertEquals(network.getString(R.string.sure) + " " + network.getString(R.string.cancel), ok.getText() + " " + ((TextView) network.findViewById(R.id.alert_dialog_exit)).getText());
		// onKeyDown returns true for the back key.
		assertTrue(network.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// For NETWORK_AVAILABLE, OK opens the wireless settings and finishes the screen.
		ok.performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AdStripTest.started().getAction());
		assertTrue(network.isFinishing());
		// For LOGIN_IN_OTHER_PLACE, the exit button starts ExitActivity.
		alert(AlertDialogActivity.LOGIN_IN_OTHER_PLACE).findViewById(R.id.alert_dialog_exit).performClick();
		assertEquals(ExitActivity.class.getName(), AdStripTest.started().getComponent().getClassName());

		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notice.png");
		// A 40 by 20 PNG in the app's files folder, referred to by its path in the HTML.
		Files.write(picture.toPath(), StandInServer.png(40, 20, 0x3366cc));
		AlertDialogActivity notice = alert(0);
		notice.setHtmlMsg("<b>New lessons</b><img src=\"" + picture.getPath() + "\"/>");
		Spanned text = (Spanned) ((TextView) notice.findViewById(R.id.alert_dialog_msg)).getText();
		// The ImageSpan's drawable is 40 wide, the width of the PNG, so the img tag was read from
		// that file.
		assertEquals(40, text.getSpans(0, text.length(), ImageSpan.class)[0].getDrawable().getIntrinsicWidth());
	}

	@Test
	public void bannerBrowserFollowsTheLoadGoesBackRefreshesOpensTheBrowser() {
		String home = BannerNormalView.BANNER_URL, shop = "http://www.shop.example/m/00000000";
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerView browser = new BannerView(activity);
		activity.setContentView(browser);
		ShadowWebView page = shadowOf(browser.webView);
		// Before any page loads, both the back and forward buttons are disabled.
		assertFalse(browser.backButton.isEnabled() || browser.forwardButton.isEnabled());

		browser.loadUrl(home);
		browser.loadUrl(shop);
		// ShadowWebView builds no history from loadUrl, so both pages are pushed by hand, leaving
		// shop current with home behind it.
		page.pushEntryToHistory(home); // the engine's history of the two pages
		page.pushEntryToHistory(shop);
		page.getWebChromeClient().onProgressChanged(browser.webView, 40);
		// While loading, the bar is visible at the given progress and the title reads 正在载入....
		assertEquals(View.VISIBLE + " 40 正在载入...", browser.progressBar.getVisibility() + " " + browser.progressBar.getProgress() + " " + browser.titleView.getText());
		page.getWebChromeClient().onProgressChanged(browser.webView, 100);
		// At 100 the bar is gone, the title is the current URL, back is enabled because home is
		// behind shop, and forward is disabled.
		assertEquals(View.GONE + " " + shop + " true false", browser.progressBar.getVisibility() + " " + browser.titleView.getText() + " "
				+ browser.backButton.isEnabled() + " " + browser.forwardButton.isEnabled());

		browser.backButton.performClick();
		browser.findViewById(BannerView.ID_REFRESH).performClick();
		// One goBack and one reload were recorded by the shadow.
		assertEquals("1 1", page.getGoBackInvocations() + " " + page.getReloadInvocations());

		ResolveInfo browserApp = new ResolveInfo();
		browserApp.activityInfo = new ActivityInfo();
		browserApp.activityInfo.packageName = "com.example.browser";
		// Registers an app that can view the home URL, so a lookup for an activity that can open
		// the page finds one.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(home)), browserApp);
		browser.findViewById(BannerView.ID_JUMP_TO_BROWSER).performClick();
		assertEquals(home, shadowOf(activity).getNextStartedActivity().getDataString()); // to the device's browser, the page gone back to
	}
}
