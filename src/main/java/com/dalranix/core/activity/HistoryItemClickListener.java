/*
 * Opens the screen that a tapped history entry points to, with the entry's own data added to the
 * intent.
 */
package com.dalranix.core.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalranix.core.history.History;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final HistoryActivity activity;

	HistoryItemClickListener(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		History history = activity.adapter.getItem(position);
		if (history.clazz == null) return; // a screen this version no longer has
		intent.setClass(activity.getContext(), history.clazz);
		// The entry writes its own extras, so each kind of history decides what the opened screen
		// receives.
		history.putDataToIntent(intent);
		activity.startActivity(intent);
	}
}
