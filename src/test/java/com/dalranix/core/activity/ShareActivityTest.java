/*
 * Tests ShareActivity's entries, with the share text and image path passed as intent extras. share
 * presses an entry, replaces the dialog text unless given null, confirms, and returns the text
 * first shown. One call therefore checks both the default content and what is sent. SMS, email and
 * Sina Weibo are checked through the intents they start. QQ Weibo is checked through what T_API
 * last received, with OAuthClient set to refuse for the failure case. Renren and Kaixin only show
 * a toast. tearDown deletes any downloaded APK and the directories made for it.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.dalranix.core.ad.AdStripTest;
import com.dalranix.core.utils.NetUtils;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;
import com.tencent.weibo.api.T_API;
import com.tencent.weibo.utils.OAuthClient;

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

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	final File apk = new File(NetUtils.APK_DIR, "sina_weibo.apk");
	/**
	 * tearDown removes the directories only if /sdcard was missing before. File.delete leaves a
	 * directory that still has contents.
	 */
	final boolean hadSdcard = new File("/sdcard").exists();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		OAuthClient.setRefuseForTest(false);
		apk.delete();
		if (!hadSdcard) {
			new File(NetUtils.APK_DIR).delete();
			new File("/sdcard/.xgn").delete();
			new File("/sdcard").delete();
		}
	}

	static ShareActivity open(String content, String imagePath) {
		Intent intent = new Intent().putExtra("shareContent", content).putExtra("shareImagePath", imagePath);
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	/** Presses an entry; in its text dialog, writes the text (null keeps the one shown) and shares. */
	static String share(ShareActivity a, int entry, String text) {
		a.findViewById(entry).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		String shown = input.getText().toString();
		if (text != null) {
			input.setText(text);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the positive button posts, so the started intent or the follow-up
		// dialog is ready for the caller.
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	@Test
	public void screenUsesTheDefaultTextAndPictureAndSendsSms() throws Exception {
		// With null content and a null image path, the screen uses its default text and writes its
		// own icon file.
		ShareActivity a = open(null, null);
		String texts = Host.texts(a.getWindow().getDecorView());
		for (int entry : new int[] { R.string.mjkf_share_qq_weibo, R.string.mjkf_share_contact_book, R.string.mjkf_share_email,
				R.string.mjkf_share_sina_weibo, R.string.mjkf_share_renren, R.string.mjkf_share_kaixin }) {
			// Each entry's label must stand on a line of its own in the dumped texts.
			assertTrue(texts, texts.contains(a.getString(entry) + "\n"));
		}
		assertEquals(a.getString(R.string.mjkf_share_def_content), share(a, R.id.share_contact_book, "Join me"));
		// With no image given, the screen's own icon file in the app's files directory becomes
		// shareImagePath, and that file is not empty.
		assertEquals(a.getFileStreamPath("mjkf_share_icon").getPath(), a.shareImagePath);
		assertTrue(new File(a.shareImagePath).length() > 0);
		Intent sms = Host.nextStarted();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals("Join me", sms.getStringExtra("sms_body"));
	}

	@Test
	public void emailAndSinaWeiboSendTheGivenText() throws Exception {
		ShareActivity a = open("Lesson 5 is fun", "/data/pic.png");
		assertEquals("Lesson 5 is fun", share(a, R.id.share_email, null));
		Intent chooser = Host.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertEquals("Lesson 5 is fun", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(a.getString(R.string.mjkf_share_to_email_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// without the Sina Weibo app its APK is offered and handed to the installer
		share(a, R.id.share_sina_weibo, null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.mjkf_share_to_sina_no_client_in_your_mobile), shadowOf(offer).getMessage().toString());
		// Accepting the offer downloads the APK into APK_DIR and starts the installer with that
		// file. Exactly one download request is recorded.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent next = AdStripTest.started();
		assertEquals("application/vnd.android.package-archive", next.getType());
		assertEquals(apk.getPath(), next.getData().getPath());
		assertEquals(1, Host.requests("GET https://203.0.113.10/xgn/release/sina_weibo.apk").size());

		// with it the text goes to that app
		PackageInfo sina = new PackageInfo();
		sina.packageName = "com.sina.weibo";
		// Registering only the package info is enough for the screen to send the text to that app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(sina);
		share(a, R.id.share_sina_weibo, "Weibo text");
		// The post intent is carried in EXTRA_INTENT of the started intent and is pinned to the
		// app's package.
		Intent post = Host.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.sina.weibo", post.getPackage());
		assertEquals("Weibo text", post.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void qqWeiboSharesTextAndPictureAfterSignIn() throws Exception {
		ShareActivity a = open("QQ text", null);
		a.findViewById(R.id.share_qq_weibo).performClick();
		String shared = a.getString(R.string.mjkf_share_success);
		// Sign-in and upload run asynchronously, so the success toast is polled for up to 10000
		// ms.
		assertTrue(Host.idleUntil(() -> shared.equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("QQ text", T_API.getLastContent());
		// No image path was given, so the picture sent is the screen's own icon file.
		assertEquals(a.getFileStreamPath("mjkf_share_icon").getPath(), T_API.getLastPicPath());

		// With sign-in refused, the same entry must end in the auth failure toast instead.
		OAuthClient.setRefuseForTest(true);
		a.findViewById(R.id.share_qq_weibo).performClick();
		String failed = a.getString(R.string.mjkf_qq_weibo_auth_failure);
		assertTrue(Host.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void renrenAndKaixinAreStillBeingDeveloped() {
		ShareActivity a = open(null, null);
		for (int entry : new int[] { R.id.share_renren, R.id.share_kaixin }) {
			// The reset ensures that the toast checked is the one made by this click, not by the
			// previous entry.
			ShadowToast.reset();
			a.findViewById(entry).performClick();
			assertEquals(a.getString(R.string.mjkf_deving), ShadowToast.getTextOfLatestToast());
		}
		// Neither entry starts anything.
		assertNull(Host.nextStarted());
	}
}
