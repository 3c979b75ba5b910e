/*
 * Checks remote calls answered by StandInServer: update information, Flash player URLs and lesson
 * downloads into CurriculumDao. DESK is one lesson text, a headline line and one timed sentence,
 * with English and Chinese parts split by |. The install test runs StartUpTest.start first, so the
 * local lesson store exists before server lessons replace entries in it. tearDown clears the
 * server data so these keys don't reach other tests.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalranix.xgn_en.remote.RemoteAccess;
import com.dalranix.xgn_en.remote.RemoteAccessImpl;
import com.dalranix.xgn_en.sqlite.dao.CurriculumDao;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteCallsTest {
	static final String DESK = "headline|The lamp on my new desk|我新书桌上的台灯\n00:01.00|This is the lamp on my new desk.|这是我新书桌上的台灯。";

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		StandInServer.data().clear();
	}

	@Test
	public void updateInfoAndFlashPlayersComeFromTheServer() {
		// The result is a list of version objects whose fields are read by reflection; the second
		// entry is the one checked.
		List<?> versions = (List<?>) RemoteAccessImpl.checkUpdateInfo().getResult();
		Object last = versions.get(1);
		assertEquals("2 41 http://downloads.example/files/app_last.apk false", versions.size() + " " + ReflectionHelpers.getField(last, "versionCode") + " "
				+ ReflectionHelpers.getField(last, "downloadUrl") + " " + ReflectionHelpers.getField(last, "requireUpdate"));
		assertTrue(((String) ReflectionHelpers.getField(last, "versionInfo")).startsWith("4.1: "));
		assertEquals("[http://downloads.example/xgn/apk/com_adobe_flashplayer_8_13.apk, http://downloads.example/xgn/apk/com_adobe_flashplayer_14_15.apk]",
				RemoteAccess.getSwfPlayerDownloadUrl().getResult().toString());
	}

	@Test
	public void lessonsFromTheServerReplaceTheStoredOnes() throws Exception {
		StartUpTest.start();
		StandInServer.data().put("lesson.1_3.en", DESK);
		StandInServer.data().put("lesson.1_5.en", DESK);
		List<Integer> done = new ArrayList<Integer>();
		// Bound to the main looper, so messages are handled while Host.idleUntil runs it, and each
		// what value is recorded in order.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				done.add(msg.what);
			}
		};
		// The server holds DESK as lesson 1_3, so once the install reports back, the stored lesson
		// 1-3 must read back as DESK.
		CurriculumDao.Get().newThreadInstall(1, 1, 3, handler);
		assertTrue(Host.idleUntil(() -> done.size() == 1, 20000));
		// The stored English content passes through LoadingActivity.desString before it is
		// compared with the server text.
		assertEquals(DESK, LoadingActivity.desString(CurriculumDao.Get()._findByCurNumber("1", "3").getBookEnContent()));
		CurriculumDao.Get().newThreadInstall(9, 1, 3, handler); // a book the server doesn't hold
		assertTrue(Host.idleUntil(() -> done.size() == 2, 20000));
		// The book the server holds reports 0 and book 9 reports 4.
		assertEquals("[0, 4]", done.toString());

		// the server's reply as a caller kept it
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.server.example/xgn/findCurriculumByWherePage").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("bookNumber=1&curNumber=5&sv=2".getBytes(StandardCharsets.UTF_8));
		CurriculumDao.Get().installRemoteText(new String(StandInServer.readAll(c.getInputStream()), StandardCharsets.UTF_8));
		assertEquals(DESK, LoadingActivity.desString(CurriculumDao.Get()._findByCurNumber("1", "5").getBookEnContent()));
	}
}
