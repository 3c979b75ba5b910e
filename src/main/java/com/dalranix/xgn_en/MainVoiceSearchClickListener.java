/*
 * Starts MainActivity's voice search through its static starter when any view is clicked.
 */
package com.dalranix.xgn_en;

import android.view.View;

final class MainVoiceSearchClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainVoiceSearchClickListener(MainActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	MainActivity.startVoiceRecognition(activity);
    }
}
