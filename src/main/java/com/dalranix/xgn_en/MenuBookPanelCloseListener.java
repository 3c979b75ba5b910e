/*
 * Close button handler that hides both the base info view and the bottom panel with GONE, so they
 * give up their layout space.
 */
package com.dalranix.xgn_en;

import android.view.View;

final class MenuBookPanelCloseListener implements View.OnClickListener {

    final MenuBookActivity activity;

    MenuBookPanelCloseListener(MenuBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.baseInfoView.getVisibility();
        activity.baseInfoView.setVisibility(View.GONE);

        activity.bottomPanel.setVisibility(View.GONE);
    }

}
