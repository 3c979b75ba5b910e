package com.dalranix.xgn_en;

import android.content.DialogInterface;

import com.dalranix.xgn_en.dto.DownloadData;

/**
 * Dialog button handler that passes the chosen DownloadData to the activity's static
 * installDownloadData; the button index is ignored.
 */
final class BatDownloadConfirmListener implements DialogInterface.OnClickListener {
    final BatDownloadDataActivity activity;
    final DownloadData data;

    BatDownloadConfirmListener(BatDownloadDataActivity activity,
            DownloadData data) {
        super();
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BatDownloadDataActivity.installDownloadData(activity, data);
    }

}
