/*
 * Button listener that cancels the wrapped progress dialog on any click, ignoring which dialog or
 * button raised it.
 */
package com.dalranix.core.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener{
	final ProgressDialog dialog;

	CancelDialogClickListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		dialog.cancel();
	}
}
