/*
 * Main-screen click handler that opens SettingActivity with no extras, whichever view was clicked.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;

import com.dalranix.core.activity.SettingActivity;

final class OpenSettingClickListener implements View.OnClickListener {

    final MainActivity activity;

    OpenSettingClickListener(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent();
	intent.setClass(activity, SettingActivity.class);
	activity.startActivity(intent);
    }
}
