/*
 * Click handler for the dialog activity's action button, branching on the activity's current
 * action code. The login-elsewhere and password-changed codes delegate to handleAction. The
 * version and network codes just finish the activity, and any other code does nothing.
 */
package com.dalranix.core.activity;

import android.view.View;

final class AlertDialogActionListener implements View.OnClickListener {
	final AlertDialogActivity activity;

	AlertDialogActionListener(AlertDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (this.activity.action) {
		case AlertDialogActivity.LOGIN_IN_OTHER_PLACE:
			this.activity.handleAction();
			break;
		case AlertDialogActivity.CHECKED_NEW_VERSION:
		case AlertDialogActivity.NETWORK_STATUS_CHANGE:
		case AlertDialogActivity.NETWORK_AVAILABLE:
			this.activity.finish();
			break;
		case AlertDialogActivity.YOUR_PASSWORD_ALREADY_MODIFYED:
			this.activity.handleAction();
			break;
		default:
			break;
		}
	}

}
