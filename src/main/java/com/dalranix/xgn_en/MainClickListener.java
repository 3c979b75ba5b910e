package com.dalranix.xgn_en;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	MainActivity.startVoiceRecognition(activity);
    }
}
