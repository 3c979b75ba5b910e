/*
 * Tests PubUserToKnow's server notices. execute fetches /mjkf/userToKnow only once the run count
 * has passed its threshold. It then shows the notice that the stored PubUserToKnow preference
 * still allows by id and show count. showUserToKnow builds a dialog whose buttons open their URIs.
 * Notices are served as notices.txt lines of id|count|title|content followed by text and URI pairs
 * for the buttons. setUp serves one notice and tearDown removes the file. run wraps a single
 * execute call and reports which title it showed, if any.
 */
package com.dalranix.core.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalranix.core.activity.AboutActivity;
import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.activity.SettingActivity;
import com.dalranix.core.dto.UserToKnow;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.MenuBookActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Server notices: fetched after the run count, shown by id and show count, with buttons that open their URIs. */
@RunWith(RobolectricTestRunner.class)
public class UserToKnowTest {
	/**
	 * Notice 1 may show twice. Its first button has an empty URI and its second opens feedback.
	 */
	static final String NEW_LESSONS = "1|2|New lessons|Four <b>new</b> lessons.|OK||Feedback|toAction://feedback\n";
	/**
	 * Notice 2 may show once. Its only button opens the setting action with hideUiAd=true.
	 */
	static final String NO_ADS = "2|1|No more ads|Donate and the ads go away.|Donate|"
			+ "toAction://com.dalranix.xgn_en.channel.XGN_SETTING?hideUiAd=true\n";

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		StandInServer.data().put("notices.txt", NEW_LESSONS);
	}

	@After
	public void tearDown() {
		StandInServer.data().remove("notices.txt");
	}

	static int fetches() {
		return Host.requests("/mjkf/userToKnow").size();
	}

	/** Runs execute as the lesson screen does and returns the title of the notice it shows, or null. */
	static String run(ExActivity a) throws Exception {
		// Baselines of dialogs shown and fetches made, so only this call's effects are counted.
		int shown = ShadowDialog.getShownDialogs().size(), asked = fetches();
		PubUserToKnow.execute(a, 6);
		// The fetch may already have happened. Otherwise the test waits up to 5 s for one, and no
		// fetch means execute chose not to ask.
		if (fetches() == asked && !Host.idleUntil(() -> fetches() > asked, 5000)) {
			return null;
		}
		// The dialog may come after the fetch. This wait is allowed to time out, since showing
		// nothing is a valid result.
		Host.idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown, 1000);
		return ShadowDialog.getShownDialogs().size() > shown ? shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString() : null;
	}

	@Test
	public void noticeShowsAfterTheRunCountOncePerIdAndByItsCount() throws Exception {
		ExActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		int asked = fetches();
		for (int i = 1; i <= 6; i++) {
			// After six calls with threshold 6 no request has gone out. The next call, made inside
			// run, is the first to fetch.
			PubUserToKnow.execute(a, 6);
		}
		// A condition that never holds makes this a plain 500 ms idle that lets any stray fetch
		// show up.
		Host.idleUntil(() -> false, 500);
		assertEquals(asked, fetches());
		assertEquals("New lessons", run(a));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Four new lessons.", shadowOf(d).getMessage().toString());
		assertEquals("OK", d.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Feedback", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The preference keeps the id of the shown notice and how many times it has shown: 1|1
		// after the first showing.
		assertEquals("1|1", SharedPreferencesUtils.getMinJieKaiFaPreferences(a).getString("PubUserToKnow", null));
		assertEquals("New lessons", run(a));
		// Notice 1 has now shown twice, its count, so nothing shows.
		assertNull(run(a));
		StandInServer.data().put("notices.txt", NEW_LESSONS + NO_ADS);
		// A new id shows even though notice 1 is used up, and the preference moves to 2|1.
		assertEquals("No more ads", run(a));
		assertNull(run(a));
		assertEquals("2|1", SharedPreferencesUtils.getMinJieKaiFaPreferences(a).getString("PubUserToKnow", null));
	}

	@Test
	public void lessonScreenHidesTheHideAdNoticeOnceAdsAreHidden() throws Exception {
		StandInServer.data().put("notices.txt", NEW_LESSONS + NO_ADS);
		// Only built, so no lifecycle callback runs and the call inside run is the one that is
		// measured.
		MenuBookActivity lesson = Robolectric.buildActivity(MenuBookActivity.class).get();
		SharedPreferences prefs = SharedPreferencesUtils.getMinJieKaiFaPreferences(lesson);
		// A run count of 7 passes the threshold, and 1|2 marks notice 1 as used up, which leaves
		// notice 2.
		prefs.edit().putInt("app_run_count", 7).putString("PubUserToKnow", "1|2").commit();
		assertEquals("No more ads", run(lesson));
		// Putting back 1|2 makes notice 2 eligible again. With is_hide_ad set, the lesson screen
		// leaves it out.
		prefs.edit().putString("PubUserToKnow", "1|2").putBoolean("is_hide_ad", true).commit();
		assertNull(run(lesson));
	}

	/** Shows a notice of three buttons and clicks one; returns the intent it starts. */
	static Intent click(ExActivity a, int button) {
		UserToKnow n = new UserToKnow();
		n.setTitle("t");
		n.setContent("c");
		n.setBtnOneText("one");
		n.setBtnOneUri("toAction://feedback");
		n.setBtnTwoText("two");
		n.setBtnTwoUri("toAction://com.dalranix.xgn_en.channel.XGN_SETTING?hideUiAd=true&from=notice");
		n.setBtnThreeText("three");
		// The spaces around the URI show that it is trimmed before the page is opened.
		n.setBtnThreeUri(" http://www.site.example/xgn/ ");
		PubUserToKnow.showUserToKnow(a, n);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		// Runs the click's handlers on the main looper so the dialog has closed before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!d.isShowing());
		return Host.nextStarted();
	}

	@Test
	public void buttonUrisGiveFeedbackAnActionWithExtrasOrAPage() throws Exception {
		ExActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// Button one is the positive button, two is the neutral one and three is the negative one.
		Intent feedback = click(a, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
		assertEquals(Intent.ACTION_SENDTO, ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Intent action = click(a, DialogInterface.BUTTON_NEUTRAL);
		assertEquals("com.dalranix.xgn_en.channel.XGN_SETTING", action.getAction());
		// A toAction URI's host becomes the intent action and each query parameter becomes a
		// string extra.
		assertEquals("true", action.getStringExtra("hideUiAd"));
		assertEquals("notice", action.getStringExtra("from"));
		// The action resolves to SettingActivity through the manifest's intent filter.
		assertEquals(SettingActivity.class.getName(), a.getPackageManager().resolveActivity(action, 0).activityInfo.name);
		Intent page = click(a, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.site.example/xgn/", page.getDataString());
	}
}
