/*
 * Stores the row picked in a single-choice dialog in slot 0 of an array shared with its creator.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class SingleChoiceListener implements DialogInterface.OnClickListener {
	private final SettingActivity activity;

	SingleChoiceListener(SettingActivity activity, int[] indexHolder) {
		this.activity = activity;
		this.selectedIndex = indexHolder;
	}

	private final int[] selectedIndex;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The array must have at least one element.
		this.selectedIndex[0] = which;
	}
}
