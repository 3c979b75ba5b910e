/*
 * Dialog button handler for MenuBookActivity that opens TeachDownOfflineData. It acts the same for
 * every button, since the which argument is never read.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;
import android.content.Intent;

final class DownloadOfflineDialogListener implements DialogInterface.OnClickListener {

    final MenuBookActivity activity;

    DownloadOfflineDialogListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	Intent intent = new Intent();
	intent.setClass(activity.getViewContext(), TeachDownOfflineData.class);
	activity.startActivity(intent);
    }
}
