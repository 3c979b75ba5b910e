/*
 * Logs media player errors with both codes, hides the media controller if one is present, and
 * gives the user error listener the first chance to handle the error.
 */
package com.dalranix.xgn_en.video;

import android.media.MediaPlayer;
import android.util.Log;

final class VideoViewErrorListener
implements MediaPlayer.OnErrorListener
{

    VideoViewErrorListener(VideoView vv)
    {
    	videoView = vv;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int framework_err, int impl_err)
    {
        Log.d(videoView.TAG, (new StringBuilder()).append("Error: ").append(framework_err).append(",").append(impl_err).toString());
        if(videoView.mediaController != null)
            videoView.mediaController.hide();
        // When there is no user listener, or it returns false, control falls through to the
        // window-token check.
        if(videoView.userErrorListener == null || !videoView.userErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err))
        {
            if(videoView.getWindowToken() != null)
            {
                // Resources are fetched, but no error dialog is shown.
                videoView.context.getResources();
            }
        }
        // Returns true on every path, which tells MediaPlayer the error was handled, so it does
        // not call the completion listener.
        return true;
    }

    final VideoView videoView;
}
