/*
 * Reacts to a change of the display mode list. Each branch writes the two colour preferences, and
 * then both colour summaries are rebuilt from what was stored. The handler also sets the list
 * value itself.
 */
package com.dalranix.core.activity;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.dalranix.core.utils.RUtils;

/**
 * The display mode: normal puts the default colours back, night the night colours, custom the
 * colours kept from before; the first two keep the current colours for custom.
 */
final class FontSizeChangeListener implements Preference.OnPreferenceChangeListener {
	final AudioPlayerSettingActivity activity;
	final SharedPreferences preferences;
	final ListPreference preference;

	FontSizeChangeListener(AudioPlayerSettingActivity activity, SharedPreferences preferences,
			ListPreference preference) {
		this.activity = activity;
		this.preferences = preferences;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The night value calls setNightMode. The normal value saves the current colours as
		// savedBgColor and savedFontColor, falling back to the values held when a key is unset,
		// then writes the default colours. Any other value counts as custom and writes the saved
		// colours back.
		if ("夜间模式".equals(newValue)) {
			AudioPlayerSettingActivity.setNightMode();
		} else if ("正常模式".equals(newValue)) {
			AudioPlayerSettingActivity.savedBgColor = preferences.getInt("mjkf_ap_display_bg_color",
					AudioPlayerSettingActivity.savedBgColor);
			AudioPlayerSettingActivity.savedFontColor = preferences.getInt("mjkf_ap_display_font_color",
					AudioPlayerSettingActivity.savedFontColor);
			// Because the current colours were saved first, switching to custom later restores
			// what was shown before normal.
			preferences.edit().putInt("mjkf_ap_display_bg_color", 0xFFDEFCFF)
					.putInt("mjkf_ap_display_font_color", 0xFF0E1E29).commit();
		} else {
			preferences.edit().putInt("mjkf_ap_display_bg_color", AudioPlayerSettingActivity.savedBgColor)
					.putInt("mjkf_ap_display_font_color", AudioPlayerSettingActivity.savedFontColor).commit();
		}
		this.preference.setValue(newValue.toString());
		String prefix = RUtils.getRString(activity, "mjkf_ap_select_color_prefix");
		// Both summaries are rebuilt because every branch may change both colours; a key with no
		// value shows "[0x0]".
		for (String key : new String[] { "mjkf_ap_display_bg_color", "mjkf_ap_display_font_color" }) {
			((PreferenceScreen) activity.getPreferenceManager().findPreference(key)).setSummary(
					prefix + "[0x" + Integer.toHexString(preferences.getInt(key, 0)) + "]");
		}
		// setValue has stored the value already
		return false;
	}
}
