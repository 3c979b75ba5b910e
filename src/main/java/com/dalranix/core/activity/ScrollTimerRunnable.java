package com.dalranix.core.activity;

final class ScrollTimerRunnable implements Runnable {
	final AudioPlayerActivity activity;

	ScrollTimerRunnable(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!this.activity.destroyed) {
			if (!this.activity.paused) {
				try {
					this.activity.uiHandler.sendEmptyMessage(0);
					Thread.sleep(this.activity.lrcScrollDelay);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
