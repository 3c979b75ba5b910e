/*
 * On dialog cancel, sets slot 0 of a shared one-element array that a download loop polls between
 * reads.
 */
package com.dalranix.core.utils;

import android.content.DialogInterface;

final class CancelFlagListener implements DialogInterface.OnCancelListener {
	final boolean[] cancelFlag;

	CancelFlagListener(boolean[] cancelFlag) {
		this.cancelFlag = cancelFlag;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		cancelFlag[0] = true;
	}

}
