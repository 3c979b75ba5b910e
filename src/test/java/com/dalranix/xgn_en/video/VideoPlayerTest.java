/*
 * Robolectric tests of VideoPlayerActivity: a lesson video under /sdcard/.xgn/mp4, stored with its
 * head bytes swapped, is swapped to plain when the player opens it and swapped back after the
 * player is destroyed, and the controls, gestures, video chooser and the static des routine are
 * checked. Each test first creates its files with sdcard(), which records every file and every
 * missing folder in made so that tearDown removes them. play() then drives the activity until it
 * shows and plays the video, and leave() takes it through the rest of its lifecycle and polls
 * until the head is swapped again.
 */
package com.dalranix.xgn_en.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.ListView;

import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	/** An MP4 head ("ftyp" box) and the same head swapped as the server stores it. */
	static final byte[] PLAIN = { 0, 0, 0, 24, 'f', 't' }, SWAPPED = { 0, 0, 24, 0, 't', 'f' };

	/**
	 * Every file and folder that sdcard() created, so tearDown can delete them after each test.
	 */
	private final List<File> made = new ArrayList<File>();

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@After
	public void tearDown() {
		// Sorting by path length, longest first, puts every file before the folders that hold it,
		// since File.delete does nothing on a folder that is not empty;
		// /sdcard/.xgn/mp4/v2test.x264.mp4 goes before /sdcard/.xgn/mp4.
		made.sort((x, y) -> y.getPath().length() - x.getPath().length());
		for (File f : made) {
			f.delete(); // deepest first: the files, then the folders made for them
		}
	}

	/** A file of the given size and head under /sdcard, removed afterwards with the folders made for it. */
	private File sdcard(String path, int size, byte[] head) throws Exception {
		File f = new File(path);
		// Climbs from the parent folder and records each folder that does not exist yet, stopping
		// at the first one that does, so folders already present are never deleted; the path must
		// be absolute or the climb reaches a null parent.
		for (File d = f.getParentFile(); !d.exists(); d = d.getParentFile()) {
			made.add(d);
		}
		// The folders are made only after the climb, because the climb relies on exists() being
		// false for the new ones.
		f.getParentFile().mkdirs();
		made.add(f);
		// The file is all zeros apart from the head at its start; head must be no longer than size
		// or arraycopy throws (notes.txt below is 10 bytes with a 6-byte head).
		byte[] b = new byte[size];
		System.arraycopy(head, 0, b, 0, head.length);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(b);
		}
		return f;
	}

	/**
	 * Reads the six bytes at offset at; readFully throws if fewer than six remain, and leave()
	 * treats that as not swapped yet.
	 */
	static byte[] head(File f, long at) throws Exception {
		byte[] b = new byte[6];
		try (RandomAccessFile r = new RandomAccessFile(f, "r")) {
			r.seek(at);
			r.readFully(b);
		}
		return b;
	}

	/** The player on a lesson video, decoded and shown on its surface. */
	static ActivityController<VideoPlayerActivity> play(File mp4) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putExtra("uri", "file:///" + mp4.getAbsolutePath()).putExtra("from", "xgn");
		// setup() takes the activity through create, start and resume before the test touches it.
		ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, i).setup();
		VideoPlayerActivity a = c.get();
		// Fails the test if the activity has not set currentFile within 10000 ms of looper time.
		assertTrue(Host.idleUntil(() -> a.currentFile != null, 10000));
		// Robolectric's fake surface holder only records its callbacks and never creates a
		// surface, so the test calls surfaceCreated on each one to let the VideoView begin
		// playing.
		for (SurfaceHolder.Callback cb : shadowOf(a.videoView).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(a.videoView.getHolder());
		}
		// The result is not checked here; tests that need playback assert isPlaying themselves.
		Host.idleUntil(() -> a.videoView.isPlaying(), 3000);
		return c;
	}

	/** Leaves the player and waits for the file to be swapped back. */
	static void leave(ActivityController<VideoPlayerActivity> c, File mp4) throws Exception {
		// The lifecycle steps run in Android's order; the swap back can finish after destroy
		// returns, so the head is polled for up to 5000 ms, and a failed read counts as not done.
		c.pause().stop().destroy();
		assertTrue(Host.idleUntil(() -> {
			try {
				return Arrays.equals(SWAPPED, head(mp4, 0));
			} catch (Exception e) {
				return false;
			}
		}, 5000));
	}

	static void idleFor(long millis) {
		// The main looper's clock moves on by millis, and any posted or delayed messages that fall
		// due in that time are run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(Activity a, int action, long downTime) {
		// DOWN and UP of one gesture share downTime, while the event time is now, so after
		// idleFor(1000) the UP of a long press is 1000 ms after its DOWN; every touch lands at
		// (200, 300).
		a.onTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 200, 300, 0));
	}

	@Test
	public void playerUnswapsTheLessonVideoPlaysItAndSwapsItBackOnLeaving() throws Exception {
		// At 5200000 bytes the file holds one whole block of the 5120000 bytes used in the des
		// test, so only the head at offset 0 is swapped.
		File mp4 = sdcard("/sdcard/.xgn/mp4/v2test.x264.mp4", 5200000, SWAPPED);
		ActivityController<VideoPlayerActivity> c = play(mp4);
		VideoPlayerActivity a = c.get();
		assertArrayEquals(PLAIN, head(mp4, 0));
		assertTrue(a.videoView.isPlaying());
		assertTrue(a.controlsPopup.isShowing() && a.titlePopup.isShowing());
		int duration = a.videoView.getDuration();
		assertTrue(duration > 0);
		assertEquals(duration, a.progressBar.getMax());
		// The title shows the duration as hours:minutes:seconds; for 83000 ms that is 0,
		// 83000/60000 % 60 = 1 and 83000/1000 % 60 = 23, so "00:01:23".
		assertEquals(String.format("%02d:%02d:%02d", duration / 3600000, duration / 60000 % 60, duration / 1000 % 60),
				a.titleText.getText().toString());
		// After 3000 ms of looper time the progress bar has moved and the elapsed time reads
		// between 1 and 9 seconds.
		idleFor(3000);
		assertTrue(a.progressBar.getProgress() > 0);
		assertTrue(a.timeText.getText().toString().matches("00:00:0[1-9]"));

		// The back button of the title bar finishes the activity; leave() then runs the remaining
		// lifecycle steps.
		a.titlePopup.getContentView().findViewById(R.id.video_button_backword).performClick();
		assertTrue(a.isFinishing());
		leave(c, mp4);
	}

	@Test
	public void controlsAndGesturesDoWhatTheyMean() throws Exception {
		File mp4 = sdcard("/sdcard/.xgn/mp4/v2test.x264.mp4", 5200000, SWAPPED);
		// The fast-forward step below moves on from the lesson video, and this clip is the other
		// video under /sdcard for it to reach.
		sdcard("/sdcard/v2test_clips/holiday.mp4", 2000, PLAIN);
		ActivityController<VideoPlayerActivity> c = play(mp4);
		VideoPlayerActivity a = c.get();
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);

		// idle: the controls hide; a tap shows them again
		idleFor(7000);
		assertFalse(a.controlsShowing);
		// A DOWN and UP with one downTime is a tap; the 400 ms wait lets its handling run and
		// keeps it apart from the two taps that follow.
		long t = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, t);
		touch(a, MotionEvent.ACTION_UP, t);
		idleFor(400);
		assertTrue(a.controlsShowing);
		// double tap: full screen <-> the video's aspect
		boolean fill = a.titleBarHidden;
		t = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, t);
		touch(a, MotionEvent.ACTION_UP, t);
		idleFor(100);
		t = SystemClock.uptimeMillis();
		touch(a, MotionEvent.ACTION_DOWN, t);
		touch(a, MotionEvent.ACTION_UP, t);
		assertNotEquals(fill, a.titleBarHidden);
		// long press: pause, again: play
		t = SystemClock.uptimeMillis();
		// Holding the press for 1000 ms makes it a long press, which pauses.
		touch(a, MotionEvent.ACTION_DOWN, t);
		idleFor(1000);
		touch(a, MotionEvent.ACTION_UP, t);
		assertFalse(a.videoView.isPlaying());
		a.playPauseButton.performClick();
		assertTrue(a.videoView.isPlaying());

		// volume: the button shows the SoundView, a long press mutes
		a.volumeButton.performClick();
		assertTrue(a.volumePopup.isShowing());
		// The first long click mutes the music stream; the second sets it back to currentVolume,
		// which therefore holds the level from before muting.
		a.volumeButton.performLongClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		a.volumeButton.performLongClick();
		assertEquals(a.currentVolume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// the title bar's about button pauses under a dialog whose button plays on
		a.titlePopup.getContentView().findViewById(R.id.video_button_list).performClick();
		// The about button pauses the video under a dialog, and its cancel button dismisses the
		// dialog and plays on.
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertFalse(a.videoView.isPlaying());
		about.findViewById(R.id.mjkf_video_cancel).performClick();
		assertFalse(about.isShowing());
		assertTrue(a.videoView.isPlaying());

		// paused, then on to the next video, which plays: the button pauses it
		a.playPauseButton.performClick();
		a.controlsPopup.getContentView().findViewById(R.id.video_controller_fastforward).performClick();
		assertTrue(Host.idleUntil(() -> a.videoView.isPlaying(), 3000));
		a.playPauseButton.performClick();
		assertFalse(a.videoView.isPlaying());
		leave(c, mp4);
	}

	@Test
	public void chooserListsTheVideosUnderSdcardAndThePickPlays() throws Exception {
		File mp4 = sdcard("/sdcard/.xgn/mp4/v2test.x264.mp4", 5200000, SWAPPED);
		// holiday.mp4 must be listed, notes.txt must not be, and day.one.mp4 checks that dots in a
		// folder's or a file's name do not hide a video.
		File clip = sdcard("/sdcard/v2test_clips/holiday.mp4", 2000, PLAIN);
		sdcard("/sdcard/v2test_clips/notes.txt", 10, PLAIN);
		sdcard("/sdcard/v2test.trips/day.one.mp4", 2000, PLAIN); // dots in a folder's and a file's name
		ActivityController<VideoPlayerActivity> c = play(mp4);
		VideoPlayerActivity a = c.get();

		// The stop button opens the chooser for a result.
		a.controlsPopup.getContentView().findViewById(R.id.video_controller_stop).performClick();
		Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
		// The player is paused by hand, as Android would pause it when the chooser comes to the
		// front; c.resume() below balances this before leave().
		c.pause();
		// Kept so the test can check that the picked video gets a new MediaPlayer.
		MediaPlayer lessonPlayer = a.videoView.mediaPlayer;
		Activity chooser = Host.open(choose);
		ListView list = chooser.findViewById(R.id.choose_video_list);
		// A ListView makes no rows until it is measured and laid out; 2000 px of height leaves
		// room for every row.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		int index = -1;
		for (int i = 0; i < list.getChildCount(); i++) {
			String name = Host.texts(list.getChildAt(i));
			assertFalse(name.contains("notes.txt"));
			// Only an exact match counts, since each row's text ends in a newline.
			if (name.equals("holiday.mp4\n")) {
				index = i;
			}
		}
		assertTrue(index >= 0);
		assertTrue(Host.texts(list), Host.texts(list).contains("day.one.mp4\n"));
		list.performItemClick(list.getChildAt(index), index, index);
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// Robolectric does not pass the chooser's result back by itself, so it is handed to the
		// player here.
		shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		// The picked row's index is also the video's place in the static playList, so the chooser
		// lists videos in playList order.
		assertEquals(index, VideoPlayerActivity.currentIndex);
		assertEquals(clip.getAbsolutePath(), ((VideoPlayerActivity.MovieInfo) VideoPlayerActivity.playList.get(index)).path);
		assertTrue(Host.idleUntil(() -> a.videoView.isPlaying(), 3000));
		assertNotSame(lessonPlayer, a.videoView.mediaPlayer);
		c.resume();
		leave(c, mp4);
	}

	@Test
	public void desSwapsTheHeadOfEveryWholeBlockAndUndoesItself() throws Exception {
		File f = File.createTempFile("v2test", ".mp4");
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			// With blocks of 5120000 bytes the heads sit at 0, 5120000 and 10240000; the third
			// block would end at 15360000, past the 10300000-byte file, so it is not whole.
			r.setLength(10300000);
			r.write(PLAIN);
			r.seek(5120000);
			r.write(PLAIN);
			r.seek(10240000);
			r.write(PLAIN);
		}
		List<Object> progress = new ArrayList<Object>();
		// Records each progress message as its what and obj, in the order they arrive.
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				progress.add(msg.what + " " + msg.obj);
			}
		};
		VideoPlayerActivity.des(f, h);
		// The progress messages go through the main looper, so they are recorded only once idleFor
		// runs them.
		idleFor(10);
		assertArrayEquals(SWAPPED, head(f, 0));
		assertArrayEquals(SWAPPED, head(f, 5120000));
		assertArrayEquals(PLAIN, head(f, 10240000)); // the last block ends past the file: left alone
		assertEquals("[8 解析视频教程 49%, 8 解析视频教程 99%]", progress.toString());
		// A null handler is accepted, and a second pass restores PLAIN at both whole-block heads,
		// so des undoes itself.
		VideoPlayerActivity.des(f, null);
		assertArrayEquals(PLAIN, head(f, 0));
		assertArrayEquals(PLAIN, head(f, 5120000));
		f.delete();
	}
}
