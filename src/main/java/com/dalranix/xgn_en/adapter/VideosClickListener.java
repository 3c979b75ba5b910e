/*
 * Forwards a row tap to the adapter's OnItemClickListener, passing the row's index among its
 * parent's current children as the position. A tap is dropped when no listener is set, when the
 * row has no ViewGroup parent or when the row is not found there.
 */
package com.dalranix.xgn_en.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

final class VideosClickListener implements View.OnClickListener {

	final BookVideosAdapter adapter;

	VideosClickListener(final BookVideosAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {

		if (adapter.onItemClickListener == null) {
			return;
		}
		ViewParent vp = view.getParent();
		if (vp == null || !(vp instanceof ViewGroup)) {
			return;
		}
		ViewGroup vg = (ViewGroup) vp;
		int position = vg.indexOfChild(view);
		if (-1 != position) {
			adapter.onItemClickListener.onClick(view, position);
		}

	}

}
