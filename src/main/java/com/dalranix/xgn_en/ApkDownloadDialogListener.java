/*
 * Dialog button handler that hands the stored APK URL to NetUtils.downloadAndSetupApk, using the
 * activity's ctx and no download listener.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;

import com.dalranix.core.utils.NetUtils;

final class ApkDownloadDialogListener implements DialogInterface.OnClickListener {

    final String apkUrl;
    final MenuBookActivity activity;

    ApkDownloadDialogListener(MenuBookActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs the same way for whichever button it is attached to; which is ignored.
        NetUtils.downloadAndSetupApk(apkUrl, true, activity.ctx, null, 1048576L);
    }

}
