/*
 * Moves the ad view's close button to the end of its container and makes it visible;
 * DelayedShowTask posts it to a handler.
 */
package com.dalranix.core.ad;

import android.view.View;

import com.dalranix.core.utils.ViewUtils;

final class AddViewTask implements Runnable {
	final DelayedShowTask task;

	AddViewTask(DelayedShowTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Detached first because ViewGroup.addView throws for a child that already has a parent.
		// Index -1 appends it last, so it draws above siblings.
		ViewUtils.RemoveParent(task.refreshListener.adView.closeView);
		task.refreshListener.adView.container.addView(
				task.refreshListener.adView.closeView, -1);
		task.refreshListener.adView.closeView.setVisibility(View.VISIBLE);
	}
}
