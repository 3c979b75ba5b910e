/*
 * Polls the player on its own thread and hands each position to PlayerHandler for the main thread.
 */
package com.dalranix.core.media;

/**
 * Started by each start(): while the player plays, posts its position as 0..200 of the duration
 * every 100 ms. Ends when playback pauses, stops or ends.
 */
final class ProgressRunnable implements Runnable {

	final RyanMediaPlayer player;

	ProgressRunnable(RyanMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		try {
			while (!player.playbackEnded && player.isPlaying()) {
				int duration = player.getDuration();
				player.savedPosition = player.getCurrentPosition();
				// 200L keeps the product in long so long positions don't overflow int; 30,000 of
				// 120,000 ms gives 50, and a zero duration gives 0 rather than a division by zero.
				int progress = duration > 0 ? (int) (200L * player.savedPosition / duration) : 0;
				player.handler.obtainMessage(RyanMediaPlayer.progressCode, progress, 0).sendToTarget();
				Thread.sleep(100);
			}
		} catch (IllegalStateException e) {
			// released while the loop ran
		} catch (InterruptedException e) {
		}
	}
}
