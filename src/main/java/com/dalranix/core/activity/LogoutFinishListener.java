/*
 * Dialog button handler that closes the dialog and then ends the logout screen.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class LogoutFinishListener implements DialogInterface.OnClickListener {
	private final LogoutActivity activity;

	LogoutFinishListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dismissing first closes the dialog while its activity is still alive.
		dialog.dismiss();
		this.activity.finish();
	}
}
