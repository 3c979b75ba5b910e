/*
 * Handles the neutral button of YoukuPlayer's missing-player dialog. If the flash player package
 * is still absent, it opens a second, non-cancelable dialog whose download and cancel buttons use
 * listeners bound to the same player.
 */
package com.dalranix.core.media;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalranix.core.utils.PackageManagerUtil;
import com.dalranix.core.utils.RUtils;

final class YoukuDownloadClickListener implements DialogInterface.OnClickListener {

	final YoukuPlayer webview;

	YoukuDownloadClickListener(YoukuPlayer webview) {
		this.webview = webview;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is the same not-installed result that YoukuPlayer.play checks.
		if (-1 == PackageManagerUtil.contains(webview.getContext().getPackageManager(), "com.adobe.flashplayer")) {
			new AlertDialog.Builder(webview.getContext()).setMessage(RUtils.getRString(webview.getContext(), "mjkf_after_install_afp_some_mobile_need_restart_mobile")).setNeutralButton(RUtils.getRString(webview.getContext(), "mjkf_start_download"),
					new YoukuInstallDownloadListener(webview, "https://downloads.example/resource/adobe_flash_player.apk")).setNegativeButton(RUtils.getRString(webview.getContext(), "mjkf_cancel"), new YoukuInstallCancelListener(webview)).setCancelable(false).create()
					.show();
		}
	}
}
