/*
 * Confirm action of the Flash warning shown by MenuBookItemClickListener. It plays or downloads
 * the SWF at the list position captured when the dialog was built.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;

final class FlashAlertConfirmListener implements DialogInterface.OnClickListener {

    final MenuBookItemClickListener outer;
    final int position;

    FlashAlertConfirmListener(MenuBookItemClickListener outer, int position) {
	this.outer = outer;
	this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	outer.activity.playOrDownloadSwf(position);
    }
}
