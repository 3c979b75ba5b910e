/*
 * Click handler that branches on the dialog activity's action code. A network-status change only
 * finishes the activity. The network-available code first opens the system wireless settings
 * screen and then finishes. Every other code is ignored.
 */
package com.dalranix.core.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class AlertDialogButtonListener implements View.OnClickListener {
	final AlertDialogActivity activity;

	AlertDialogButtonListener(AlertDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (this.activity.action) {
		case AlertDialogActivity.NETWORK_STATUS_CHANGE:
			this.activity.finish();
			break;
		case AlertDialogActivity.NETWORK_AVAILABLE:
			this.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			this.activity.finish();
			break;
		default:
			break;
		}
	}

}
