package com.dalranix.xgn_en;

import android.view.View;
import android.widget.AdapterView;

/**
 * Turns a tap on a list row into a curriculum fetch.
 */
final class UpdateDataItemClickListener
  implements AdapterView.OnItemClickListener
{
  final UpdateDataFromServerActivity activity;

  UpdateDataItemClickListener(UpdateDataFromServerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Positions are zero-based, so the number fetched is position + 1: tapping the third row
    // (position 2) fetches "3".
    UpdateDataFromServerActivity.startFetch(this.activity, String.valueOf(position + 1));
  }
}
