/*
 * Tests the word list of lesson 1-1, the word detail page and Word.play(). Sounds and files come
 * from StandInServer, and playback is watched through Robolectric's media player shadows. Every
 * ShadowMediaPlayer created goes into players, so started() can tell whether a given file began
 * playing. Sound-pack and apk files land under /sdcard and are listed in made, which tearDown
 * deletes recursively. setUp also removes the pack and its zip, so each test starts without them.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.dalranix.core.utils.NetUtils;
import com.dalranix.xgn_en.sqlite.dto.Word;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

/** Issue 7: the words panel of lesson 1_1 (kite, sky, red), the word page and Word.play(). */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {

	/**
	 * The unpacked sound pack and the zip it is installed from.
	 */
	static final File PACK = new File("/sdcard/.xgn/nec_sound"), ZIP = new File("/sdcard/.xgn/download_data/nec_sound.zip");

	final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	final List<File> made = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// Runs for each MediaPlayer created, so players holds every one the code under test made.
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
		made.add(ZIP);
		made.add(PACK);
		delete(ZIP);
		delete(PACK);
	}

	@After
	public void tearDown() {
		for (File f : made) {
			delete(f);
		}
		// Keys starting with "chunked " make the server send a file without a length; removing
		// them from the key set removes the entries from the data map.
		StandInServer.data().keySet().removeIf(k -> k.startsWith("chunked "));
	}

	/**
	 * Deletes a folder's contents before the folder itself; listFiles gives null for a plain or
	 * missing file, so those only reach the final delete.
	 */
	static void delete(File f) {
		File[] in = f.listFiles();
		for (int i = 0; in != null && i < in.length; i++) {
			delete(in[i]);
		}
		f.delete();
	}

	/** The first word's row (kite) in the words panel of lesson 1_1. */
	static View kiteRow() throws Exception {
		MenuBookActivity a = LessonAudioTest.open("1", "1");
		// Builds the first row straight from the adapter with a FrameLayout parent, without laying
		// out the list.
		View row = a.wordsAdapter.getView(0, null, new FrameLayout(a));
		assertTrue(Host.texts(row).startsWith("kite\n"));
		return row;
	}

	boolean started(String path) {
		for (ShadowMediaPlayer p : players) {
			// Both the data source and the STARTED state must match; a player created for the file
			// but never started doesn't count.
			if (DataSource.toDataSource(path).equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED) {
				return true;
			}
		}
		return false;
	}

	/** Whether the dialog on top offers the sound pack. */
	static boolean offered() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only a dialog still showing counts, so an offer dismissed earlier reads as not offered.
		return d != null && d.isShowing() && Host.texts(d.getWindow().getDecorView()).contains("电脑下载教程");
	}

	static void confirm() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(d);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void ukAndUsSoundsPlayOnceTheOfferedSoundPackIsFetched() throws Exception {
		StandInServer.data().put("chunked sound-pack.example/files/nec_sound.zip", ""); // sent without a length
		View row = kiteRow();
		row.findViewById(R.id.en_phonetic_sound).performClick();
		// Without the pack the tap plays nothing and offers the pack instead.
		assertTrue(players.isEmpty());
		confirm();
		assertTrue(Host.idleUntil(() -> "安装成功.".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// en/hello.mp3 is checked as proof that the zip was unpacked into PACK.
		assertTrue(new File(PACK, "en/hello.mp3").exists());

		row.findViewById(R.id.en_phonetic_sound).performClick();
		row.findViewById(R.id.us_phonetic_sound).performClick();
		// UK sounds play from en/ and US sounds from us/ inside the pack, each file named after
		// the word.
		assertTrue(Host.idleUntil(() -> started("/sdcard/.xgn/nec_sound/en/kite.mp3")
				&& started("/sdcard/.xgn/nec_sound/us/kite.mp3"), 5000));
	}

	@Test
	public void aDownloadedPackIsInstalledWithoutFetchingItAgainAndItsMarkerDecides() throws Exception {
		// Writes the server's zip to ZIP beforehand, so the tap should install from it without
		// another request.
		ZIP.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(ZIP)) {
			out.write(StandInServer.readAll(new URL("http://sound-pack.example/files/nec_sound.zip").openStream()));
		}
		View row = kiteRow();
		StandInServer.log().clear();
		row.findViewById(R.id.us_phonetic_sound).performClick();
		// An existing zip is installed at once, without the offer dialog.
		assertFalse(offered());
		assertTrue(Host.idleUntil(() -> "安装成功.".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(Host.requests("sound-pack").isEmpty());

		// without the marker file the pack counts as absent, whatever else is there
		new File(PACK, "en/hello.mp3").delete();
		ZIP.delete();
		row.findViewById(R.id.en_phonetic_sound).performClick();
		assertTrue(offered());
		assertTrue(players.isEmpty());
	}

	@Test
	public void plusOffersTheVocabularyAppWhenAbsentAndSendsTheWordWhenPresent() throws Exception {
		// Registers the apk for cleanup; the install intent below shows the file lands in
		// /sdcard/.xgn/apk.
		made.add(new File(NetUtils.APK_DIR, "yunci4.apk"));
		StandInServer.data().put("chunked downloads.example/files/yunci4.apk", ""); // sent without a length
		View row = kiteRow();
		// With the vocabulary app absent, the plus icon asks before downloading its apk.
		row.findViewById(R.id.icon_add).performClick();
		confirm();
		Intent[] install = new Intent[1];
		assertTrue(Host.idleUntil(() -> (install[0] = Host.nextStarted()) != null, 10000));
		// The installer intent carries the apk MIME type and points at the downloaded file.
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("/sdcard/.xgn/apk/yunci4.apk", install[0].getData().getPath());
		assertEquals(1, Host.requests("GET https://downloads.example/files/yunci4.apk").size());
		// the installer starts on the download's thread, before the toast's message
		assertTrue(Host.idleUntil(() -> "请在安装完成后，重新加入生词本。".equals(ShadowToast.getTextOfLatestToast()), 5000));

		PackageInfo remword = new PackageInfo();
		remword.packageName = "panso.remwordfour";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(remword);
		// With the package present, the plus icon sends the word through the com.yunci.search
		// action instead.
		row.findViewById(R.id.icon_add).performClick();
		Intent search = Host.nextStarted();
		assertEquals("com.yunci.search", search.getAction());
		assertEquals("kite", search.getStringExtra("EXTRA_QUERY"));
	}

	@Test
	public void anApkSmallerThanTheMinimumOrAnErrorPageIsNotHandedToTheInstaller() throws Exception {
		made.add(new File(NetUtils.APK_DIR, "yunci4.apk"));
		// The last argument is the minimum size: 2L << 20 is 2097152 bytes, more than the served
		// apk, so the download is refused.
		NetUtils.downloadAndSetupApk("http://downloads.example/files/yunci4.apk", true,
				Robolectric.setupActivity(Activity.class), null, 2L << 20);
		assertTrue(Host.idleUntil(() -> "download size small than minSize.".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(Host.nextStarted());
		// a server without the file answers 404
		NetUtils.downloadAndSetupApk("http://mirror1.example/files/yunci4.apk", true, Robolectric.setupActivity(Activity.class));
		// mirror1 lacks the file and answers 404, and the toast shows that code.
		assertTrue(Host.idleUntil(() -> "下载失败，服务器返回码[404]".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(Host.nextStarted());
	}

	@Test
	public void theWordOpensItsDictionaryPage() throws Exception {
		// Tapping the word opens WordDetailActivity with the word as its extra.
		kiteRow().findViewById(R.id.word_text).performClick();
		Intent page = Host.nextStarted();
		assertEquals("kite", page.getStringExtra("word"));
		WordDetailActivity w = (WordDetailActivity) Host.open(page);
		assertTrue(Host.idleUntil(() -> shadowOf(w.webView).getLastLoadedUrl() != null, 3000));
		// The page is the dictionary's mini page for the word, with UTF-8 requested in the query.
		assertEquals("http://dict.cn/mini.php?utf-8=true&q=kite", shadowOf(w.webView).getLastLoadedUrl());
		// Reporting full progress puts the web view into the content view as its first child.
		shadowOf(w.webView).getWebChromeClient().onProgressChanged(w.webView, 100);
		assertEquals(w.webView, ((FrameLayout) w.findViewById(android.R.id.content)).getChildAt(0));
	}

	@Test
	public void playFetchesTheSoundLinkedFromTheDictionaryPageAndCachesIt() throws Exception {
		// Both the cached sound and the saved page for sky are cleared, so play() must fetch both.
		File sound = new File("/sdcard/.xgn/word/mp3/sky.mp3");
		made.add(sound);
		made.add(new File("/sdcard/.xgn/word/detail/sky.detail"));
		sound.delete();
		new File("/sdcard/.xgn/word/detail/sky.detail").delete();
		StandInServer.log().clear();
		new Word("sky", "n. 天空").play();
		assertTrue(Host.idleUntil(() -> started(sound.getPath()), 10000));
		// More than 1000 bytes shows that a real file was saved, not an empty one.
		assertTrue(sound.length() > 1000);
		// The dictionary page is fetched first and its sound link second; the q value of the
		// second request comes from that page.
		assertEquals("[GET dict.cn/mini.php?q=sky, GET mp3.dict.cn/mp3.php?q=736b79]",
				Host.requests("dict.cn").toString());
	}

	@Test
	public void theSoundLinkComesFromTheSavedPage() throws Exception {
		File sound = new File("/sdcard/.xgn/word/mp3/red.mp3"), page = new File("/sdcard/.xgn/word/detail/red.detail");
		made.add(sound);
		made.add(page);
		sound.delete();
		// Saves a page whose only sound link is an ssplay call, with no sound file cached.
		page.getParentFile().mkdirs();
		Files.write(page.toPath(), "<a onClick=\"ssplay('6b697465');\">kite</a>".getBytes());
		StandInServer.log().clear();
		new Word("red", "adj.").play();
		assertTrue(Host.idleUntil(() -> started(sound.getPath()), 10000));
		// Only the sound is fetched, with the code taken as given from the saved page, even though
		// its link text names another word.
		assertEquals("[GET mp3.dict.cn/mp3.php?q=6b697465]", Host.requests("dict.cn").toString());
	}
}
