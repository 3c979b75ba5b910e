/*
 * Background loop that posts message 8 to the ad view's handler and then sleeps for
 * refreshInterval, until stopRefreshThread sets stopped.
 */
package com.dalranix.core.ad;

import com.dalranix.core.utils.HandlerUtil;

final class AdRefreshRunnable implements Runnable {

	final ConvergeAdView convergeAdView;

	AdRefreshRunnable(ConvergeAdView convergeAdView) {
		this.convergeAdView = convergeAdView;
	}

	@Override
	public void run() {
		//start ad
		while (!convergeAdView.stopped) {
			HandlerUtil.send(convergeAdView.handler, 8);
			try {
				// The static interval is read on each pass, so a setRefreshJg call takes effect
				// after the current sleep ends.
				Thread.sleep(ConvergeAdView.refreshInterval);
			} catch (InterruptedException e) {

			}
		}
	}
}
