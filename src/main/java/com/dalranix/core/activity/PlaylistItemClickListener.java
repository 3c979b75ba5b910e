/*
 * Tapping a playlist row plays that track. The clicked position goes straight to playIndex,
 * matching the adapter, whose item ids equal their positions.
 */
package com.dalranix.core.activity;

import android.view.View;
import android.widget.AdapterView;

final class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
	final AudioPlayerActivity activity;

	PlaylistItemClickListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.playIndex(position);
	}

}
