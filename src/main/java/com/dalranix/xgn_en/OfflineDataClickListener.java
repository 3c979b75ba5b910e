/*
 * Click handler that opens TeachDownOfflineData, using the activity's activity field as the
 * intent's context.
 */
package com.dalranix.xgn_en;

import android.content.Intent;
import android.view.View;

final class OfflineDataClickListener implements View.OnClickListener {

    final MenuBookActivity activity;

    OfflineDataClickListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, TeachDownOfflineData.class);
        activity.startActivity(intent);
    }

}
