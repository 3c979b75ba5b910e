/*
 * Ad source that shows a fixed image from the tn_ad drawable and passes clicks to a
 * DownloadClickListener; it is registered in ConvergeAdView under the name taonan.
 */
package com.dalranix.core.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.RUtils;

public class TaonanAdViewHandler implements AdViewHandler{
	/**
	 * Becomes true once the constructor finishes and never changes after that.
	 */
	private boolean visible = false;
	View view;

	@SuppressWarnings("deprecation")
	public TaonanAdViewHandler(ExActivity activity) {
		ImageView image = new ImageView(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		image.setLayoutParams(params);

		this.view = image;

		// The drawable is looked up by name at runtime, so a missing tn_ad resource shows up only
		// when this constructor runs.
		image.setImageResource(RUtils.getRDrawableID(activity, ("tn_ad")));
		// The listener gets both this handler and the activity to act on.
		image.setOnClickListener(new DownloadClickListener(TaonanAdViewHandler.this, activity));
		visible = true;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public View getVisibleView() {
		return isVisible() ? view : null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void refresh() {

	}

	@Override
	public String getAdName() {
		// Must match the taonan key used in ConvergeAdView.initAds.
		return "taonan";
	}

}
