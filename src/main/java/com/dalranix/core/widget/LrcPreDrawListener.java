/*
 * Before each draw of the lyric list, sizes its top and bottom spacers from its measured height
 * once, then populates its views, and on every pass reports the current size to an optional size
 * listener.
 */
package com.dalranix.core.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class LrcPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final AudioPlayerLrcListView listView;

	LrcPreDrawListener(AudioPlayerLrcListView listView) {
		this.listView = listView;
	}

	@Override
	public final boolean onPreDraw() {
		int height = this.listView.getMeasuredHeight();
		if (height > 0) {
			// laidOut makes the spacer setup run once, on the first pass with a nonzero height;
			// while the height is 0 it waits for a later pass.
			if (!this.listView.laidOut) {
				ViewGroup.LayoutParams params = this.listView.topSpacer.getLayoutParams();
				// The top spacer is three-fifths of the height, e.g. 500 gives 300, and the bottom
				// spacer a full height.
				params.height = height * 3 / 5;
				ViewGroup.LayoutParams bottomParams = this.listView.bottomSpacer.getLayoutParams();
				bottomParams.height = height;
				this.listView.topSpacer.setLayoutParams(params);
				this.listView.bottomSpacer.setLayoutParams(bottomParams);

				this.listView.laidOut = true;
				this.listView.populateViews();
			}
		}

		if (this.listView.sizeChangedListener != null) {
			int width = this.listView.getMeasuredWidth();
			// The old width and height are always passed as 0.
			this.listView.sizeChangedListener.onSizeChanged(this.listView, width, height, 0, 0);
		}
		// Returning true lets the current draw go ahead.
		return true;
	}

}
