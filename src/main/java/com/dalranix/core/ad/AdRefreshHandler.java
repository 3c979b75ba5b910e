/*
 * UI-thread handler that drives ConvergeAdView. Message 8 asks for a new ad load. Message 9
 * carries the chosen AdViewHandler and either swaps its view in or requests another load. Every
 * message clears the refreshing flag, so the next refreshAd call can start a load thread again.
 */
package com.dalranix.core.ad;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AdRefreshHandler extends Handler {
	final ConvergeAdView convergeAdView;

	AdRefreshHandler(ConvergeAdView adView) {
		this.convergeAdView = adView;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared before the switch, so the refreshAd calls below are never skipped because of the
		// load that just finished.
		convergeAdView.refreshing = false;

		switch (msg.what) {
		case 8:
			// 启动广告
			convergeAdView.refreshAd();
			break;

		case 9:
			AdViewHandler adHandler = (AdViewHandler) msg.obj;
			// msg.obj 中的对象不为空，并且有View，那么该显示
			if (adHandler != null && adHandler.getView() != null) {
				View adView = adHandler.getView();
				// 仅添加还没有父控件的View
				if (adView.getParent() == null) {
					// nextInt(4) gives 0 to 3, matching the four entries of the animations array.
					adView.setAnimation(convergeAdView.animations[convergeAdView.random.nextInt(4)]);
					convergeAdView.addView(adView);
				}
				// 这个广告是该显示的
				if (adHandler.isVisible()) {
					// When the same ad is already current nothing is changed, so a repeated pick
					// neither reapplies the listener call nor refreshes it.
					if (!adHandler.getAdName().equals(convergeAdView.currentAdName)) {
						// 记录当前显示的是那个广告
						convergeAdView.currentAdName = adHandler.getAdName();
						// 隐藏掉其他的
						for (int childIndex = 0; childIndex < convergeAdView.getChildCount(); childIndex++) {
							// Hides every child, the new view included; the new view is made
							// visible again just below.
							convergeAdView.getChildAt(childIndex).setVisibility(View.GONE);
						}
						// 把当前的显示出来
						adView.setVisibility(View.VISIBLE);
						// 如果有广告隐藏显示监听
						if (convergeAdView.listener != null) {
							convergeAdView.listener.onRefreshAd(adHandler.getAdName(),adHandler.getView());
						}
						adHandler.refresh();
					}
				// 这个广告不该显示，要重新加载广告
				} else {
					// Without this, an ad whose load failed would stay picked and nothing would be
					// shown.
					convergeAdView.refreshAd();
				}
				// 没有可显示的广告，要重新加载广告
			} else {
				convergeAdView.refreshAd();
			}
			break;
		}
	}
}
