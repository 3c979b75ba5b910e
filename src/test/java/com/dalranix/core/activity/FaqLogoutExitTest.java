/*
 * Robolectric tests for the FAQ, logout and exit screens, each run after Host.setUp. The FAQ test
 * waits for the adapter to fill from the server, then lays the list out so that its rows exist as
 * views. The logout test runs the same helper twice, once for each confirm button, against one
 * default preferences store. The exit test registers two screens in ExitActivity.activitys and
 * creates ExitActivity. It then walks the main looper's queue to find the delayed
 * RestartAppRunnable message and removes it.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FaqLogoutExitTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void faqShowsQuestionsAndHtmlAnswersFromTheServer() throws Exception {
		FaqActivity a = Robolectric.buildActivity(FaqActivity.class).setup().get();
		// idleUntil polls until there are four entries and the progress dialog is closed, and
		// gives up after 10000 ms. Asserting its result makes a timeout fail here instead of
		// failing later on missing rows.
		assertTrue(Host.idleUntil(() -> a.adapter.getCount() == 4 && !a.pd.isShowing(), 10000));
		ListView list = a.findViewById(R.id.faq_list);
		// A ListView creates its child rows only once it is measured and laid out, so without
		// these two calls getChildAt(1) would return null.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		assertTrue(Host.texts(a.getWindow().getDecorView()).startsWith(a.getString(R.string.mjkf_setting_faq) + "\n"));
		View second = list.getChildAt(1);
		assertEquals("Where can I get the full audio pack?", ((TextView) second.findViewById(R.id.question)).getText().toString());
		TextView answer = second.findViewById(R.id.answer);
		assertEquals("Download the offline pack from www.site.example/pack and copy the MP3 files to /sdcard/.xgn/.word/mp3.",
				answer.getText().toString());
		assertEquals("http://www.site.example/pack", answer.getUrls()[0].getURL());
	}

	static LogoutActivity logout(SharedPreferences prefs) {
		// commit writes synchronously, so "user" is stored before the activity reads the
		// preferences.
		prefs.edit().putString("user", "lee").commit();
		// Resetting makes getLatestAlertDialog return the confirm dialog of this activity, not the
		// one left from the first call in the same test.
		ShadowAlertDialog.reset();
		LogoutActivity a = Robolectric.buildActivity(LogoutActivity.class).setup().get();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getRString("mjkf_confirm_logout"), shadowOf(confirm).getMessage().toString());
		return a;
	}

	@Test
	public void logoutClearsPreferencesOnlyWhenConfirmed() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		LogoutActivity cancelled = logout(prefs);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the work posted by the click, so the finishing state and the preference
		// change are visible to the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancelled.isFinishing());
		assertEquals("lee", prefs.getString("user", null));

		// The second run starts from the same state, because logout writes "user" again before the
		// dialog opens.
		LogoutActivity confirmed = logout(prefs);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed.isFinishing());
		assertFalse(prefs.contains("user"));
	}

	@Test
	public void exitFinishesEveryScreenThenPostsTheEnd() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		Activity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		assertTrue(ExitActivity.activitys.contains(about) && ExitActivity.activitys.contains(share));
		// The time is taken before create, and the assertion expects exactly now + 500, so it
		// relies on the clock not moving between here and the post.
		long now = SystemClock.uptimeMillis();
		// the end is posted, not run: running it would end this JVM
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).create().get();
		assertTrue(about.isFinishing() && share.isFinishing() && exit.isFinishing());
		assertTrue(ExitActivity.activitys.isEmpty());
		// The head of the main queue is read through the private field mMessages, then the list is
		// followed through next until a message with a RestartAppRunnable callback is found. If
		// none is queued, end is null and getWhen fails.
		Message end = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
		while (end != null && !(end.getCallback() instanceof RestartAppRunnable)) {
			end = ReflectionHelpers.getField(end, "next");
		}
		assertEquals(now + 500, end.getWhen());
		// Removing the callback keeps the queued end from running when the looper is idled later.
		end.getTarget().removeCallbacks(end.getCallback());
	}
}
