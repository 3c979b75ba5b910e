/*
 * Dialog button handler for the audio player that only dismisses the dialog it belongs to; the
 * held activity reference is never read.
 */
package com.dalranix.core.activity;

import android.content.DialogInterface;

final class AudioDialogDismissListener implements DialogInterface.OnClickListener {
	final AudioPlayerActivity activity;

	AudioDialogDismissListener(AudioPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
