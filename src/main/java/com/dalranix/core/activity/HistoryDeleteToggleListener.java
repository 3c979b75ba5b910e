/*
 * Toggles the history list's delete mode, using the top bar button's current text as the state
 * instead of a separate flag.
 */
package com.dalranix.core.activity;

import android.view.View;

import com.dalranix.core.utils.TopBarUtils;

final class HistoryDeleteToggleListener implements View.OnClickListener {
	private final HistoryActivity activity;
	private final String text;

	HistoryDeleteToggleListener(HistoryActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		String btnTxt = TopBarUtils.getBtnTxt(activity.getContext());
		// With text "Edit": a label of "Edit" matches, so it becomes the done label and delete
		// buttons show; the next click finds another label, so buttons hide and "Edit" returns.
		if (this.text.equals(btnTxt)) {
			TopBarUtils.setBtnText(activity.getContext(), activity
					.getRString("mjkf_history_delete_done"));
			activity.adapter.showDelBtn();
		} else {
			activity.adapter.hideDelBtn();
			TopBarUtils.setBtnText(activity.getContext(), this.text);
		}
	}
}
