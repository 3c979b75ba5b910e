/*
 * Unlike SwfInstallDownloadListener, starts no download: the click only cancels the dialog,
 * running any OnCancelListener it has.
 */
package com.dalranix.core.media;

import android.content.DialogInterface;

final class SwfInstallCancelListener implements DialogInterface.OnClickListener {

	final SwfPlayer player;

	SwfInstallCancelListener(SwfPlayer player) {
		this.player = player;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
