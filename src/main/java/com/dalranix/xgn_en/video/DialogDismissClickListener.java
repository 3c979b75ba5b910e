package com.dalranix.xgn_en.video;

import android.util.Log;
import android.view.View;

/**
 * Closes the owner's dialog and resumes playback that was paused when the dialog opened.
 */
final class DialogDismissClickListener
implements View.OnClickListener
{
	DialogDismissClickListener(DialogOpenClickListener owner){
		this.owner = owner;
	}
	 
	@Override
	public final void onClick(View v) {
		Log.d("DIALOG", "DISMISS");
		owner.dialog.dismiss();
		// A video that the user had paused before the dialog opened stays paused.
		if (!owner.activity.paused)
			owner.activity.videoView.start();
	}

	final DialogOpenClickListener owner;
}
