/*
 * Opens MainActivity through Host, builds its options menu into a RoboMenu and selects each item
 * in turn. It checks the screen each item starts, the feedback mail, the update check's request
 * and the exit confirmation.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.MainActivity;
import com.dalranix.xgn_en.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppMenuTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void mainScreenMenuOpensEachScreenOrAction() throws Exception {
		ExActivity main = (ExActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals(8, menu.size());
		int[] ids = { R.id.system_setting, R.id.system_faq, R.id.system_recommend_soft, R.id.system_share, R.id.system_about };
		Class<?>[] screens = { SettingActivity.class, FaqActivity.class, RecommendSoftActivity.class, ShareActivity.class,
				AboutActivity.class };
		for (int i = 0; i < ids.length; i++) {
			// Draining the last started intent first makes the next call return the one this item
			// started.
			Host.nextStarted();
			assertTrue(main.onOptionsItemSelected(menu.findItem(ids[i])));
			assertEquals(screens[i].getName(), Host.nextStarted().getComponent().getClassName());
		}

		main.onOptionsItemSelected(menu.findItem(R.id.system_feedback));
		// The started intent carries the mail intent in EXTRA_INTENT, so the test unwraps it.
		Intent mail = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		// Cleared so the log can only show requests made by the update check.
		StandInServer.log().clear();
		main.onOptionsItemSelected(menu.findItem(R.id.system_check_update));
		assertTrue(main.pd.isShowing());
		// The progress dialog shows at once and must close within 10 seconds of idling.
		assertTrue(Host.idleUntil(() -> !main.pd.isShowing(), 10000));
		assertTrue(StandInServer.log().toString().contains("www.server.example/mjkf/lastVersion"));

		main.onOptionsItemSelected(menu.findItem(R.id.system_exit));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getRString("mjkf_confirm_exit"), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's action runs on the main looper, so the looper is idled before
		// reading the started intent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ExitActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
	}
}
