/*
 * Color picker callback for CurriculumSettingActivity: on OK it stores the color as an int under
 * the given key and shows its hex value in that preference's summary; cancel does nothing.
 */
package com.dalranix.xgn_en;

import android.content.SharedPreferences;
import android.preference.PreferenceScreen;

import com.dalranix.core.widget.ColorPickerDialog;

final class CurriculumColorSelectListener implements
        ColorPickerDialog.OnColorSelectListener {

    final CurriculumSettingActivity activity;
    final SharedPreferences preferences;
    final String key;

    CurriculumColorSelectListener(CurriculumSettingActivity activity,
            SharedPreferences sharedPreferences, String key) {
        super();
        this.activity = activity;
        this.preferences = sharedPreferences;
        this.key = key;
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {

    }

    @Override
    public void onOk(ColorPickerDialog dialog, int color) {

        // The preference found by key is cast to PreferenceScreen, so the key must name one.
        // Example: opaque red, 0xFFFF0000, shows as "[0xffff0000]".
        preferences.edit().putInt(key, color).commit();
        ((PreferenceScreen) activity.getPreferenceManager().findPreference(key)).setSummary("选择的色值是[0x"+Integer.toHexString(color)+"]");
    }

}
