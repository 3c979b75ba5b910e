/*
 * Unlike YoukuInstallDownloadListener, starts no download: the click only cancels the dialog, and
 * its cancel listener fires.
 */
package com.dalranix.core.media;

import android.content.DialogInterface;

final class YoukuInstallCancelListener implements DialogInterface.OnClickListener {

	final YoukuPlayer player;

	YoukuInstallCancelListener(YoukuPlayer player) {
		this.player = player;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
