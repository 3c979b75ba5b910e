package com.dalranix.xgn_en.video;

import com.cooguo.advideo.VideoAdsListener;

/**
 * Whether the ad is skipped or completed, playback resumes with the current file after the ads are
 * hidden.
 */
final class VideoAdsCallback
implements VideoAdsListener
{
	VideoAdsCallback(VideoPlayerActivity activity){
		this.activity = activity;
	}
	
    @Override
    public final void onIgnorePlayback()
    {
        VideoPlayerActivity.hideAds(activity);
        activity.playCurrentFile();
    }

    @Override
    public final void onPlayedCompleted()
    {
        // 8 is View.GONE, so the ad views give up their layout space.
        activity.adView.setVisibility(8);
        activity.adLayout.setVisibility(8);
        VideoPlayerActivity.hideAds(activity);
        activity.playCurrentFile();
    }

    @Override
    public final void onStartPlay(int time)
    {
    }
    
    final VideoPlayerActivity activity;
}
