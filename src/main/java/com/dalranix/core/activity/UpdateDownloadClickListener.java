package com.dalranix.core.activity;

import android.content.DialogInterface;

import com.dalranix.core.dto.VersionUpdate;
import com.dalranix.core.utils.NetUtils;

final class UpdateDownloadClickListener implements
		DialogInterface.OnClickListener {
	private final ExActivity activity;
	private final boolean[] downloadStarted;
	private final VersionUpdate update;

	UpdateDownloadClickListener(ExActivity activity, boolean[] downloadStarted,
			VersionUpdate update) {
		this.activity = activity;
		this.downloadStarted = downloadStarted;
		this.update = update;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dialog.cancel delivers its cancel callback through a posted message, so
		// downloadStarted[0] is already true when UpdateCancelListener handles this cancel.
		dialog.cancel();
		downloadStarted[0] = true;
		NetUtils.downloadAndSetupApk(update.getDownloadUrl(),
				!update.isRequiredUpdate(), activity);
	}
}
