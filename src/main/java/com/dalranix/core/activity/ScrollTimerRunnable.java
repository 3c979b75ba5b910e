/*
 * Background loop that runs until the activity is destroyed. On each pass it posts message 0 to
 * the UI handler unless the activity is paused, then sleeps lrcScrollDelay milliseconds.
 * Interruptions are ignored.
 */
package com.dalranix.core.activity;

final class ScrollTimerRunnable implements Runnable {
	final AudioPlayerActivity activity;

	ScrollTimerRunnable(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!this.activity.destroyed) {
			try {
				if (!this.activity.paused) {
					this.activity.uiHandler.sendEmptyMessage(0);
				}
				// The delay is reread every pass, so a new value from the progress listener
				// applies on the next tick.
				Thread.sleep(this.activity.lrcScrollDelay);
			} catch (InterruptedException e) {
			}
		}
	}

}
