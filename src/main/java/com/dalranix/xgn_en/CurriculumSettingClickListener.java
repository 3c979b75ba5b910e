/*
 * Click handler that opens CurriculumSettingActivity; nothing is passed to it and no result is
 * awaited.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;

final class CurriculumSettingClickListener implements View.OnClickListener {

    final MenuBookActivity activity;

    CurriculumSettingClickListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent setting = new Intent();
        setting.setClass(activity, CurriculumSettingActivity.class);
        activity.startActivity(setting);
    }

}
