/*
 * Dialog button handler that cancels its dialog, which also fires any cancel listener set on it;
 * the activity is not used.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;

	ShareCancelListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
