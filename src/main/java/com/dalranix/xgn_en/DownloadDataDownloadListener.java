/*
 * Download callback for one DownloadData. Failure closes the progress dialog and shows a toast.
 * Success switches the dialog text to installing and starts data.install, which reports to
 * DownloadDataInstallListener.
 */
package com.dalranix.xgn_en;

import com.dalranix.xgn_en.dto.DownloadData;

final class DownloadDataDownloadListener implements
        com.dalranix.xgn_en.dto.DownloadData.DownLoadListener {

    final BatDownloadDataActivity activity;
    final DownloadData data;

    DownloadDataDownloadListener(BatDownloadDataActivity activity,
            DownloadData data) {
        super();
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onFailure(int returnCode) {
        activity.closeProgressDialog();
        activity.showToast("下载离线数据包失败。");

    }

    @Override
    public void onSuccess() {
        activity.showProgressDialog("正在安装离线数据包...");
        // Passing this lets the install listener reach the activity through its parent field.
        data.install(new DownloadDataInstallListener(this), activity);
    }

}
