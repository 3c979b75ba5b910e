/*
 * Install-dialog button handler that downloads and sets up the word-book APK. It reports back
 * through RemwordDownloadListener, which reaches the activity via owner.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;

import com.dalranix.core.utils.NetUtils;

final class RemwordInstallDialogListener implements DialogInterface.OnClickListener {
    
    final BookWordItemClickListener owner;
    
    RemwordInstallDialogListener(BookWordItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NetUtils.downloadAndSetupApk("https://downloads.example/files/yunci4.apk", true
                , owner.activity.activity, new RemwordDownloadListener(this));
    }

}
