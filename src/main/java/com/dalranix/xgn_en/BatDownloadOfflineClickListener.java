/*
 * Click handler in BatDownloadDataActivity that opens TeachDownOfflineData. The intent's class
 * context comes from getViewContext(), while the activity itself starts it.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;

final class BatDownloadOfflineClickListener implements
	View.OnClickListener {

    final BatDownloadDataActivity activity;

    BatDownloadOfflineClickListener(
	    BatDownloadDataActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	Intent intent = new Intent();
	intent.setClass(activity.getViewContext(),
		TeachDownOfflineData.class);
	activity.startActivity(intent);
    }
}
