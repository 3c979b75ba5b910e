/*
 * A click listener that starts RecommendSoftActivity with the about screen as its context.
 */
package com.dalranix.core.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the recommended apps list from the about screen.
 */
final class RecommendClickListener implements View.OnClickListener {
	final AboutActivity activity;

	RecommendClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Uses the held AboutActivity, not the view, to start the screen.
		activity.startActivity(new Intent(activity, RecommendSoftActivity.class));
	}
}
