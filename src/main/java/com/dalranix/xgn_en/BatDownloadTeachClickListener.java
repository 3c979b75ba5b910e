/*
 * Dialog button handler that opens the TeachDownOfflineData screen from BatDownloadDataActivity;
 * it ignores the dialog and the button index, and it does not finish the download activity.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;
import android.content.Intent;

final class BatDownloadTeachClickListener implements DialogInterface.OnClickListener {
    final BatDownloadDataActivity activity;

    BatDownloadTeachClickListener(BatDownloadDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent teachIntent = new Intent();
        teachIntent.setClass(activity, TeachDownOfflineData.class);
        activity.startActivity(teachIntent);
    }
}
