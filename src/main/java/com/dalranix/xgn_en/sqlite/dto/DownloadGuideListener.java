/*
 * Dialog button handler that closes the dialog and opens the TeachDownOfflineData screen with the
 * boolean extra showDownloadWord set to true.
 */
package com.dalranix.xgn_en.sqlite.dto;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.xgn_en.TeachDownOfflineData;

final class DownloadGuideListener implements android.content.DialogInterface.OnClickListener {

    DownloadGuideListener(Word word,ExActivity activity) {
        this.word = word;
        this.activity = activity;
    }
    final Word word;
    final ExActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent();
        intent.putExtra("showDownloadWord", true);
        intent.setClass(activity, TeachDownOfflineData.class);
        activity.startActivity(intent);
    }
}
