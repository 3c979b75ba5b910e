/*
 * Records that a dialog was cancelled by setting the first slot of a one-element boolean array
 * that its creator also holds.
 */
package com.dalranix.core.utils;

import android.content.DialogInterface;

final class DialogCancelFlagListener implements DialogInterface.OnCancelListener {
	final boolean[] cancelled;

	DialogCancelFlagListener(final boolean[] cancelled) {
		this.cancelled = cancelled;
	}

	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		this.cancelled[0] = true;
	}
}
