/*
 * Keeps a colour chosen in the ColorPickerDialog. onOk writes the colour to the preferences under
 * key and rewrites the summary of the entry for that key. onCancel leaves the stored colour as it
 * was.
 */
package com.dalranix.core.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceScreen;

import com.dalranix.core.utils.RUtils;
import com.dalranix.core.widget.ColorPickerDialog;

/**
 * Stores the picked colour under its key and shows it in that entry's summary.
 */
final class ColorPickedListener implements ColorPickerDialog.OnColorSelectListener {
	final AudioPlayerSettingActivity activity;
	final SharedPreferences preferences;
	final String key;

	ColorPickedListener(AudioPlayerSettingActivity activity, SharedPreferences preferences, String key) {
		this.activity = activity;
		this.preferences = preferences;
		this.key = key;
	}

	@Override
	public void onOk(ColorPickerDialog dialog, int color) {
		// commit writes at once, so the value is already stored when the summary is built from it.
		preferences.edit().putInt(key, color).commit();
		((PreferenceScreen) activity.getPreferenceManager().findPreference(key)).setSummary(
				RUtils.getRString(activity, "mjkf_ap_select_color_prefix") + "[0x" + Integer.toHexString(color) + "]");
	}

	@Override
	public void onCancel(ColorPickerDialog dialog) {
	}
}
