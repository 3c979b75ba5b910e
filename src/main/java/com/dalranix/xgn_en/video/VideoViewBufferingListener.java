/*
 * Stores the latest buffering percentage from the media player in the video view's bufferPercent
 * field, overwriting the previous value.
 */
package com.dalranix.xgn_en.video;

import android.media.MediaPlayer;

final class VideoViewBufferingListener
implements MediaPlayer.OnBufferingUpdateListener
{
    VideoViewBufferingListener(VideoView vv)
    {
    	videoView = vv;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent)
    {
        videoView.bufferPercent = percent;
    }

    final VideoView videoView;
}
