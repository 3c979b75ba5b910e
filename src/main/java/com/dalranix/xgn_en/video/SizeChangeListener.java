/*
 * Switches the player activity to screen mode 1 whenever the video view reports a size change.
 */
package com.dalranix.xgn_en.video;

final class SizeChangeListener implements VideoView.OnSizeChangeListener {

	SizeChangeListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSizeChanged() {
		VideoPlayerActivity.setScreenMode(activity, 1);
	}

	final VideoPlayerActivity activity;
}
