package com.dalranix.xgn_en;

import android.view.View;

/**
 * Click listener for MenuBookActivity whose onClick reads the clicked view's id and does nothing
 * else with it.
 */
final class MenuBookViewClickListener
  implements View.OnClickListener
{
  final MenuBookActivity activity;

  MenuBookViewClickListener(MenuBookActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    view.getId();
  }
}
