/*
 * Ties the surface lifecycle to the video view's media player. Creating the surface stores the
 * holder and opens the video with loadListener. A size change starts playback only when the player
 * is prepared and the surface size equals the video size, and destroying the surface clears the
 * holder and releases the player.
 */
package com.dalranix.xgn_en.video;

import android.view.SurfaceHolder;

final class VideoViewSurfaceCallback
implements SurfaceHolder.Callback
{
    VideoViewSurfaceCallback(VideoView vv)
    {
    	videoView = vv;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
        videoView.expectedWidth = w;
        videoView.expectedHeight = h;
        // For a 640x360 video, a 1280x720 surface only records the expected size and returns,
        // while a 640x360 surface goes on to the pending seek and start.
        if(videoView.mediaPlayer == null || !videoView.prepared || videoView.videoWidth != w || videoView.videoHeight != h)
            return;
        if(videoView.pendingSeek != 0)
        {
            videoView.mediaPlayer.seekTo(videoView.pendingSeek);
            VideoView.onSurfaceReady(videoView);
        }
        videoView.mediaPlayer.start();
        if(videoView.mediaController != null)
            videoView.mediaController.show();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        videoView.surfaceHolder = holder;
        videoView.openVideo(videoView.loadListener);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        videoView.surfaceHolder = null;
        if(videoView.mediaController != null)
            videoView.mediaController.hide();
        if(videoView.mediaPlayer != null)
        {
            videoView.mediaPlayer.reset();
            videoView.mediaPlayer.release();
            VideoView.onPlayerReleased(videoView);
        }
    }

    final VideoView videoView;
}
