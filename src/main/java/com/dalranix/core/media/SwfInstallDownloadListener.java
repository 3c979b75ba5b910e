/*
 * Answers the dialog's download button by handing the url fixed at construction, true and the
 * player's context to NetUtils.downloadAndSetupApk; the dialog itself is not touched here.
 */
package com.dalranix.core.media;

import android.content.DialogInterface;

import com.dalranix.core.utils.NetUtils;

/**
 * Downloads the Flash Player APK and hands it to the installer.
 */
final class SwfInstallDownloadListener implements DialogInterface.OnClickListener {

	final SwfPlayer player;
	final String url;

	SwfInstallDownloadListener(SwfPlayer player, String url) {
		this.player = player;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		NetUtils.downloadAndSetupApk(url, true, player.getContext());
	}
}
