/*
 * Toggles the volume popup of the player activity on each click, records the shown state in the
 * activity's volumeShowing flag, and brackets the change with resetIdleTimer and scheduleIdleHide.
 */
package com.dalranix.xgn_en.video;

import android.view.Gravity;
import android.view.View;

final class ControlToggleClickListener
implements View.OnClickListener
{
	ControlToggleClickListener(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View view)
    {
        VideoPlayerActivity.resetIdleTimer(activity);
        // This branches on the flag, not on isShowing(), so a popup that is already up while the
        // flag is false is only resized to 44 by 163, and the flag then becomes true.
        if(activity.volumeShowing)
            activity.volumePopup.dismiss();
        else if(activity.volumePopup.isShowing())
            activity.volumePopup.update(15, 0, 44, 163);
        else
        {
            // Offset 15 pixels from the right edge.
            activity.volumePopup.showAtLocation(activity.videoView, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15, 0);
            activity.volumePopup.update(15, 0, 44, 163);
        }
        activity.volumeShowing = !activity.volumeShowing;
        VideoPlayerActivity.scheduleIdleHide(activity);
    }
    
    final VideoPlayerActivity activity;
}
