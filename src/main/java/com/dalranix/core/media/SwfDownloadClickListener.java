/*
 * Handles the neutral button of SwfPlayer's missing-player dialog. If the flash player package is
 * still absent, it opens a second, non-cancelable dialog whose download and cancel buttons use
 * listeners bound to the same player.
 */
package com.dalranix.core.media;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalranix.core.utils.PackageManagerUtil;
import com.dalranix.core.utils.RUtils;

final class SwfDownloadClickListener implements DialogInterface.OnClickListener {

	final SwfPlayer player;

	SwfDownloadClickListener(SwfPlayer webview) {
		player = webview;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is the same not-installed result that SwfPlayer.play checks.
		if (-1 == PackageManagerUtil.contains(player.getContext().getPackageManager(), "com.adobe.flashplayer")) {
			new AlertDialog.Builder(player.getContext()).setMessage(RUtils.getRString(player.getContext(), "mjkf_after_install_afp_some_mobile_need_restart_mobile")).setNeutralButton(RUtils.getRString(player.getContext(), "mjkf_start_download"),
					new SwfInstallDownloadListener(player, "https://downloads.example/resource/adobe_flash_player.apk")).setNegativeButton(RUtils.getRString(player.getContext(), "mjkf_cancel"), new SwfInstallCancelListener(player)).setCancelable(false).create()
					.show();
		}
	}
}
