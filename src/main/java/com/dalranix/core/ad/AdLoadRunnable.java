/*
 * Background job that picks an ad source by name, waits ten seconds, and then posts the chosen
 * handler to the ad view's UI handler as message 9.
 */
package com.dalranix.core.ad;

import com.dalranix.core.utils.HandlerUtil;

final class AdLoadRunnable implements Runnable {
	final ConvergeAdView convergeAdView;

	AdLoadRunnable(ConvergeAdView convergeAdView) {
		this.convergeAdView = convergeAdView;
	}

	@Override
	public void run() {
		AdViewHandler adHandler = null;
		// Repeats only while the picked name has no entry in adHandlers; each pass still waits and
		// posts, so message 9 can arrive with a null object.
		while (adHandler == null) {
			String adName = convergeAdView.adRandom.nextAd();
			adHandler = (AdViewHandler) convergeAdView.adHandlers.get(adName);
			try {
				Thread.sleep(10 * 1000);
			} catch (InterruptedException e) {
			}
			HandlerUtil.send(convergeAdView.handler, 9, adHandler);
		}
	}
}
