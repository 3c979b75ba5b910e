/*
 * Switches the repeat mode with two buttons that replace each other. The prev button sets curTab
 * to 2, which MediaPlayerProgressListener treats as looping on completion, and the next button
 * sets it back to 1.
 */
package com.dalranix.xgn_en;

import android.view.View;

final class PlayModeClickListener implements View.OnClickListener {

    final MenuBookActivity activity;

    PlayModeClickListener(MenuBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.prev:
	    v.setVisibility(View.GONE);
	    activity.nextButton.setVisibility(View.VISIBLE);
	    activity.curTab = 2;
	    activity.showToast("循环播放");
	    break;
	case R.id.next:
	    v.setVisibility(View.GONE);
	    activity.prevButton.setVisibility(View.VISIBLE);
	    activity.curTab = 1;
	    activity.showToast("播放一次");
	    break;
	default:
	    break;
	}
    }
}
