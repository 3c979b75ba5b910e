/*
 * Handles the display-mode list preference by rewriting the stored colors. Choosing 正常模式 or 夜间模式
 * first copies the stored colors into the activity's customBgColor and customFontColor. It then
 * writes the default pair or the alternate pair. Any other value writes back the remembered custom
 * pair. Every branch sets the chosen value on the ListPreference, stores it under
 * "menu_content_use_mode" and commits.
 */
package com.dalranix.xgn_en;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;

import com.dalranix.core.utils.ViewUtils;

final class CurriculumModeChangeListener implements Preference.OnPreferenceChangeListener {

    final CurriculumSettingActivity activity;
    final SharedPreferences preferences;
    final ListPreference preference;

    CurriculumModeChangeListener(CurriculumSettingActivity activity,
            SharedPreferences sharedPreferences, ListPreference listPreference) {
        super();
        this.activity = activity;
        this.preferences = sharedPreferences;
        this.preference = listPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference,
            Object newValue) {
        SharedPreferences.Editor editor = preferences.edit();
        // Normal mode overwrites the stored colors with defaultBgColor and defaultFontColor and
        // shows the base info again.
        if ("正常模式".equals(newValue)) {
            activity.customBgColor = preferences.getInt(
                    "display_bg_color", activity.customBgColor);
            activity.customFontColor = preferences.getInt(
                    "display_font_color", activity.customFontColor);
            editor.putInt("display_bg_color",
                    CurriculumSettingActivity.defaultBgColor);
            editor.putInt("display_font_color",
                    CurriculumSettingActivity.defaultFontColor);
            editor.putBoolean("hide_book_content_base_info", false);
        } else if ("夜间模式".equals(newValue)) {
            activity.customBgColor = preferences.getInt(
                    "display_bg_color", activity.customBgColor);
            activity.customFontColor = preferences.getInt(
                    "display_font_color", activity.customFontColor);
            // Night mode stores fontColorAlt as the background and bgColorAlt as the font color,
            // and hides the base info.
            editor.putInt("display_bg_color",
                    activity.fontColorAlt);
            editor.putInt("display_font_color",
                    activity.bgColorAlt);
            editor.putBoolean("hide_book_content_base_info", true);
        } else {
            // The custom branch writes the pair held in the activity fields, which the two
            // branches above fill from preferences before overwriting them.
            ViewUtils.toastString("请在使用下面的项自定义背景，字体颜色和字体大小");
            editor.putInt("display_bg_color", activity.customBgColor);
            editor.putInt("display_font_color", activity.customFontColor);

        }
        this.preference.setValue(newValue.toString());
        editor.putString("menu_content_use_mode", newValue.toString());
        editor.commit();
        // Returning false keeps the framework from applying newValue again, because setValue and
        // the editor above have already stored it.
        return false;
    }

}
