/*
 * Finishes the VideoPlayerActivity it was built with, whichever view was clicked.
 */
package com.dalranix.xgn_en.video;

import android.view.View;

/**
 * Closes the player activity on click.
 */
final class PlayerBackClickListener
implements View.OnClickListener
{
	PlayerBackClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final VideoPlayerActivity activity;
}
