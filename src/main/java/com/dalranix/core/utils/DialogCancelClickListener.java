/*
 * Click listener that cancels a held progress dialog whichever button was pressed, so that button
 * leads into the dialog's cancel path.
 */
package com.dalranix.core.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
	final ProgressDialog dialog;

	DialogCancelClickListener(final ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
		this.dialog.cancel();
	}
}
