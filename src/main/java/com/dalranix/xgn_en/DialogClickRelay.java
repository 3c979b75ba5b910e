package com.dalranix.xgn_en;

import android.content.DialogInterface;

/**
 * Any button of the dialog forwards a click on view R.id.swf_btn to the activity's tab listener.
 */
final class DialogClickRelay
  implements DialogInterface.OnClickListener
{
  final FlashTipItemClickListener listener;

  DialogClickRelay(FlashTipItemClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.listener.activity.tabClickListener.onClick(this.listener.activity.findViewById(R.id.swf_btn));
  }
}
