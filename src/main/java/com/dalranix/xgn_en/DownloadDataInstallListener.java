/*
 * Install callback chained from DownloadDataDownloadListener: it reaches BatDownloadDataActivity
 * through parent, redraws the list on success and closes the progress dialog in both cases.
 */
package com.dalranix.xgn_en;

final class DownloadDataInstallListener implements
        com.dalranix.xgn_en.dto.DownloadData.InstallListener {

    final DownloadDataDownloadListener parent;
    DownloadDataInstallListener(DownloadDataDownloadListener downloadDataDownloadListener) {
        super();
        parent = downloadDataDownloadListener;
    }

    @Override
    public void onFailure() {
        parent.activity.closeProgressDialog();

    }

    @Override
    public void onSuccess() {
        parent.activity.adapter.notifyDataSetChanged();
        parent.activity.closeProgressDialog();

    }

}
