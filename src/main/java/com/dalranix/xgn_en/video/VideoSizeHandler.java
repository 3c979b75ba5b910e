/*
 * Keeps the VideoView's cached video size in step with the player, tells its size listener, and
 * sizes the surface buffer to the video.
 */
package com.dalranix.xgn_en.video;

import android.media.MediaPlayer;

final class VideoSizeHandler implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoView videoView;

	VideoSizeHandler(VideoView videoview) {
		this.videoView = videoview;
	}

	public final void onVideoSizeChanged(MediaPlayer player, int width, int height) {
			// The size is read from the player rather than from the width and height arguments.
			this.videoView.videoWidth = player.getVideoWidth();
			this.videoView.videoHeight = player.getVideoHeight();
			if(this.videoView.sizeChangeListener != null){
				this.videoView.sizeChangeListener.onSizeChanged();
			}
			
			// A zero dimension leaves the surface buffer size unchanged.
			if ((this.videoView.videoWidth != 0) && (this.videoView.videoHeight != 0))
				this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
		
	}
}
