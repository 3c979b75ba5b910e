package com.dalranix.xgn_en;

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
    // 8 is View.GONE; skipping hides the ad view, while a completed ad leaves it visible.
    this.activity.adView.setVisibility(8);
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
