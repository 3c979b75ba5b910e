/*
 * Dialog button handler that opens TeachDownOfflineData, building the intent with the activity's
 * ctx; the button pressed does not matter.
 */
package com.dalranix.xgn_en;

import android.content.DialogInterface;
import android.content.Intent;

final class OfflineDataDialogListener implements DialogInterface.OnClickListener {

    final MenuBookActivity activity;

    OfflineDataDialogListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setClass(activity.ctx, TeachDownOfflineData.class);
        activity.startActivity(intent);
    }

}
