package com.dalranix.xgn_en;

import android.view.View;

/**
 * On click, starts an audio download through the bar logic's book activity and routes its progress
 * and success callbacks back to that MenuDownBarLogic through a new
 * MenuDownProgressListenerAdapter.
 */
final class MenuDownBarDownloadClickListener
  implements View.OnClickListener
{
  final MenuDownBarLogic logic;

  MenuDownBarDownloadClickListener(MenuDownBarLogic logic)
  {
    this.logic = logic;
  }

  @Override
  public final void onClick(View view)
  {
    this.logic.bookActivity.downloadAudio(-1, false, false, new MenuDownProgressListenerAdapter(this));
  }
}
