package com.dalranix.core.activity;

import android.content.DialogInterface;

import com.dalranix.core.dto.VersionUpdate;

final class VersionUpdateDismissListener implements DialogInterface.OnDismissListener{

	final ExActivity activity;
    final VersionUpdate update;
    final boolean[] dismissFlags;
	VersionUpdateDismissListener(ExActivity exActivity, VersionUpdate versionUpdate, boolean[] flags) {
		this.activity = exActivity;
		this.update = versionUpdate;
		this.dismissFlags = flags;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		ExActivity.onVersionUpdateDismissed(activity, update, dismissFlags);
	}

}
