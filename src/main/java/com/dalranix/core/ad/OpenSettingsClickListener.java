/*
 * Positive-button handler of the donation prompt: it opens SettingActivity from the listener's
 * activity with the extra "showSelectJzDialog". The extra is the String "true", not a boolean, so
 * a receiver must read it with getStringExtra.
 */
package com.dalranix.core.ad;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalranix.core.activity.SettingActivity;

final class OpenSettingsClickListener implements
		DialogInterface.OnClickListener {
	final CloseAdClickListener parentListener;

	OpenSettingsClickListener(CloseAdClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.putExtra("showSelectJzDialog", "true");
		intent.setClass(parentListener.activity, SettingActivity.class);
		parentListener.activity.startActivity(intent);
	}
}
