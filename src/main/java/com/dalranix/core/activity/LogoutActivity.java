/*
 * The dialog cannot be cancelled, so the user has to choose a button. LogoutClearListener handles
 * yes and calls onPreferencesCleared, which closes the screen; LogoutFinishListener handles no.
 */
package com.dalranix.core.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * Asks to log out; yes clears the default preferences, no closes the screen.
 */
public class LogoutActivity extends ExActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showAlertDialog(getAlertWarnTitle(), getRString("mjkf_confirm_logout"), false, true,
				new LogoutClearListener(this), getRString("mjkf_sure"), new LogoutFinishListener(this));
	}

	Context getContext() {
		return this;
	}

	void onPreferencesCleared() {
		finish();
	}
}
