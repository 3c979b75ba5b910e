/*
 * Passes a dialog's dismissal on to ExActivity.onVersionUpdateDismissed with the version update
 * and the download flag array it was built with.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

import com.dalranix.core.dto.VersionUpdate;

final class VersionUpdateDismissListener implements DialogInterface.OnDismissListener{

	final ExActivity activity;
    final VersionUpdate update;
    /**
     * The array itself is held, so values that other code writes into it after construction are
     * what onDismiss passes on.
     */
    final boolean[] downloadStarted;
	VersionUpdateDismissListener(ExActivity exActivity, VersionUpdate versionUpdate, boolean[] downloadStarted) {
		this.activity = exActivity;
		this.update = versionUpdate;
		this.downloadStarted = downloadStarted;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		ExActivity.onVersionUpdateDismissed(activity, update, downloadStarted);
	}

}
