/*
 * Negative-button handler of the donation prompt built by CloseAdClickListener; it only dismisses
 * the dialog, with no other effect.
 */
package com.dalranix.core.ad;

import android.content.DialogInterface;

final class DismissDialogClickListener implements
		DialogInterface.OnClickListener {
	final CloseAdClickListener dialogClickListener;

	DismissDialogClickListener(CloseAdClickListener dialogClickListener) {
		this.dialogClickListener = dialogClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
