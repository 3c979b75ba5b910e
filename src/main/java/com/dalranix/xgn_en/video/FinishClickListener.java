/*
 * Closes the VideoChooseActivity it was built with by calling finish() on every click.
 */
package com.dalranix.xgn_en.video;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final VideoChooseActivity activity;

	FinishClickListener(VideoChooseActivity videoChooseActivity) {
		activity = videoChooseActivity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
