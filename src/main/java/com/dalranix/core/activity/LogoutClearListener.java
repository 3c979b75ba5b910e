package com.dalranix.core.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class LogoutClearListener implements DialogInterface.OnClickListener {
	private final LogoutActivity activity;

	LogoutClearListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this.activity.getContext());
		// commit writes synchronously, so the callback already sees the emptied preferences.
		sp.edit().clear().commit();
		this.activity.onPreferencesCleared();
	}
}
