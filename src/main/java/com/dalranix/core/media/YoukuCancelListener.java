/*
 * Answers a dialog button by cancelling the dialog, so any OnCancelListener set on it runs;
 * nothing else happens.
 */
package com.dalranix.core.media;

import android.content.DialogInterface;

final class YoukuCancelListener implements DialogInterface.OnClickListener {

	final YoukuPlayer player;

	YoukuCancelListener(YoukuPlayer player) {
		this.player = player;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
