/*
 * Progress callback for the word-detail web view. After the default handling, each reported
 * progress of 100 or less sets the activity's web view as its content view, filling the parent
 * with layout weight 1.
 */
package com.dalranix.xgn_en;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

final class WordDetailChromeClient extends WebChromeClient
{
  final WordDetailActivity owner;

  WordDetailChromeClient(WordDetailActivity owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onProgressChanged(WebView view, int progress)
  {
    super.onProgressChanged(view, progress);
    if (100 >= progress)
    {
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
      params.weight = 1.0F;
      this.owner.setContentView(this.owner.webView, params);
    }
  }
}
