/*
 * Exercises CurriculumSettingActivity, the preference screen that writes the lesson display
 * settings to xgn_menu_config, and checks that the lesson screen reads them back. The helpers tap
 * preference rows through the list view and pick dialog entries as a user would. They idle the
 * main looper after each step so summaries and stored values are up to date. The colour picker is
 * driven by single touch-down events on its hue strip and its saturation/brightness panel, and
 * colours are read from view backgrounds. Lesson screens are opened through LessonScreenTest's
 * helpers after its lessons are installed.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Issue 9: the lesson display settings and the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class LessonSettingsTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/**
	 * This is the preference file the lesson screen reads, so writes here change what a lesson
	 * shows.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("xgn_menu_config", 0);
	}

	static String entry(int array, int i) {
		return RuntimeEnvironment.getApplication().getResources().getStringArray(array)[i];
	}

	static CurriculumSettingActivity openSettings() {
		CurriculumSettingActivity s = Robolectric.buildActivity(CurriculumSettingActivity.class).setup().get();
		// Idling lets the work the screen posts at start finish before the test reads any summary.
		shadowOf(Looper.getMainLooper()).idle();
		return s;
	}

	/** Taps a setting in the list, as a user does. */
	static void tap(CurriculumSettingActivity s, String key) {
		// Finds the row by comparing each adapter item with the Preference object by identity. An
		// unknown key runs past the last row, and the adapter then throws.
		ListAdapter adapter = s.getListView().getAdapter();
		int i = 0;
		while (adapter.getItem(i) != s.findPreference(key)) {
			i++;
		}
		s.getListView().performItemClick(null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a list setting and picks one of its entries. */
	static void choose(CurriculumSettingActivity s, String key, int entry) {
		tap(s, key);
		// The latest dialog must be the list dialog that tap opened; entry is an index into that
		// preference's entries.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String summary(CurriculumSettingActivity s, String key) {
		// String.valueOf turns a missing summary into the text null, so a check against it fails
		// rather than throws.
		return String.valueOf(s.findPreference(key).getSummary());
	}

	static void touch(View v, float x, float y) {
		// Sends only ACTION_DOWN, with equal down and event times; the picker is expected to react
		// to the press alone.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void theLessonScreensSettingsViewOpensTheSettingsWithTheirCurrentChoices() throws Exception {
		LessonScreenTest.installLessons();
		MenuBookActivity lesson = LessonScreenTest.open(LessonScreenTest.lesson("1", "1"));
		// The view with id back opens the settings screen rather than leaving the lesson.
		lesson.findViewById(R.id.back).performClick();
		assertEquals(CurriculumSettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		// A stored background colour shows in the summary as 0x followed by its hex digits.
		prefs().edit().putInt("display_bg_color", 0xff112233).commit();
		CurriculumSettingActivity s = openSettings();
		assertEquals(entry(R.array.display_use_mode, 0), summary(s, "display_use_mode"));
		assertEquals("18sp", summary(s, "display_font_size"));
		assertEquals(entry(R.array.display_content_type, 0), summary(s, "display_content_type"));
		assertEquals(entry(R.array.en_us_switch_array, 0), summary(s, "en_us_switch"));
		assertEquals("选择的色值是[0xff112233]", summary(s, "display_bg_color"));
		// Entry 4 of the font sizes is 22sp, stored as a string; getDisplayFontSize reads it back
		// as the number 22.
		choose(s, "display_font_size", 4);
		assertEquals("22sp", prefs().getString("display_font_size", null));
		assertEquals("22sp", summary(s, "display_font_size"));
		assertEquals(22, CurriculumSettingActivity.getDisplayFontSize());
		// One tap turns the checkbox from its default off to on.
		tap(s, "hide_book_content_tra");
		assertTrue(prefs().getBoolean("hide_book_content_tra", false));
		assertEquals("22sp", summary(openSettings(), "display_font_size"));
	}

	@Test
	public void theDisplayModeSetsTheColourPairsAndHidesTheBaseInfoAtNight() throws Exception {
		LessonScreenTest.installLessons();
		CurriculumSettingActivity s = openSettings();
		// Entry 1 writes a fixed pair of background and font colours and hides the base info panel
		// on the lesson screen.
		choose(s, "display_use_mode", 1);
		assertEquals(entry(R.array.display_use_mode, 1), summary(s, "display_use_mode"));
		assertEquals(0xff192b32, prefs().getInt("display_bg_color", 0));
		assertEquals(0xffb4d5ee, prefs().getInt("display_font_color", 0));
		MenuBookActivity lesson = LessonScreenTest.open(LessonScreenTest.lesson("1", "1"));
		assertEquals(View.GONE, lesson.findViewById(R.id.base_info).getVisibility());
		assertEquals(0xff192b32, colour(lesson.findViewById(R.id.main_view)));

		// Entry 0 restores the class's default colours and shows the base info panel again.
		choose(s, "display_use_mode", 0);
		assertEquals(CurriculumSettingActivity.defaultBgColor, prefs().getInt("display_bg_color", 0));
		assertEquals(CurriculumSettingActivity.defaultFontColor, prefs().getInt("display_font_color", 0));
		assertFalse(prefs().getBoolean("hide_book_content_base_info", true));
		// the custom mode gives back the colours from before the last change (the night ones)
		choose(s, "display_use_mode", 2);
		assertEquals(0xff192b32, prefs().getInt("display_bg_color", 0));
		assertEquals(0xffb4d5ee, prefs().getInt("display_font_color", 0));
		assertEquals(entry(R.array.display_use_mode, 2), summary(openSettings(), "display_use_mode"));
	}

	@Test
	public void theColourPickerReturnsTheColourPicked() throws Exception {
		CurriculumSettingActivity s = openSettings();
		tap(s, "display_font_color");
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		View hue = picker.findViewById(R.id.mjkf_color_picker_viewHue);
		View panel = picker.findViewById(R.id.mjkf_color_picker_viewSatBri);
		View newColour = picker.findViewById(R.id.mjkf_color_picker_warnaBaru);
		assertTrue(hue.getMeasuredHeight() > 0);
		// the top of the hue strip is red (360 wraps to 0), its middle cyan; the panel's top right is full colour
		touch(hue, 1, 0);
		touch(panel, panel.getMeasuredWidth(), 0);
		assertEquals(0xffff0000, colour(newColour));
		touch(hue, 1, hue.getMeasuredHeight() / 2f);
		assertEquals(0xff00ffff, colour(newColour));
		touch(panel, panel.getMeasuredWidth(), panel.getMeasuredHeight() / 2f);
		int half = android.graphics.Color.HSVToColor(new float[] { 180, 1, 0.5f });
		assertEquals(half, colour(newColour));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(half, prefs().getInt("display_font_color", 0));
		// Integer.toHexString of a colour with full alpha gives eight lowercase digits, which
		// matches the summary's format.
		assertEquals("选择的色值是[0x" + Integer.toHexString(half) + "]", summary(s, "display_font_color"));

		// opened again it starts from the stored colour; cancel keeps it
		tap(s, "display_font_color");
		picker = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(half, colour(picker.findViewById(R.id.mjkf_color_picker_warnaLama)));
		assertEquals(half, colour(picker.findViewById(R.id.mjkf_color_picker_warnaBaru)));
		// Touching the panel changes only the new colour, and cancel must leave the stored colour
		// as it was.
		touch(picker.findViewById(R.id.mjkf_color_picker_viewSatBri), 0, 0);
		picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(half, prefs().getInt("display_font_color", 0));
	}

	static int colour(View v) {
		// Throws ClassCastException if the background is not a plain ColorDrawable.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	@Test
	public void backOnTheLessonScreenTheTextFollowsTheNewSettings() throws Exception {
		LessonScreenTest.installLessons();
		ActivityController<MenuBookActivity> ctl = Robolectric.buildActivity(MenuBookActivity.class,
				LessonScreenTest.lesson("2", "1")).setup();
		MenuBookActivity lesson = ctl.get();
		assertTrue(Host.idleUntil(() -> lesson.exercise != null, 10000));
		// The lesson is paused first, as it would be when leaving for the settings; resume is
		// where the screen rereads the preferences.
		ctl.pause();
		CurriculumSettingActivity s = openSettings();
		// Entry 5 gives 24sp, content type 1 centres the text and voice entry 1 switches to the US
		// text. The tap hides translations, and touching the panel's top-left corner picks the
		// white asserted below.
		choose(s, "display_font_size", 5);
		choose(s, "display_content_type", 1);
		choose(s, "en_us_switch", 1);
		tap(s, "hide_book_content_tra");
		tap(s, "display_font_color");
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		touch(picker.findViewById(R.id.mjkf_color_picker_viewSatBri), 0, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ctl.resume();
		shadowOf(Looper.getMainLooper()).idle();

		View row = lesson.sentencesAdapter.getView(2, null, lesson.sentenceListView);
		TextView text = row.findViewById(R.id.text);
		// Sizes are compared in pixels: 24sp times scaledDensity, within 0.01.
		float px = lesson.getResources().getDisplayMetrics().scaledDensity;
		assertEquals("Last Sunday we had a party in the yard.", text.getText().toString());
		assertEquals(24 * px, text.getTextSize(), 0.01);
		assertEquals(0xffffffff, text.getCurrentTextColor());
		assertEquals(Gravity.CENTER_HORIZONTAL, ((LinearLayout.LayoutParams) text.getLayoutParams()).gravity);
		assertEquals(View.GONE, row.findViewById(R.id.translation).getVisibility());
		assertEquals(24 * px, lesson.explainView.getTextSize(), 0.01);
		assertEquals(0xffffffff, lesson.exercise.questionText.getCurrentTextColor());

		// and so does a lesson opened next
		MenuBookActivity next = LessonScreenTest.open(LessonScreenTest.lesson("2", "2"));
		text = next.sentencesAdapter.getView(2, null, next.sentenceListView).findViewById(R.id.text);
		assertEquals(Gravity.CENTER_HORIZONTAL, ((LinearLayout.LayoutParams) text.getLayoutParams()).gravity);
		assertEquals(24 * px, text.getTextSize(), 0.01);
	}
}
