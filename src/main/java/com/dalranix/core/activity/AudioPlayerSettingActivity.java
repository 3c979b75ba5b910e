/*
 * Stores the audio player's display and playback settings in the private preferences file
 * "mjkf_audio_player_setting" and lets the user edit them on a preference screen. The static
 * getters open that file on first use into the shared prefs field while holding prefsLock, then
 * read one key with a fixed default; getPlayMode maps the stored list label to the mode names
 * AudioPlayerActivity compares against. The activity binds its preference screen to the same file
 * name, copies stored values into the controls in onResume, and opens a ColorPickerDialog for the
 * two color keys.
 */
package com.dalranix.core.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.dalranix.core.app.ExApplication;
import com.dalranix.core.utils.RUtils;
import com.dalranix.core.widget.ColorPickerDialog;

/**
 * 音频播放器配置
 *
 */

public class AudioPlayerSettingActivity extends PreferenceActivity {
	/**
	 * Opened through the application context by whichever static getter runs first, then reused by
	 * every later call.
	 */
	private static SharedPreferences prefs;

	public static int getDisplayBgColor() {
		synchronized (prefsLock) {
			if (prefs == null) {
				prefs = ExApplication.Get().getSharedPreferences(
						"mjkf_audio_player_setting", Context.MODE_PRIVATE);
			}
			return prefs.getInt("mjkf_ap_display_bg_color", 0xFFDEFCFF);
		}
	}

	public static int getDisplayFontColor() {
		synchronized (prefsLock) {
			if (prefs == null) {
				prefs = ExApplication.Get().getSharedPreferences(
						"mjkf_audio_player_setting",
						Context.MODE_PRIVATE);
			}
			return prefs.getInt("mjkf_ap_display_font_color", 0xFF0E1E29);
		}
	}

	public static int getDisplayFontSize() {
		synchronized (prefsLock) {
			if (prefs == null) {
				prefs = ExApplication.Get().getSharedPreferences(
						"mjkf_audio_player_setting",
						Context.MODE_PRIVATE);
			}
			// The size is stored as text such as "18sp"; stripping "sp" leaves "18", which parses
			// to 18. A stored value that is not a number after stripping makes parseInt throw
			// NumberFormatException.
			return Integer.parseInt(prefs.getString("mjkf_ap_display_font_size",
					"18sp").replace("sp", ""));
		}
	}
	

	public static String getPlayMode() {
		synchronized (prefsLock) {
			if (prefs == null) {
				prefs = ExApplication.Get().getSharedPreferences(
						"mjkf_audio_player_setting", Context.MODE_PRIVATE);
			}
			// The default label and any label not matched below both map to "Order".
			String m = prefs.getString("mjkf_ap_play_mode_setting", "顺序播放");
			if (m.equals("倒序播放")) {
				return "Reverse";
			}
			if (m.equals("随机播放")) {
				return "Random";
			}
			if (m.equals("单曲循环")) {
				return "ForeachSingle";
			}
			return "Order";
		}
	}

	public static boolean isHideEngContent() {
		synchronized (prefsLock) {
			if (prefs == null) {
				prefs = ExApplication.Get().getSharedPreferences(
						"mjkf_audio_player_setting",
						Context.MODE_PRIVATE);
			}
			return prefs.getBoolean("mjkf_ap_hide_eng_content", false);
		}
	}

	public static boolean isHideTraContent() {
		synchronized (prefsLock) {
			if (prefs == null) {
				prefs = ExApplication.Get().getSharedPreferences(
						"mjkf_audio_player_setting",
						Context.MODE_PRIVATE);
			}
			return prefs.getBoolean("mjkf_ap_hide_tra_content", false);
		}
	}

	/**
	 * setNightMode copies the currently stored colors into these two fields before overwriting
	 * them; their starting values match the getters' defaults.
	 */
	static int savedFontColor = 0xFF0E1E29;
	static int savedBgColor = 0xFFDEFCFF;

	/**
	 * Writes a fixed dark background and light font color to the preferences file; commit() writes
	 * synchronously before the lock is released.
	 */
	public static void setNightMode() {
		synchronized (prefsLock) {
			if (prefs == null) {
				prefs = ExApplication.Get().getSharedPreferences(
						"mjkf_audio_player_setting",
						Context.MODE_PRIVATE);
			}
			savedBgColor = prefs.getInt("mjkf_ap_display_bg_color", savedBgColor);
			savedFontColor = prefs.getInt("mjkf_ap_display_font_color", savedFontColor);

			SharedPreferences.Editor edt = prefs.edit();
			edt.putInt("mjkf_ap_display_bg_color", 0xFF192B32);
			edt.putInt("mjkf_ap_display_font_color", 0xFFB4D5EE);
			edt.commit();
		}
	}

	/**
	 * Static fields are initialized in declaration order when the class is initialized, so this
	 * lock exists before any static getter can be called from outside.
	 */
	private static final Object prefsLock = new Object();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 读取xml本地配置
		this.addPreferencesFromResource(RUtils.getRXmlID(this,
				"mjkf_audio_player_setting"));
		// Points the preference manager at the same file the static getters read, so
		// getSharedPreferences() in the later callbacks sees the same values.
		getPreferenceManager().setSharedPreferencesName(
				"mjkf_audio_player_setting");
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		SharedPreferences prfs = getPreferenceManager()
				.getSharedPreferences();
		String key = preference.getKey();
		// Only the two color keys are handled here; returning false for other keys leaves them to
		// the default preference handling.
		if ("mjkf_ap_display_bg_color".equals(key)
				|| "mjkf_ap_display_font_color".equals(key)) {
			int c = prfs.getInt(
					key,
					"mjkf_ap_display_bg_color".equals(key) ? 0xFFF3E8E8
							: 0xFF0E1E29);
			// The picker opens with the stored color, or the per-key default when none is stored,
			// and ColorPickedListener receives the preferences and the key it should write.
			ColorPickerDialog cpd = new ColorPickerDialog(
					preferenceScreen.getContext(), c,
					new ColorPickedListener(this, prfs, key));
			cpd.show();
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 同步最新配置
		SharedPreferences prfs = getPreferenceManager()
				.getSharedPreferences();

		ListPreference fontSizePerf = (ListPreference) getPreferenceManager()
				.findPreference("mjkf_ap_display_font_size");

		// Each list control is set from the stored string, keeping its current value as the
		// fallback when the key is absent.
		fontSizePerf.setValue(prfs.getString("mjkf_ap_display_font_size",
				fontSizePerf.getValue()));

		ListPreference useModePerf = (ListPreference) getPreferenceManager()
				.findPreference("mjkf_ap_display_use_mode");

		useModePerf.setValue(prfs.getString("mjkf_ap_display_use_mode",
				useModePerf.getValue()));

		ListPreference playModePerf = (ListPreference) getPreferenceManager()
				.findPreference("mjkf_ap_play_mode_setting");

		playModePerf.setValue(prfs.getString("mjkf_ap_play_mode_setting",
				playModePerf.getValue()));

		CheckBoxPreference hideTraContentPerf = (CheckBoxPreference) getPreferenceManager()
				.findPreference("mjkf_ap_hide_tra_content");
		hideTraContentPerf.setChecked(prfs.getBoolean(
				"mjkf_ap_hide_tra_content", false));

		CheckBoxPreference hideEngContentPerf = (CheckBoxPreference) getPreferenceManager()
				.findPreference("mjkf_ap_hide_eng_content");
		hideEngContentPerf.setChecked(prfs.getBoolean(
				"mjkf_ap_hide_eng_content", false));

		// 监听
		useModePerf
				.setOnPreferenceChangeListener(new FontSizeChangeListener(this, prfs, useModePerf));

		String prefix = RUtils.getRString(this,
				"mjkf_ap_select_color_prefix");

		PreferenceScreen bgPrfs = (PreferenceScreen) getPreferenceManager()
				.findPreference("mjkf_ap_display_bg_color");
		// Shows the stored color in hex; for example 0xFF0E1E29 prints as "ff0e1e29", because
		// Integer.toHexString uses lowercase and drops leading zeros.
		bgPrfs.setSummary(prefix
				+ "[0x"
				+ Integer.toHexString(prfs.getInt(
				"mjkf_ap_display_bg_color", 0xFFF3E8E8)) + "]");

		PreferenceScreen fontPrfs = (PreferenceScreen) getPreferenceManager()
				.findPreference("mjkf_ap_display_font_color");
		fontPrfs.setSummary(prefix
				+ "[0x"
				+ Integer.toHexString(prfs.getInt(
				"mjkf_ap_display_font_color", 0xFF0E1E29)) + "]");
	}

}
