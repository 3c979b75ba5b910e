package com.dalranix.xgn_en;

import android.content.DialogInterface;

/**
 * Dialog click listener bound to a fixed index at construction. Whichever button is pressed, it
 * ignores which and asks the listener's activity to play or download the MP4 at that index.
 */
final class MenuBookOptionClickListener
  implements DialogInterface.OnClickListener
{
  final FlashTipItemClickListener listener;
  final int index;

  MenuBookOptionClickListener(FlashTipItemClickListener listener, int index)
  {
    this.listener = listener;
    this.index = index;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.playOrDownloadMp4(this.index);
  }
}
