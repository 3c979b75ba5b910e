/*
 * Runs when the VideoView's MediaPlayer finishes preparing. It marks the view prepared, passes the
 * event to the caller's listener and enables the controller. It then performs any seek or start
 * that VideoView.seekTo and start queued in pendingSeek and pendingStart while no prepared player
 * existed.
 */
package com.dalranix.xgn_en.video;

import android.media.MediaPlayer;

final class PreparedHandler implements MediaPlayer.OnPreparedListener {
	final VideoView videoView;

	PreparedHandler(VideoView videoview) {
		this.videoView = videoview;
	}

	public final void onPrepared(MediaPlayer player) {
		// Set first, so isPlaying and getCurrentPosition below query the real player instead of
		// returning false and 0.
		this.videoView.prepared = true;
		if (this.videoView.userPreparedListener != null)
			this.videoView.userPreparedListener.onPrepared(this.videoView.mediaPlayer);

		if (this.videoView.mediaController != null)
			this.videoView.mediaController.setEnabled(true);

		this.videoView.videoWidth = player.getVideoWidth();
		this.videoView.videoHeight = player.getVideoHeight();
		if ((this.videoView.videoWidth != 0) && (this.videoView.videoHeight != 0)) {
			this.videoView.getHolder().setFixedSize(this.videoView.videoWidth, this.videoView.videoHeight);
			// Queued seek and start are applied here only when expectedWidth/expectedHeight equal
			// the video size; otherwise they stay queued.
			if ((this.videoView.expectedWidth == this.videoView.videoWidth) && (this.videoView.expectedHeight == this.videoView.videoHeight)) {
				if (this.videoView.pendingSeek != 0) {
					this.videoView.mediaPlayer.seekTo(this.videoView.pendingSeek);
					this.videoView.pendingSeek = 0;
				}
				if (this.videoView.pendingStart) {
					this.videoView.mediaPlayer.start();
					this.videoView.pendingStart = false;
					if (this.videoView.mediaController != null)
						this.videoView.mediaController.show();
				} else if ((!this.videoView.isPlaying()) && ((this.videoView.pendingSeek != 0) || (this.videoView.getCurrentPosition() > 0)) && (this.videoView.mediaController != null)) {
					// A timeout of 0 keeps the controller on screen until something calls hide().
					this.videoView.mediaController.show(0);
				}
			}
		} else {
			// When the player reports a zero width or height, the queued seek and start are
			// applied without the size check.
			if (this.videoView.pendingSeek != 0) {
				this.videoView.mediaPlayer.seekTo(this.videoView.pendingSeek);
				this.videoView.pendingSeek = 0;
			}
			if (this.videoView.pendingStart) {
				this.videoView.mediaPlayer.start();
				this.videoView.pendingStart = false;
			}
		}
	}
}
