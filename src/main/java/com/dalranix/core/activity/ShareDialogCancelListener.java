/*
 * Cancel button for a share dialog; calling cancel rather than dismiss also fires the dialog's
 * cancel listener, if one is set.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class ShareDialogCancelListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;

	ShareDialogCancelListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
