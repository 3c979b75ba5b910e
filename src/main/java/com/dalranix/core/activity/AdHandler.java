/*
 * Runs for any message and rearranges the activity's ad strip. It moves the container to the top
 * or bottom of its parent column and applies the scale config and refresh interval. It then either
 * notifies both ad view handlers' receivePushMessage or stops the ad view's refresh thread and
 * hides it.
 */
package com.dalranix.core.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.dalranix.core.ad.AirPushAdViewHandler;
import com.dalranix.core.ad.RalrorixAdViewHandler;
import com.dalranix.core.utils.StringUtil;

final class AdHandler extends Handler {
	private final AdActivity activity;

	AdHandler(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.activity.convergeAd != null) {
			// The tactics may arrive after setContentView placed the strip: it moves to their side.
			ViewGroup column = (ViewGroup) this.activity.adContainer.getParent();
			column.removeView(this.activity.adContainer);
			// After the removal, BOTTOM uses the remaining child count as the index, so with three
			// siblings the strip goes to index 3, which appends it last; any other position
			// inserts it at 0.
			column.addView(this.activity.adContainer, this.activity.adPosition == AdActivity.BOTTOM ? column.getChildCount() : 0);
			if (StringUtil.isNotEmpty(this.activity.adConfig)) {
				this.activity.convergeAd
						.setAdScaleConfig(this.activity.adConfig);
				this.activity.convergeAd
						.setRefreshJg(this.activity.refreshInterval);
			}
			if (this.activity.useConvergeAd) {
				RalrorixAdViewHandler.receivePushMessage();
				AirPushAdViewHandler.receivePushMessage();
			} else {
				this.activity.convergeAd.stopRefreshThread();
				this.activity.convergeAd.setVisibility(View.GONE);
			}
		}
	}
}
