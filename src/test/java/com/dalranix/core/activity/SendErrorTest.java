/*
 * Tests the crash path. An exception thrown on a background thread while a screen is open leads
 * the app to start SendErrorActivity, with the message in the "excMsg" extra. crash drives this
 * and checks that intent, and Host.open then runs the report screen. One test reads the last
 * report recorded by NoticeRoutes and expects ExitActivity next. The other points BASE_URL at a
 * host that can't be reached and expects the failure toast with nothing started after it. tearDown
 * restores BASE_URL.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalranix.core.ad.AdStripTest;
import com.dalranix.core.remote.RemoteAccess;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.NoticeRoutes;

/** Crash report: an uncaught exception opens SendErrorActivity, which sends the report and exits. */
@RunWith(RobolectricTestRunner.class)
public class SendErrorTest {
	final String baseUrl = RemoteAccess.BASE_URL;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		RemoteAccess.BASE_URL = baseUrl;
	}

	/** Throws in a thread of the running app; returns what the app starts. */
	static Intent crash(String message) throws Exception {
		// A screen is set up first, so the crash happens while the app is running.
		Robolectric.buildActivity(AboutActivity.class).setup();
		Thread t = new Thread(() -> {
			throw new IllegalStateException(message);
		});
		t.start();
		// join waits for the thread to end, so the uncaught exception has been handled before
		// nextStarted is read.
		t.join();
		Intent report = Host.nextStarted();
		assertEquals(SendErrorActivity.class.getName(), report.getComponent().getClassName());
		assertTrue(report.getStringExtra("excMsg").contains(message));
		return report;
	}

	@Test
	public void uncaughtExceptionIsReportedToTheServerThenTheAppExits() throws Exception {
		Host.open(crash("crash for the report test"));
		Intent next = AdStripTest.started();
		assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
		// The last element of reports() is the report sent by this test.
		String report = NoticeRoutes.reports().get(NoticeRoutes.reports().size() - 1);
		assertTrue(report.contains("IllegalStateException: crash for the report test"));
	}

	@Test
	public void reportThatCannotBeSentShowsTheFailure() throws Exception {
		RemoteAccess.BASE_URL = "http://www.server.invalid/mjkf/";
		SendErrorActivity a = (SendErrorActivity) Host.open(crash("crash with no server"));
		assertTrue(Host.idleUntil(() -> a.getString(R.string.mjkf_send_error_report_failure).equals(ShadowToast.getTextOfLatestToast()), 10000));
		// After a failed send nothing is started, unlike the exit that follows a successful send.
		assertNull(Host.nextStarted());
	}
}
