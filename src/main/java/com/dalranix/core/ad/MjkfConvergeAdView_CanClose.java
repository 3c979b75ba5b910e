/*
 * Wraps an ad view inflated from a layout together with a close button. Each resume randomly
 * decides whether the close button responds to clicks. Once the wrapper is taller than 30 pixels
 * the button is moved to the top of the container and shown.
 */
package com.dalranix.core.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalranix.core.activity.AdRandom;
import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.ViewUtils;
import com.dalranix.xgn_en.R;

public class MjkfConvergeAdView_CanClose extends LinearLayout {
	View closeView;
	/**
	 * Picked once per onResume; only the "close" result makes the button respond to clicks.
	 */
	static final AdRandom closeRandom = new AdRandom("click20%close80");
	static final AdRandom showRandom = new AdRandom("show30%hide70");
	FrameLayout container;

	public MjkfConvergeAdView_CanClose(Context context) {
		this(context, null);
	}
	public MjkfConvergeAdView_CanClose(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = (FrameLayout) View.inflate(context, R.layout.mjkf_activity_base_with_convergead_canclose, null);
		MjkfConvergeAdView adView = (MjkfConvergeAdView) container.findViewById(R.id.ad);
		closeView = container.findViewById(R.id.close);
		addView(container);
		// The inflated layout must hold an MjkfConvergeAdView with id ad and a view with id close,
		// or this cast or call fails.
		adView.setOnRefreshAdListener(new RefreshAdListener(MjkfConvergeAdView_CanClose.this));
	}

	public static void onResume(ExActivity activity) {
		MjkfConvergeAdView_CanClose canClose = (MjkfConvergeAdView_CanClose) activity.findViewById(R.id.ad_canclose);
		if (canClose != null) {
			// Does nothing when the activity's layout has no ad_canclose view.
			if ("close".equals(MjkfConvergeAdView_CanClose.closeRandom.nextAd())) {
				canClose.closeView.setClickable(true);
				canClose.closeView.setFocusable(true);
				canClose.closeView.setOnClickListener(new CloseAdClickListener(canClose, activity));
			}else {
				// The listener is removed as well as the flags, so a choice made on an earlier
				// resume does not carry over.
				canClose.closeView.setOnClickListener(null);
				canClose.closeView.setClickable(false);
				canClose.closeView.setFocusable(false);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A height of 30 pixels or less is taken to mean no ad is showing yet.
		if (h > 30) {
			// 该控件显示出来了
			ViewUtils.RemoveParent(MjkfConvergeAdView_CanClose.this.closeView);
			container.addView(closeView, -1);
			closeView.setVisibility(VISIBLE);
		}else{
			closeView.setVisibility(GONE);
		}
	}
}
