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
		owner.activity.videoView.start();
	}

	final DialogOpenClickListener owner;
}
