package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceScreen;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalranix.core.dto.PlayAudio;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.R;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import standin.Lessons;
import standin.Lessons.Lesson;
import standin.StandInServer;

/** The audio player started with lessons' PlayAudio (Curriculum.getEnPlayAudio), and its settings. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	/**
	 * Lesson numbers taken in order by open, so open(2) uses "1" and "3".
	 */
	static final String[] LESSONS = { "1", "3", "5" };
	/**
	 * Every audio file a test writes, deleted in tearDown so no test sees another test's files.
	 */
	final ArrayList<File> made = new ArrayList<File>();
	ActivityController<AudioPlayerActivity> controller;
	AudioPlayerActivity a;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		// the settings' getters keep the preferences of the app they first saw; each test has a new app
		ReflectionHelpers.setStaticField(AudioPlayerSettingActivity.class, "prefs", null);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			// Pausing, stopping and destroying runs the activity's full shutdown before the next
			// test.
			controller.pause().stop().destroy();
		}
		for (File f : made) {
			f.delete();
		}
	}

	/** Starts the player with the first count lessons, their audio files written where the lessons keep them. */
	AudioPlayerActivity open(int count) throws Exception {
		ArrayList<PlayAudio> list = new ArrayList<PlayAudio>();
		for (int i = 0; i < count; i++) {
			Lesson l = Lessons.find("1", LESSONS[i]);
			// book 1's lesson as the lesson screen holds it, numbered 9x so that its audio file is the test's own
			Curriculum cur = new Curriculum();
			cur.setBookNumber("1");
			// The "9" prefix makes the second lesson appear as lesson 93 in row 1 of the list, as
			// the first test expects.
			cur.setCurNumber("9" + l.cur);
			cur.setBookEnContent(l.en());
			PlayAudio audio = cur.getEnPlayAudio();
			File f = new File(audio.getLocalPath());
			// The directory of the local path may not exist yet.
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(StandInServer.mp3(l.audioSeconds()));
			}
			made.add(f);
			list.add(audio);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerActivity.class)
				.putParcelableArrayListExtra("listAudio", list);
		controller = Robolectric.buildActivity(AudioPlayerActivity.class, intent).setup();
		return a = controller.get();
	}

	/**
	 * Runs every main-looper task that falls due within millis; this is how the tests move time
	 * forward.
	 */
	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The null check matters after the sleep timer, which leaves mediaPlayer null.
	 */
	boolean playing() {
		return a.mediaPlayer != null && a.mediaPlayer.isPlaying();
	}

	@Test
	public void playsTheListPausesSeeksAndMovesBetweenAudios() throws Exception {
		open(3);
		ListView list = (ListView) a.findViewById(R.id.audio_list);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("新概念第1册第93课", ((TextView) list.getChildAt(1).findViewById(R.id.display)).getText().toString());
		assertTrue(playing());
		int duration = a.mediaPlayer.getDuration();
		assertEquals(String.format("00:%02d", duration / 1000), text(R.id.play_all_time));
		advance(5000);
		assertTrue(Host.idleUntil(() -> "00:05".equals(text(R.id.play_current_time)), 3000));
		// The seek bar runs from 0 to 200 over the duration. With a 20000 ms audio, progress 50 is
		// 50 * 20000 / 200 = 5000 ms, which is 5 seconds.
		assertEquals(5, a.seekBar.getProgress() * duration / 200 / 1000);

		a.pauseButton.performClick();
		assertTrue(!playing() && a.playButton.getVisibility() == View.VISIBLE);
		a.playButton.performClick();
		assertTrue(playing() && a.pauseButton.getVisibility() == View.VISIBLE);

		SeekBar.OnSeekBarChangeListener seek = shadowOf(a.seekBar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(a.seekBar);
		a.seekBar.setProgress(150);
		seek.onStopTrackingTouch(a.seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		// Progress 150 of 200 is three quarters of the duration. Whole seconds are compared so
		// that millisecond rounding doesn't matter.
		assertEquals(duration * 150 / 200 / 1000, a.mediaPlayer.getCurrentPosition() / 1000);

		a.findViewById(R.id.next).performClick();
		assertEquals(1, a.currentIndex);
		assertTrue(playing());
		assertEquals("Q: Where is the lamp?", a.lrcAdapter.getItem(0).toString());
		a.findViewById(R.id.prev).performClick();
		assertEquals(0, a.currentIndex);

		// With the second lesson's file gone, moving on to it shows the missing-audio toast.
		made.get(1).delete();
		a.findViewById(R.id.next).performClick();
		assertEquals(a.getString(R.string.mjkf_audio_not_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lyricsScrollWithThePositionAndHideByTheSettings() throws Exception {
		open(1);
		a.findViewById(R.id.audio_player_topbar_btn_lrc).performClick();
		assertEquals(View.VISIBLE, a.lrcListView.getVisibility());
		LinearLayout rows = a.lrcListView.getContainer();
		// The first lesson has five lyric rows, and row 1 holds an English line with its
		// translation.
		assertEquals(5, rows.getChildCount());
		assertEquals("Look at the sky, Anna.\n看天上，安娜。\n", Host.texts(rows.getChildAt(1)));
		advance(5000);
		// the line of 00:04.60 is the current one
		assertTrue(Host.idleUntil(() -> a.lrcAdapter.selected == 2, 3000));
		assertTrue(Host.idleUntil(() -> a.lrcListView.getScrollY() > 0, 3000));

		a.getSharedPreferences("mjkf_audio_player_setting", 0).edit().putBoolean("mjkf_ap_hide_eng_content", true).commit();
		// Pausing and resuming makes the player read its settings again, so row 1 keeps only the
		// translation.
		controller.pause().resume();
		assertEquals("看天上，安娜。\n", Host.texts(rows.getChildAt(1)));
	}

	@Test
	public void menuSetsModeOpensSettingsShiftsLyricsAndSleepTimerStopsPlaying() throws Exception {
		open(2);
		shadowOf(a).clickMenuItem(R.id.play_mode_reverse);
		assertTrue(text(R.id.audio_player_top_bar_title).endsWith("[" + a.getString(R.string.mjkf_ap_play_mode_reverse) + "]"));
		// The settings item starts AudioPlayerSettingActivity rather than acting inside the
		// player.
		shadowOf(a).clickMenuItem(R.id.mjkf_audio_player_setting);
		assertEquals(AudioPlayerSettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		// lyrics 200 ms earlier: the line of 00:02.10 is current at 1.95 s (told by the player's progress)
		shadowOf(a).clickMenuItem(R.id.play_next_100m);
		shadowOf(a).clickMenuItem(R.id.play_next_100m);
		// Pausing first keeps playback from moving the position away from the 1.95 s set below.
		a.pauseButton.performClick();
		a.mediaPlayer.seekTo(1950);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 3; i++) {
			// The progress listener is called by hand, the way the player's progress would call
			// it.
			new AudioPlayerProgressListener(a).onPositionChanged(a.mediaPlayer, 39);
		}
		assertEquals(1, a.lrcAdapter.selected);
		a.playButton.performClick();

		shadowOf(a).clickMenuItem(R.id.mjkf_ap_sleep_mode);
		// Item 3 of the sleep dialog sets five minutes, as the toast confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertEquals("播放将在5分钟停止。", ShadowToast.getTextOfLatestToast());
		// One second before the five minutes are up it still plays. Two seconds later the player
		// is gone and the play button is back.
		advance(5 * 60 * 1000 - 1000);
		assertTrue(playing());
		advance(2000);
		assertNull(a.mediaPlayer);
		assertEquals(View.VISIBLE, a.playButton.getVisibility());
	}

	/** Clicks a preference of the settings screen as its list row would. */
	static void click(AudioPlayerSettingActivity s, String key) {
		PreferenceScreen root = s.getPreferenceScreen();
		for (int i = 0; i < root.getRootAdapter().getCount(); i++) {
			// Identity comparison finds the adapter position of the preference with that key.
			// Calling onItemClick at that position acts as a tap on its row.
			if (root.getRootAdapter().getItem(i) == root.findPreference(key)) {
				root.onItemClick(null, null, i, 0);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void choose(AudioPlayerSettingActivity s, String key, int item) {
		click(s, key);
		// Picks a list item in the dialog the preference opened, then idles so the choice is
		// stored.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void changedSettingsApplyWhenThePlayerShowsAgain() throws Exception {
		open(1);
		a.findViewById(R.id.audio_player_topbar_btn_lrc).performClick();
		shadowOf(a).clickMenuItem(R.id.mjkf_audio_player_setting);
		// The player is paused while the settings change, so that resuming it applies them.
		controller.pause();
		AudioPlayerSettingActivity s = (AudioPlayerSettingActivity) Host.open(Host.nextStarted());
		choose(s, "mjkf_ap_play_mode_setting", 1);
		choose(s, "mjkf_ap_display_font_size", 5);
		choose(s, "mjkf_ap_display_use_mode", 0);
		click(s, "mjkf_ap_hide_tra_content");
		click(s, "mjkf_ap_display_bg_color");
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		View hue = picker.findViewById(R.id.mjkf_color_picker_viewHue);
		// A touch a quarter of the way down the hue bar picks a hue, and the OK button stores the
		// resulting colour under mjkf_ap_display_bg_color.
		hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, hue.getMeasuredHeight() / 4, 0));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		int bg = s.getSharedPreferences("mjkf_audio_player_setting", 0).getInt("mjkf_ap_display_bg_color", 0);
		assertTrue(bg != 0xFFDEFCFF);

		controller.resume();
		// After resume the player must show reverse mode from the first choice and the stored
		// background. Rows must leave out the hidden translation and use the colour and size the
		// assertions expect from the display choices.
		assertTrue(text(R.id.audio_player_top_bar_title).endsWith("[" + a.getString(R.string.mjkf_ap_play_mode_reverse) + "]"));
		assertEquals(bg, ((ColorDrawable) a.findViewById(R.id.mjkf_audio_player_root).getBackground()).getColor());
		ViewGroup row = (ViewGroup) a.lrcListView.getContainer().getChildAt(1);
		TextView english = (TextView) row.getChildAt(0);
		assertEquals("Look at the sky, Anna.\n", Host.texts(row));
		assertEquals(0xFF0E1E29, english.getCurrentTextColor());
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, a.getResources().getDisplayMetrics()),
				english.getTextSize(), 0.01);
	}

	/** Plays index from in the mode to its end; returns the index that plays next. */
	int next(String mode, int from) {
		a.playMode = mode;
		a.playIndex(from);
		// Advancing 10 ms past the remaining time lets completion fire and start the next audio.
		advance(a.mediaPlayer.getDuration() - a.mediaPlayer.getCurrentPosition() + 10);
		assertTrue(playing());
		return a.currentIndex;
	}

	@Test
	public void completionMovesOnByThePlayMode() throws Exception {
		open(3);
		// Order goes from 0 to 1 and wraps from 2 to 0, and Reverse wraps from 0 to 2.
		// ForeachSingle replays 1, and Random may land on any of the three.
		assertEquals(1, next("Order", 0));
		assertEquals(0, next("Order", 2));
		assertEquals(2, next("Reverse", 0));
		assertEquals(1, next("ForeachSingle", 1));
		int random = next("Random", 0);
		assertTrue(random >= 0 && random < 3);
	}
}
