/*
 * Receives ProgressRunnable's messages on the main looper, so onPositionChanged always runs on the
 * UI thread.
 */
package com.dalranix.core.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the progress posted by ProgressRunnable to the player's listener on the main thread.
 */
final class PlayerHandler extends Handler {

	final RyanMediaPlayer player;

	PlayerHandler(RyanMediaPlayer player) {
		super(Looper.getMainLooper());
		this.player = player;
	}

	@Override
	public final void handleMessage(Message msg) {
		// playbackEnded is checked again at delivery, since messages queued before playback ended
		// arrive after it.
		if (msg.what == RyanMediaPlayer.progressCode && null != player.listener && !player.playbackEnded)
			player.listener.onPositionChanged(player, msg.arg1);
	}
}
