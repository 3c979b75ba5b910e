/*
 * Drives a lesson screen's video panel under Robolectric. It checks the Flash (swf) and MP4
 * section lists, their dialogs, the downloads from StandInServer and the player activities those
 * downloads start. Each test builds lesson 1-1 through lesson(), which saves it to the lesson
 * database and waits for the MP4 adapter. Downloads land under /sdcard, so each such file is
 * requested through sdcard(), which records it and any new folders in made for tearDown to remove.
 * MenuBookActivity.flashSupport is static, so it is reset before and after every test because two
 * tests set it directly.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.dalranix.core.ad.RalrorixAdViewHandler;
import com.dalranix.core.media.SwfPlayer;
import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.dao.CurriculumDao;
import com.dalranix.xgn_en.sqlite.domain.BookContent;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;
import com.dalranix.xgn_en.sqlite.dto.BookVideo;
import com.dalranix.xgn_en.video.VideoPlayerActivity;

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
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Lessons;
import standin.Lessons.Lesson;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LessonVideosTest {

	/**
	 * Every file and folder a test created through sdcard(); tearDown deletes them all.
	 */
	private final List<File> made = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// The field is static and outlives a test, so a true or false set by one test would
		// otherwise carry into the next.
		MenuBookActivity.flashSupport = null;
	}

	@After
	public void tearDown() {
		MenuBookActivity.flashSupport = null;
		// Only the last test puts this key; removing it brings back the server's usual video list
		// for lesson 1-1.
		StandInServer.data().remove("lesson.1_1.videos");
		// For example, /sdcard/.xgn/swf/1_1.swf sorts before /sdcard/.xgn/swf, so File.delete,
		// which fails on a non-empty folder, always reaches each folder after its contents.
		made.sort((x, y) -> y.getPath().length() - x.getPath().length());
		for (File f : made) {
			f.delete(); // deepest first: the files, then the folders made for them
		}
	}

	/** A file under /sdcard that the test removes afterwards, with the folders it had to make. */
	private File sdcard(String path) {
		File f = new File(path);
		// Walks up from the parent and records each folder that does not exist yet, stopping at
		// the first one that does, so only folders this test creates are deleted later.
		for (File d = f.getParentFile(); !d.exists(); d = d.getParentFile()) {
			made.add(d);
		}
		f.getParentFile().mkdirs();
		// Removes a copy left by an earlier run, so the download under test writes the file anew
		// and its length can be checked.
		f.delete();
		made.add(f);
		return f;
	}

	/** Lesson 1-1 (with one video section) stored as the given lesson, opened on the lesson screen. */
	static MenuBookActivity lesson(String book, String cur) throws Exception {
		// The lesson's book and cur are overwritten before saving, so lesson("3", "1") stores
		// lesson 1-1's text and videos under book 3, lesson 1.
		Lesson l = Lessons.find("1", "1");
		l.book = book;
		l.cur = cur;
		BookContentDao.Get().save(new BookContent(book, cur, l.title, l.translation));
		CurriculumDao.Get().saveOrUpdateByCurNumber(BuildLessonDatabase.curriculum(l));
		Intent i = new Intent().putExtra("BookContent", new BookContent(book, cur, l.title, l.translation))
				.putExtra("fromActivity", "test");
		MenuBookActivity a = Robolectric.buildActivity(MenuBookActivity.class, i).setup().get();
		// The adapter appears after setup() returns, so this idles up to 10 s and fails the test
		// rather than returning a half-loaded screen.
		assertTrue(Host.idleUntil(() -> a.mp4VideosAdapter != null, 10000));
		return a;
	}

	static View row(ListView list) {
		// A ListView creates no child rows until it is measured and laid out; a 480 by 800 pixel
		// area holds at least the first row, which getChildAt(0) then returns.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(0);
	}

	static void tap(ListView list) {
		// Uses performItemClick at position 0, so the list's OnItemClickListener runs as it would
		// for a real tap on the first section.
		list.performItemClick(row(list), 0, 0);
	}

	static AlertDialog dialog(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		// Only the most recent dialog is checked, and its message is the assertion text, so a
		// failure shows what was actually displayed.
		assertTrue(shadowOf(d).getMessage().toString(), shadowOf(d).getMessage().toString().contains(text));
		return d;
	}

	static void press(AlertDialog d, int button) throws Exception {
		d.getButton(button).performClick();
		// The condition is never true, so this just gives work posted by the button up to 100 ms
		// to run; the returned false is ignored.
		Host.idleUntil(() -> false, 100);
	}

	static Intent started() throws Exception {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled; the 15 s limit leaves
		// room for a download to finish before the start.
		assertTrue(Host.idleUntil(() -> (next[0] = Host.nextStarted()) != null, 15000));
		return next[0];
	}

	static byte[] head(File f) throws Exception {
		byte[] b = new byte[6];
		try (FileInputStream in = new FileInputStream(f)) {
			in.read(b);
		}
		return b;
	}

	static List<String> videoRequests() {
		List<String> list = new ArrayList<String>();
		// Keeps only swf and mp4 requests, in log order, so other traffic made while the lesson
		// loads does not disturb the comparisons.
		for (String r : StandInServer.log().toArray(new String[0])) {
			if (r.contains("/swf/") || r.contains("/mp4/")) {
				list.add(r);
			}
		}
		return list;
	}

	@Test
	public void videosPanelListsTheSectionsSwitchesTabsAndLinksToOfflineData() throws Exception {
		MenuBookActivity a = lesson("1", "1");
		// Opening the videos item makes the screen check Flash support; with flashSupport null
		// here the check finds none, hence the toast.
		a.menuView.showItem(2);
		assertEquals("您的手机不支持Flash播放，请使用MP4版本。", ShadowToast.getTextOfLatestToast());
		// Each row reads, line by line: section number, section name, file size and download
		// state.
		assertEquals("1\n第一节\n文件大小：1.2MB\n未下载\n", Host.texts(row(a.videoListView)));
		assertEquals("1\n第一节\n文件大小：5.2MB\n未下载\n", Host.texts(row(a.mp4ListView)));
		int[] tapped = { -1 }; // a listener registered on the adapter hears a row's tap
		a.mp4VideosAdapter.setOnItemClickListener((row, position) -> tapped[0] = position);
		// Rebuilding the rows after setting the listener lets the row fetched next carry it.
		a.mp4VideosAdapter.notifyDataSetChanged();
		row(a.mp4ListView).performClick();
		assertEquals(0, tapped[0]);

		// The MP4 tab shows en_view3 and hides cn_view3; the swf tab reverses both.
		a.findViewById(R.id.mp4_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.en_view3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.cn_view3).getVisibility());
		a.findViewById(R.id.swf_btn).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.cn_view3).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.en_view3).getVisibility());

		a.findViewById(R.id.down_data_from_pc).performClick();
		assertEquals(TeachDownOfflineData.class.getName(), Host.nextStarted().getComponent().getClassName());
	}

	@Test
	public void swfTapWarnsDownloadsAndOpensThePlayerThatOffersFlash() throws Exception {
		MenuBookActivity a = lesson("1", "1");
		File swf = sdcard("/sdcard/.xgn/swf/1_1.swf");
		tap(a.videoListView);
		// The warning says the phone can't play Flash; its positive button goes ahead with the
		// download.
		press(dialog("不支持播放Flash"), AlertDialog.BUTTON_POSITIVE);
		Intent play = started();
		assertEquals(SwfPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("file:///" + swf.getAbsolutePath(), play.getStringExtra("uri"));
		assertEquals("xgn", play.getStringExtra("from"));
		// The saved size equals the listed 1.2 MB: (int) (1.2 * 1048576) is 1258291 bytes.
		assertEquals((int) (1.2 * 1048576), swf.length());
		assertTrue(Host.texts(row(a.videoListView)).endsWith("已下载\n"));

		// Opened before Flash is present, the player still shows its container and then offers
		// Flash through two dialogs.
		Activity player = Host.open(play);
		assertEquals(View.VISIBLE, player.findViewById(R.id.ly_VideoContainer).getVisibility());
		// Registers the Flash installer's path for cleanup and removes any earlier copy, so the
		// server request below takes place.
		sdcard("/sdcard/.xgn/apk/adobe_flash_player.apk");
		press(dialog(a.getRString("mjkf_no_adobe_flash_player_in_your_mobile")), AlertDialog.BUTTON_NEUTRAL);
		press(dialog(a.getRString("mjkf_after_install_afp_some_mobile_need_restart_mobile")), AlertDialog.BUTTON_NEUTRAL);
		Intent install = started();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(StandInServer.log().contains("GET https://downloads.example/resource/adobe_flash_player.apk"));

		// Flash installed and ads allowed: the video-ad stand-in (no ad) first, then the movie's page
		PackageInfo flash = new PackageInfo();
		flash.packageName = "com.adobe.flashplayer";
		flash.applicationInfo = new ApplicationInfo();
		flash.applicationInfo.packageName = flash.packageName;
		shadowOf(a.getPackageManager()).installPackage(flash);
		// canShow is private and static, so it is set by reflection and put back to false in
		// finally; left true, it would let ads show in later tests.
		Field ads = RalrorixAdViewHandler.class.getDeclaredField("canShow");
		ads.setAccessible(true);
		ads.set(null, true);
		try {
			player = Host.open(play);
			Host.idleUntil(() -> false, 100);
			assertEquals(View.GONE, player.findViewById(R.id.adsview).getVisibility()); // skipped: no ad
			assertEquals(View.GONE, player.findViewById(R.id.fui_loading_txt).getVisibility());
			SwfPlayer swfPlayer = player.findViewById(R.id.ly_VideoContainer);
			assertEquals(View.VISIBLE, swfPlayer.getVisibility());
			assertTrue(shadowOf(swfPlayer).getLastLoadedUrl().endsWith("/swf_player.html"));
			assertTrue(new String(Files.readAllBytes(player.getFileStreamPath("swf_player.html").toPath()))
					.contains("src=\"" + play.getStringExtra("uri") + "\""));
		} finally {
			ads.set(null, false);
		}
	}

	@Test
	public void mp4TapOffersFlashWhenFoundOrDownloadsAndOpensTheVideoPlayer() throws Exception {
		// the Flash check found Flash before (FlashTestHelper keeps a found Flash in the settings)
		SharedPreferencesUtils.getMinJieKaiFaPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("mjkf_support_play_flash", true).commit();
		MenuBookActivity a = lesson("1", "1");
		File mp4 = sdcard("/sdcard/.xgn/mp4/1_1.x264.mp4");
		a.findViewById(R.id.mp4_btn).performClick();
		tap(a.mp4ListView);
		// With Flash recorded as working, an MP4 tap first suggests the Flash version; its
		// positive button switches to the swf tab and downloads nothing.
		press(dialog("建议您使用Flash版"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.cn_view3).getVisibility());
		assertFalse(mp4.exists());

		tap(a.mp4ListView);
		// The negative button keeps the MP4 choice, downloads the file and starts
		// VideoPlayerActivity.
		press(dialog("建议您使用Flash版"), AlertDialog.BUTTON_NEGATIVE);
		Intent play = started();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("file:///" + mp4.getAbsolutePath(), play.getStringExtra("uri"));
		assertEquals("xgn", play.getStringExtra("from"));
		// (int) (5.2 * 1048576) is 5452595 bytes, the listed 5.2 MB.
		assertEquals((int) (5.2 * 1048576), mp4.length());
		// stored swapped: the player un-swaps it
		assertEquals(Arrays.toString(new byte[] { 0, 0, 24, 0, 't', 'f' }), Arrays.toString(head(mp4)));
		assertTrue(Host.texts(row(a.mp4ListView)).endsWith("已下载\n"));
		assertEquals(200, ((XgnSeekBar) row(a.mp4ListView).findViewById(R.id.video_session_play_seek_bar)).getProgress());
	}

	@Test
	public void videosPathGivesNumberedSectionsWithTheirSizesAndUrls() {
		Curriculum c = new Curriculum();
		c.setBookNumber("2");
		StringBuilder lines = new StringBuilder();
		// Builds seventeen lines of the form name|swf size|mp4 size; i = 1 gives 2_1|1.1|1.5 and i
		// = 17 gives 2_17|1.17|17.5.
		for (int i = 1; i <= 17; i++) {
			lines.append("2_").append(i).append("|1.").append(i).append("|").append(i).append(".5\n");
		}
		c.setVideosPath(lines.toString());
		List<BookVideo> videos = c.getBookVideos();
		assertEquals(17, videos.size());
		BookVideo first = videos.get(0);
		assertEquals("1", first.getNumber());
		assertEquals("第一节", first.getText());
		assertEquals("1.1", first.getSwfSize());
		assertEquals("1.5", first.getMp4Size());
		// Remote URLs put the book number as a folder before the section name; the local path uses
		// only the name.
		assertEquals("http://content.example/xgn/swf/2/2_1.swf", first.getRemoteSwfUrl());
		assertEquals("http://content.example/xgn/mp4/2/2_1.x264.mp4", first.getRemoteMp4Url());
		assertEquals("/sdcard/.xgn/swf/2_1.swf", first.getLocalSwfFile().getPath());
		// Section names are spelled out up to the sixteenth; the seventeenth gets ### instead.
		assertEquals("第十一节", videos.get(10).getText());
		assertEquals("第十六节", videos.get(15).getText());
		assertEquals("第###节", videos.get(16).getText());

		c = new Curriculum();
		// Text that doesn't match the line form gives an empty list rather than an error.
		c.setVideosPath("no videos here");
		assertEquals(0, c.getBookVideos().size());
	}

	@Test
	public void onlineMp4OnlyUpToLesson10InBook1And5InOthersAndNoVideosFromBook2Lesson82() throws Exception {
		MenuBookActivity a = lesson("3", "1");
		// With the item marked as downloading, a permitted request ends in the "downloading" toast
		// instead of starting a real download.
		a.mp4VideosAdapter.getItem(0).setDownloading(true); // an allowed download answers "downloading"
		// Each case is book, lesson and whether online MP4 is allowed: book 1 stops after lesson
		// 10, book 2 after lesson 5.
		String[][] cases = { { "1", "10", "yes" }, { "1", "11", "no" }, { "2", "5", "yes" }, { "2", "6", "no" } };
		for (String[] c : cases) {
			a.bookContent = new BookContent(c[0], c[1], "t", "t");
			// Cleared for each case, so a null toast means this case showed none.
			ShadowToast.reset();
			a.playOrDownloadMp4(0);
			Host.idleUntil(() -> false, 50);
			if ("yes".equals(c[2])) {
				assertEquals(c[0] + "-" + c[1], "该视频正在下载中.", ShadowToast.getTextOfLatestToast());
			} else {
				assertEquals(c[0] + "-" + c[1], null, ShadowToast.getTextOfLatestToast());
				// A refused case offers the offline video package from a PC instead, and accepting
				// it opens TeachDownOfflineData.
				press(dialog("从电脑下载离线的视频数据包"), AlertDialog.BUTTON_POSITIVE);
				assertEquals(TeachDownOfflineData.class.getName(), Host.nextStarted().getComponent().getClassName());
			}
		}
		a.bookContent = new BookContent("2", "82", "t", "t");
		// From book 2 lesson 82 on, even the swf list refuses and says there are no further video
		// lessons.
		tap(a.videoListView);
		dialog("第二册82课以后就没有视频教程了");
	}

	@Test
	public void failedDownloadsTryTheNextServerAndAnMp4UnderOneMbFails() throws Exception {
		// Makes lesson 1-1 list a 0.2 MB swf and a 0.5 MB mp4; tearDown removes the key.
		StandInServer.data().put("lesson.1_1.videos", "1_1|0.2|0.5");
		MenuBookActivity a = lesson("1", "1");
		// The retries below walk the two mirrors, so the test waits until both are loaded.
		assertTrue(Host.idleUntil(() -> a.swfServers.size() == 2, 10000));
		File swf = sdcard("/sdcard/.xgn/swf/1_1.swf");
		File mp4 = sdcard("/sdcard/.xgn/mp4/1_1.x264.mp4");
		StandInServer.log().clear();

		// Set to true, it skips the no-Flash warning, so the tap downloads straight away.
		MenuBookActivity.flashSupport = true;
		// Points the section at a path the server lacks so the first request fails; the mirrors
		// are then tried with the usual path.
		a.videosAdapter.getItem(0).setRemoteSwfUrl("http://content.example/gone/swf/1/1_1.swf");
		tap(a.videoListView);
		assertEquals(SwfPlayActivity.class.getName(), started().getComponent().getClassName());
		// The section's own URL is tried first and then each mirror in turn; the swf player opens
		// once one of them succeeds.
		assertEquals(Arrays.asList("GET content.example/gone/swf/1/1_1.swf", "GET mirror1.example/xgn/swf/1/1_1.swf", "GET mirror2.example/xgn/swf/1/1_1.swf"),
				videoRequests());

		// Set to false, it skips the suggestion to use Flash, so the MP4 tap also downloads at
		// once.
		MenuBookActivity.flashSupport = false;
		StandInServer.log().clear();
		tap(a.mp4ListView);
		// Every server is tried for the 0.5 MB file, and the attempt ends in the dialog about
		// offline data.
		assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("离线"), 15000));
		assertEquals(Arrays.asList("GET content.example/xgn/mp4/1/1_1.x264.mp4", "GET mirror1.example/xgn/mp4/1/1_1.x264.mp4", "GET mirror2.example/xgn/mp4/1/1_1.x264.mp4"),
				videoRequests());
		// The refused file is not kept and no player is started.
		assertFalse(mp4.exists());
		assertEquals(null, Host.nextStarted());
	}
}
