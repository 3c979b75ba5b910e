/*
 * Sets the wrapped RyanMediaPlayer's playbackEnded flag when playback completes, then forwards
 * onCompleted to its listener if one is set.
 */
package com.dalranix.core.media;

import android.media.MediaPlayer;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final RyanMediaPlayer player;

	MediaCompletionListener(RyanMediaPlayer mediaPlayer) {
		this.player = mediaPlayer;
	}

	@Override
	public final void onCompletion(MediaPlayer completedPlayer) {
		player.playbackEnded = true;
		if (null != player.listener)
			player.listener.onCompleted(player);
	}
}
