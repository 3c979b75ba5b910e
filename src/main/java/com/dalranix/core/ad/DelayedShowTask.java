/*
 * Runs on a background thread, waits about one second, then posts AddViewTask to the given handler
 * so the view change happens on that handler's thread.
 */
package com.dalranix.core.ad;

import android.os.Handler;

final class DelayedShowTask implements Runnable {
	final RefreshAdListener refreshListener;
	final Handler handler;

	DelayedShowTask(final RefreshAdListener refreshListener,
			final Handler handler) {
		this.refreshListener = refreshListener;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			// An interrupt only shortens the wait; the post still happens.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		handler.post(new AddViewTask(this));
	}
}
