/*
 * Video ad callbacks for SwfPlayActivity. Skipping and finishing the ad both call startPlayback,
 * so content playback starts either way, while the start-of-play callback and its position are
 * ignored.
 */
package com.dalranix.xgn_en;

import android.view.View;

import com.cooguo.advideo.VideoAdsListener;

final class SwfPlayAdsListener
  implements VideoAdsListener
{
  final SwfPlayActivity activity;

  SwfPlayAdsListener(SwfPlayActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onIgnorePlayback()
  {
    // Skipping hides the ad view, while a completed ad leaves it visible.
    this.activity.adView.setVisibility(View.GONE);
    this.activity.startPlayback();
  }

  @Override
  public final void onPlayedCompleted()
  {
    this.activity.startPlayback();
  }

  @Override
  public final void onStartPlay(int position)
  {
  }
}
