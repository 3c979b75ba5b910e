/*
 * Receives the outcome of the sound package download started by DownloadConfirmListener, reaching
 * the activity and the word through that listener.
 */
package com.dalranix.xgn_en.sqlite.dto;

import com.dalranix.core.utils.InputStreamUtil;

final class DownloadResultListener implements InputStreamUtil.DownLoadListener {
    DownloadResultListener(DownloadConfirmListener confirm) {
        this.confirm = confirm;
    }

    final DownloadConfirmListener confirm;

    public final void onCancel(int status) {
        confirm.activity.closeProgressDialog();
        // Every cancel closes the progress dialog; only status 4 also shows a failure alert, and
        // any other status ends silently.
        if (4 == status) {
            // 下载失败
            confirm.activity.alert("下载失败");
        }
    }

    public final void onProgress(long totalDownload, long currDownload) {
    }

    /**
     * After a successful download the archive is unpacked at once through installSoundPackage.
     */
    public final void onSuccess() {
        confirm.activity.closeProgressDialog();
        confirm.word.installSoundPackage(confirm.activity);
    }

}
