/*
 * Opens VideoChooseActivity for a result with request code 0 when its view is clicked, then calls
 * resetIdleTimer on the owning player activity.
 */
package com.dalranix.xgn_en.video;

import android.content.Intent;
import android.view.View;

final class ChooseVideoClickListener
implements View.OnClickListener
{
	ChooseVideoClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent choose = new Intent();
		choose.setClass(activity, VideoChooseActivity.class);
		activity.startActivityForResult(choose, 0);
		VideoPlayerActivity.resetIdleTimer(activity);
	}

	final VideoPlayerActivity activity;
}
