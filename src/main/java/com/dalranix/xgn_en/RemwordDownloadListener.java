/*
 * Download callback for the word-book APK: cancel does nothing, and success shows a toast asking
 * the user to add the word again after installing.
 */
package com.dalranix.xgn_en;

import com.dalranix.core.utils.NetUtils;

final class RemwordDownloadListener implements NetUtils.DownLoadListener {

    final RemwordInstallDialogListener owner;
    
    RemwordDownloadListener(RemwordInstallDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onSuccess() {
        owner.owner.activity.showToast("请在安装完成后，重新加入生词本。");
    }

}
