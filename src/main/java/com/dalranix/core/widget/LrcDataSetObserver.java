/*
 * Passes an adapter's change notice on to AudioPlayerLrcListView, which lays out its rows again on
 * every onChanged.
 */
package com.dalranix.core.widget;

import android.database.DataSetObserver;

/**
 * Rebuilds the lyric rows whenever the adapter's data changes.
 */
final class LrcDataSetObserver extends DataSetObserver {
	final AudioPlayerLrcListView listView;

	LrcDataSetObserver(AudioPlayerLrcListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onChanged() {
		this.listView.populateViews();
	}
}
