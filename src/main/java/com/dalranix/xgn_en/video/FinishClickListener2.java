package com.dalranix.xgn_en.video;

import android.view.View;

/**
 * Closes the player activity on click.
 */
final class FinishClickListener2
implements View.OnClickListener
{
	FinishClickListener2(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final VideoPlayerActivity activity;
}
