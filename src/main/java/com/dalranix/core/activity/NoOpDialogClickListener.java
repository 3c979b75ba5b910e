/*
 * Dialog click listener that ignores every click; it stores the activity it is given but never
 * reads it.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements
		DialogInterface.OnClickListener {
	final ExActivity activity;

	NoOpDialogClickListener(ExActivity exActivity) {
		this.activity = exActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
