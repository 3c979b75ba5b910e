/*
 * Passes the cancelling of the update dialog on to the activity, together with the update and the
 * shared download-started flag.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

import com.dalranix.core.dto.VersionUpdate;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
	private final ExActivity activity;
	private final VersionUpdate update;
	private final boolean[] downloadStarted;

	UpdateCancelListener(ExActivity activity, VersionUpdate update,
			boolean[] downloadStarted) {
		this.activity = activity;
		this.update = update;
		// The array is kept, not its value, so the activity sees the flag as it stands at cancel
		// time.
		this.downloadStarted = downloadStarted;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.onUpdateDialogCancel(update, downloadStarted);
	}
}
