/*
 * Shows or hides the seek panel on each tap, depending on its current visibility.
 */
package com.dalranix.xgn_en;

import android.view.View;

final class PanelToggleClickListener implements View.OnClickListener {

    final MenuBookActivity activity;

    PanelToggleClickListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	// The close and open indicators in sentenceContainer switch together with the panel, so
	// exactly one of them shows. Any state other than VISIBLE, including INVISIBLE, counts as
	// hidden.
	if (activity.seekPanel.getVisibility() == View.VISIBLE) {
	    activity.seekPanel.setVisibility(View.GONE);
	    activity.sentenceContainer.findViewById(R.id.view_panel_close)
		    .setVisibility(View.GONE);
	    activity.sentenceContainer.findViewById(R.id.view_panel_open)
		    .setVisibility(View.VISIBLE);
	} else {
	    activity.seekPanel.setVisibility(View.VISIBLE);
	    activity.sentenceContainer.findViewById(R.id.view_panel_close)
		    .setVisibility(View.VISIBLE);
	    activity.sentenceContainer.findViewById(R.id.view_panel_open)
		    .setVisibility(View.GONE);
	}
    }
}
