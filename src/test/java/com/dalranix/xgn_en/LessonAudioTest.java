/*
 * Tests MenuBookActivity's lesson audio under Robolectric. It covers downloading a missing mp3 on
 * play or from the download bar, falling back to the mirrors listed in app_config.txt, and play,
 * pause and rewind. It also covers seek bar to sentence lookup, sentence taps, loop and play-once
 * with auto-next, and time formatting. setUp installs the mirror list and records every
 * MediaPlayer the shadow creates, so tearDown can release them; audio files are recorded in made
 * and deleted afterwards. open installs and launches a lesson, loaded waits for its sentence
 * adapter, and tick advances the main looper clock in 500 ms steps.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.domain.BookContent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Issue 6: the lesson's audio (sentences 1_1: Q at 0.05 s, then 2.10, 4.60, 6.80, 9.20 s; rows 0 and 6 blank). */
@RunWith(RobolectricTestRunner.class)
public class LessonAudioTest {

	static final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	final List<File> made = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// no ad tactics: Robolectric runs an ad's slide-in at once, moving the clock
		StandInServer.data().put("app_config.txt", "http://mirror1.example/xgn\nhttp://mirror2.example/xgn");
		// The list is static and outlives test instances, so it is cleared before each test.
		players.clear();
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(p));
	}

	@After
	public void tearDown() {
		for (MediaPlayer p : players) {
			p.release();
		}
		for (File f : made) {
			f.delete();
		}
	}

	/** Installs the lessons and opens one, as the lesson list does; returns it once loaded. */
	static MenuBookActivity open(String book, String cur) throws Exception {
		StartUpTest.start();
		// Loads the lessons and refreshes their audio marks before find, so the BookContent placed
		// in the intent is read after that refresh.
		BookContentDao.Get().findAllByBookNumber();
		BookContentDao.Get().refreshHasAudioMark();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MenuBookActivity.class);
		i.putExtra("BookContent", BookContentDao.Get().find(book, cur));
		return loaded((MenuBookActivity) Host.open(i));
	}

	static MenuBookActivity loaded(MenuBookActivity a) throws Exception {
		assertTrue(Host.idleUntil(() -> a.sentencesAdapter != null, 10000));
		return a;
	}

	/** The lesson's English audio, missing (false) or in place (true). */
	File audio(String code, boolean present) throws Exception {
		File f = new File("/sdcard/.xgn/mp3/en/" + code + ".mp3");
		// Deletes any earlier copy and records the file even when it is left absent. tearDown then
		// removes whatever the app downloads to that path.
		f.delete();
		made.add(f);
		if (present) {
			f.getParentFile().mkdirs();
			// The 12.2 s file outlasts the last sentence, which starts at 9.20 s.
			Files.write(f.toPath(), StandInServer.mp3(12.2));
		}
		return f;
	}

	static void tick(int millis) throws Exception {
		// Each step moves the looper clock 500 ms, sleeps 120 ms of real time for worker threads,
		// then runs what they posted. tick(5000) makes ten steps, and tick(1) still makes one.
		for (int t = 0; t < millis; t += 500) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(120);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static boolean playing(MenuBookActivity a) {
		return a.mediaPlayer != null && a.mediaPlayer.isPlaying();
	}

	/** The sentence row shown highlighted, -1 for none. */
	static int highlighted(MenuBookActivity a) {
		for (int i = 0; i < a.sentencesAdapter.getCount(); i++) {
			View row = a.sentencesAdapter.getView(i, null, new FrameLayout(a));
			// Rows are rebuilt with a null convertView and a throwaway parent. The highlight is
			// found by its exact background color, so each row's background must be a
			// ColorDrawable.
			if (((ColorDrawable) row.getBackground()).getColor() == Color.argb(80, 52, 167, 196)) {
				return i;
			}
		}
		return -1;
	}

	/** Drags the seek bar's thumb to the given progress (0..200). */
	static void drag(SeekBar bar, int progress) {
		// Places x on the track between the paddings. On a 200 px bar with no padding, progress
		// 100 lands at x = 100.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / 200f;
		long t = SystemClock.uptimeMillis();
		// DOWN then UP at the same x, 50 ms apart, makes a tap at that point of the track.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
	}

	@Test
	public void playDownloadsTheMissingAudioThenPlaysPausesAndStopsWithTheSentenceHighlighted() throws Exception {
		File mp3 = audio("1_1", false);
		MenuBookActivity a = open("1", "1");
		a.playButton.performClick();
		assertTrue(Host.idleUntil(() -> playing(a), 10000));
		// The size check shows the downloaded file has real content.
		assertTrue(mp3.length() > 100000);
		assertTrue(BookContentDao.Get().find("1", "1").isHasAudioEnMark());
		assertEquals(View.VISIBLE, a.pauseButton.getVisibility());

		tick(5000);
		int position = a.mediaPlayer.getCurrentPosition();
		assertEquals(MenuBookActivity.formatTime(position / 1000), a.currentTimeView.getText().toString());
		// Progress runs to 200, so 5000 ms into a 12200 ms clip is about 82. The tolerance of 8
		// allows the bar to lag the player.
		assertEquals(200f * position / a.mediaPlayer.getDuration(), a.progressSeekBar.getProgress(), 8);
		assertEquals(3, highlighted(a)); // "Is that your kite?" from 4.60 s

		a.pauseButton.performClick();
		tick(1000);
		assertFalse(playing(a));
		// Pausing must hold the position within 600 ms of the value read before.
		assertEquals(position, a.mediaPlayer.getCurrentPosition(), 600);
		assertEquals(View.VISIBLE, a.playButton.getVisibility());

		a.findViewById(R.id.btn_rewind).performClick();
		// Rewind leaves no player and zeroes the seek bar.
		assertNull(a.mediaPlayer);
		assertEquals(0, a.progressSeekBar.getProgress());
	}

	@Test
	public void seekBarFindsTheSentenceAtItsTimeAndASentenceTapPlaysItThenPauses() throws Exception {
		audio("1_1", true);
		MenuBookActivity a = open("1", "1");
		a.playButton.performClick();
		tick(500);
		// sentence lookup by time: inside "Is that your kite?", in the first sentence, in the last one
		int[][] cases = { { 100, 3 }, { 30, 1 }, { 190, 5 } };
		// With a 12200 ms clip, progress 100 seeks to 6100 ms (row 3, from 4.60 s) and 30 seeks to
		// 1830 ms (row 1, before 2.10 s). Progress 190 seeks to 11590 ms, which is row 5, after
		// 9.20 s.
		for (int[] c : cases) {
			drag(a.progressSeekBar, c[0]);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(c[0] / 200f * a.mediaPlayer.getDuration(), a.mediaPlayer.getCurrentPosition(), 200);
			assertEquals(c[1], highlighted(a));
		}

		a.findViewById(R.id.btn_rewind).performClick();
		// Taps row 3 after the rewind, so playback starts at that sentence's 4.60 s and the time
		// reads "00:04".
		a.sentenceListView.performItemClick(null, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(playing(a));
		assertEquals(4600, a.mediaPlayer.getCurrentPosition(), 100);
		assertEquals("00:04", a.currentTimeView.getText().toString());
		// not playing before the tap: it pauses when the next sentence (6.80 s) is due
		assertTrue(Host.idleUntil(() -> !playing(a), 6000));
	}

	@Test
	public void loopReplaysAndPlayOnceWithAutoNextOpensTheNextLessonAndPlaysIt() throws Exception {
		audio("1_1", true);
		audio("1_3", false);
		MenuBookActivity a = open("1", "1");
		// The toasts show that prevButton switches to loop mode and reveals nextButton, which
		// switches back to play once.
		a.prevButton.performClick();
		assertEquals("循环播放", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.nextButton.getVisibility());
		a.playButton.performClick();
		// Running a second past the duration proves the loop: the player is still playing, near
		// the start again.
		tick(a.mediaPlayer.getDuration() + 1000);
		assertTrue(playing(a));
		assertTrue(a.mediaPlayer.getCurrentPosition() < 2000);

		a.nextButton.performClick();
		assertEquals("播放一次", ShadowToast.getTextOfLatestToast());
		// Turns on auto-next through the settings file that CurriculumSettingActivity reads, so
		// the end of this play-once run starts the next lesson.
		settings().edit().putBoolean("auto_into_next_cur", true).commit();
		tick(a.mediaPlayer.getDuration());
		Intent next = Host.nextStarted();
		assertNotNull(next);
		// Book 1 has lessons 1, 3 and 5, so the next lesson is 3. Its audio was made absent, so b
		// has to download it before playing.
		assertEquals("3", ((BookContent) next.getSerializableExtra("BookContent")).getCurNumber());
		MenuBookActivity b = loaded((MenuBookActivity) Host.open(next));
		assertTrue(Host.idleUntil(() -> playing(b), 10000));
	}

	/** The lesson settings that CurriculumSettingActivity's getters read. */
	static android.content.SharedPreferences settings() throws Exception {
		return RuntimeEnvironment.getApplication().getSharedPreferences("xgn_menu_config", 0);
	}

	@Test
	public void downloadBarRetriesOnTheNextServerWhenOneFails() throws Exception {
		File mp3 = audio("1_5", false);
		MenuBookActivity a = open("1", "5");
		View bar = a.findViewById(R.id.menubookactivity_downloadbarpanel);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The bar shows the size stored for the lesson, computed as in
		// BuildLessonDatabase.curriculum.
		assertTrue(Host.texts(bar).contains("大小 0.14MB"));
		a.setAudioPath("http://content.example/moved/mp3/en/1_5.mp3"); // the lesson's own server is down
		// Clearing the log after open leaves only the download requests to compare.
		StandInServer.log().clear();

		a.findViewById(R.id.menubookactivity_downloadbartextbutton).performClick();
		assertTrue(Host.idleUntil(() -> bar.getVisibility() == View.GONE, 10000));
		assertTrue(mp3.length() > 100000);
		assertTrue(BookContentDao.Get().find("1", "5").isHasAudioEnMark());
		// The lesson's own URL is tried first, then each mirror from app_config.txt in listed
		// order, until the file arrives.
		assertEquals("[GET content.example/moved/mp3/en/1_5.mp3, GET mirror1.example/xgn/mp3/en/1_5.mp3, "
				+ "GET mirror2.example/xgn/mp3/en/1_5.mp3]", Host.requests("/mp3/").toString());
		// A download from the bar only fetches the file; it does not start playback.
		assertFalse(playing(a));
	}

	@Test
	public void aDownloadThatFailsOnEveryServerLeavesNoAudio() throws Exception {
		// A single mirror is configured, so after the failure toast neither the mp3 nor its _temp
		// file may remain, the mark stays off and no player exists.
		StandInServer.data().put("app_config.txt", "http://mirror1.example/xgn");
		File mp3 = audio("1_5", false);
		MenuBookActivity a = open("1", "5");
		a.setAudioPath("http://content.example/moved/mp3/en/1_5.mp3");
		a.playButton.performClick();
		assertTrue(Host.idleUntil(() -> "下载音频文件失败.".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(mp3.exists());
		assertFalse(new File(mp3.getPath() + "_temp").exists());
		assertFalse(BookContentDao.Get().find("1", "5").isHasAudioEnMark());
		assertNull(a.mediaPlayer);
	}

	@Test
	public void timeIsShownAsMinutesAndSeconds() {
		// Fractions are dropped, so 5.9 gives "00:05". Minutes are not wrapped into hours, so 3725
		// s gives "62:05".
		assertEquals("00:05", MenuBookActivity.formatTime(5.9f));
		assertEquals("02:05", MenuBookActivity.formatTime(125f));
		assertEquals("62:05", MenuBookActivity.formatTime(3725f));
	}
}
