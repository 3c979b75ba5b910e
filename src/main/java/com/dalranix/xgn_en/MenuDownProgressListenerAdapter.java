package com.dalranix.xgn_en;

/**
 * Adapter from MenuBookActivity's download callbacks to MenuDownBarLogic, reached through the
 * click listener that created it. Progress and success are forwarded unchanged, while cancellation
 * is dropped, so the logic never hears of a cancel.
 */
final class MenuDownProgressListenerAdapter
  implements MenuBookActivity.DownloadProgressListener
{
  final MenuDownBarDownloadClickListener clickListener;

  MenuDownProgressListenerAdapter(MenuDownBarDownloadClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public final void onCancel(int reason)
  {
  }

  @Override
  public final void onProgress(long total, long current)
  {
    this.clickListener.logic.onDownProgress(total, current);
  }

  @Override
  public final void onSuccess()
  {
    this.clickListener.logic.onDownSuccess();
  }
}
