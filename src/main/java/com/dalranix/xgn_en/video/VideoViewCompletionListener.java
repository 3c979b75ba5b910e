/*
 * On completion, hides the media controller if one is set and forwards the event to the user
 * completion listener. It passes the video view's own mediaPlayer, not the callback argument.
 */
package com.dalranix.xgn_en.video;

import android.media.MediaPlayer;

final class VideoViewCompletionListener
implements MediaPlayer.OnCompletionListener
{
    VideoViewCompletionListener(VideoView vv)
    {
    	videoView = vv;
    }

    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        if(videoView.mediaController != null)
            videoView.mediaController.hide();
        if(videoView.userCompletionListener != null)
            videoView.userCompletionListener.onCompletion(videoView.mediaPlayer);
    }

    final VideoView videoView;
}
