/*
 * Shows a dialog without a title, built from the mjkf_video_about layout, and pauses the video
 * while it is open. Its cancel view is wired to a DialogDismissClickListener, which reads this
 * object's dialog and activity fields to close the dialog and resume playback.
 */
package com.dalranix.xgn_en.video;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.dalranix.xgn_en.R;

final class DialogOpenClickListener
implements View.OnClickListener
{
	DialogOpenClickListener(VideoPlayerActivity activity){
		this.activity = activity;
		this.dismissListener = new DialogDismissClickListener(this);
	}
	
    @Override
    public final void onClick(View view)
    {
    	// Each click builds a new Dialog and overwrites this field, and the dismiss listener
    	// closes whichever dialog the field holds.
    	dialog = new Dialog(activity);
        // The feature must be requested before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.mjkf_video_about, null);
        dialog.setContentView(dialogView);
        dialogView.findViewById(R.id.mjkf_video_cancel).setOnClickListener(dismissListener);
        activity.videoView.pause();
        dialog.show();
        VideoPlayerActivity.resetIdleTimer(activity);
    }
    
    final VideoPlayerActivity activity;
    Dialog dialog;
    View.OnClickListener dismissListener;
}
