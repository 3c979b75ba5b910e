/*
 * Dialog button handler that cancels its dialog instead of dismissing it, so any cancel listener
 * set on that dialog runs too.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
	private final ExActivity activity;

	DialogCancelClickListener(ExActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
