/*
 * Tests SettingActivity's preferences and the donation flow through AlipayService. setUp grants
 * READ_PHONE_STATE and sets DEVICE_ID, so the preference summary and the order text can be
 * matched. tearDown resets the paid flag. The helpers click a preference through
 * onPreferenceTreeClick, press a dialog button and idle the looper, and go through the amount
 * dialog and then the note dialog. An unpaid order leads to a failure dialog that offers a retry.
 * A paid order is recorded in StandInServer.data, sets the ad tactics to refuse and changes the
 * entry's title.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.alipay.stub.AlipayService;
import com.dalranix.core.utils.AppConfigUtils;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.TeachNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	static final String DEVICE_ID = "860000000000017";

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Context app = RuntimeEnvironment.getApplication();
		// The permission and the device id are both set before any screen is opened, so the screen
		// reads the fixed id.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
	}

	@After
	public void tearDown() {
		AlipayService.setPaidForTest(false);
	}

	static SettingActivity open(Intent intent) {
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	static void click(SettingActivity s, String key) {
		// The handler is called directly with the screen and the preference found by key, as a tap
		// on the entry would.
		s.onPreferenceTreeClick(s.getPreferenceScreen(), s.findPreference(key));
	}

	static AlertDialog press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Idling runs work that the button posts, such as opening the next dialog, so the
		// following getLatestAlertDialog sees it.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	/** Amount dialog: picks an item (or keeps the preselected one), then the note dialog: writes a note. */
	static void donate(int item, String note) {
		// A negative item keeps the preselected amount. The retry path passes -1 to use this.
		if (item >= 0) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		}
		press(DialogInterface.BUTTON_POSITIVE);
		AlertDialog noteDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("给我们说点什么", title(noteDialog));
		((EditText) shadowOf(noteDialog).getView()).setText(note);
		press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void settingsShowDeviceIdHelpNewFunctionsAndDonatedTitle() {
		SettingActivity s = open(new Intent());
		assertEquals(DEVICE_ID, s.findPreference("this_driver_id").getSummary().toString());

		click(s, "setup_offline_pack");
		assertEquals("安装离线数据包", title(ShadowAlertDialog.getLatestAlertDialog()));
		press(DialogInterface.BUTTON_POSITIVE);
		Intent link = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://url.cn/1y6JRz", link.getDataString());

		click(s, "new_fun_index");
		Intent teach = Host.nextStarted();
		assertEquals(TeachNewActivity.class.getName(), teach.getComponent().getClassName());
		assertFalse(teach.getBooleanExtra("isFirst", true));

		// not donated: the entry offers the donation
		click(s, "hide_ui_ad");
		assertEquals("捐助新概念开发团队", title(ShadowAlertDialog.getLatestAlertDialog()));

		// donated: the title says so and the entry offers nothing
		SharedPreferencesUtils.getMinJieKaiFaPreferences(s).edit().putBoolean("is_hide_ad", true).commit();
		ShadowAlertDialog.reset();
		SettingActivity donated = open(new Intent());
		assertEquals("已经捐助", donated.findPreference("hide_ui_ad").getTitle().toString());
		click(donated, "hide_ui_ad");
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void unpaidDonationOffersRetryWithTheChosenAmount() {
		SettingActivity s = open(new Intent());
		click(s, "hide_ui_ad");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("捐助新概念开发团队", title(ShadowAlertDialog.getLatestAlertDialog()));
		// Item 3 gives total_fee "50.0" in the order.
		donate(3, "Keep it up");
		String order = AlipayService.getLastOrderInfo();
		assertTrue(order, order.contains("total_fee=\"50.0\""));
		assertTrue(order, order.contains("Device_ID: " + DEVICE_ID) && order.contains("用户备注：Keep it up"));

		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("捐助失败了", title(failed));
		// retry: the amount dialog again, its preselected amount is 20
		press(DialogInterface.BUTTON_POSITIVE);
		assertNotSame(failed, ShadowAlertDialog.getLatestAlertDialog());
		// The preselected amount is kept, so the order's total_fee is "20.0".
		donate(-1, "again");
		assertTrue(AlipayService.getLastOrderInfo().contains("total_fee=\"20.0\""));
		assertEquals("捐助失败了", title(ShadowAlertDialog.getLatestAlertDialog()));
		// Failed payments leave the ad tactics without "refuse".
		assertFalse(AppConfigUtils.Get(s).getAdTactics().contains("refuse"));
	}

	@Test
	public void paidDonationIsRecordedTurnsAdsOffAndThanks() throws Exception {
		AlipayService.setPaidForTest(true);
		// The extra holds the string "true". It opens the amount dialog at once, so donate needs
		// no preference click first.
		Intent fromAd = new Intent().putExtra("showSelectJzDialog", "true");
		SettingActivity s = open(fromAd);
		// Item 0 is the amount the mail reports as 10.0.
		donate(0, "Thanks");
		assertEquals("您的捐助已经完成了。", title(ShadowAlertDialog.getLatestAlertDialog()));

		String mail = "mail.donation@mail.example";
		// Recording happens asynchronously. The mail entry and the donation entry must both appear
		// within 10000 ms.
		assertTrue(Host.idleUntil(() -> StandInServer.data().containsKey(mail)
				&& StandInServer.data().containsKey("donation." + DEVICE_ID), 10000));
		// remove takes both entries out of StandInServer.data, so they don't remain for later
		// tests.
		String sent = StandInServer.data().remove(mail);
		assertTrue(sent, sent.startsWith("捐助通知 Device_ID:" + DEVICE_ID) && sent.contains("捐助金额(10.0)")
				&& sent.contains("用户备注：Thanks"));
		assertEquals(s.getPackageName(), StandInServer.data().remove("donation." + DEVICE_ID));
		assertEquals("{\"mjkfConfig\":\"refuse\"}", AppConfigUtils.Get(s).getAdTactics());
		// A new screen reads the recorded state and shows the donated title.
		assertEquals("已经捐助", open(new Intent()).findPreference("hide_ui_ad").getTitle().toString());
	}
}
