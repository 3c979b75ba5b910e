/*
 * Install callback for BatDownloadDataActivity: both outcomes run adapter.refresh and close the
 * progress dialog, and only success also tells the list to redraw.
 */
package com.dalranix.xgn_en;

final class BatDownloadInstallListener implements com.dalranix.xgn_en.dto.DownloadData.InstallListener {

    final BatDownloadDataActivity activity;

    BatDownloadInstallListener(BatDownloadDataActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.adapter.refresh();
        activity.closeProgressDialog();
    }

    @Override
    public void onSuccess() {
        activity.adapter.refresh();
        activity.adapter.notifyDataSetChanged();
        activity.closeProgressDialog();
    }

}
