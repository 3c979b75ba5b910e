/*
 * Called each time the closable ad view refreshes an ad. If the view is taller than 30 pixels, it
 * starts DelayedShowTask to re-show the close button after a second; otherwise it hides the close
 * button.
 */
package com.dalranix.core.ad;

import android.os.Handler;
import android.view.View;

final class RefreshAdListener implements ConvergeAdView.OnRefreshAdListener {
	final MjkfConvergeAdView_CanClose adView;

	RefreshAdListener(MjkfConvergeAdView_CanClose adView) {
		this.adView = adView;
	}

	@Override
	public final void onRefreshAd(String adName, View view) {
		int adViewHeight = adView.getMeasuredHeight();
		if (adViewHeight > 30) {
			// new Handler() binds to the calling thread's Looper, so onRefreshAd must run on a
			// Looper thread for AddViewTask to touch views on it.
			Handler handler = new Handler();
			DelayedShowTask delayedShowTask = new DelayedShowTask(this, handler);
			Thread thread = new Thread(delayedShowTask);
			thread.start();
		} else {
			adView.closeView.setVisibility(View.GONE);
		}
	}
}
