/*
 * Reacts to the ad callbacks. Skipping the ad and finishing it both call hideAds and then
 * playCurrentFile, while the start notification does nothing.
 */
package com.dalranix.xgn_en.video;

import android.view.View;

import com.cooguo.advideo.VideoAdsListener;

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
        // GONE, so the ad views give up their layout space.
        activity.adView.setVisibility(View.GONE);
        // Only the completed path sets the ad views to GONE itself before calling hideAds.
        activity.adLayout.setVisibility(View.GONE);
        VideoPlayerActivity.hideAds(activity);
        activity.playCurrentFile();
    }

    @Override
    public final void onStartPlay(int time)
    {
    }
    
    final VideoPlayerActivity activity;
}
