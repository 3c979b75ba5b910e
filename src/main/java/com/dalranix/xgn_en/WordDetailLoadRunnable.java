/*
 * Loads the dictionary page for the intent extra "word". It enables JavaScript, URI-encodes the
 * word into the query and attaches WordDetailChromeClient after loadUrl has been called.
 */
package com.dalranix.xgn_en;

import android.net.Uri;
import android.webkit.WebSettings;

final class WordDetailLoadRunnable
  implements Runnable
{
  final WordDetailActivity owner;

  WordDetailLoadRunnable(WordDetailActivity owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    String word = this.owner.getIntent().getStringExtra("word");
    WebSettings settings = this.owner.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    // Uri.encode makes the word safe in the query: "ice cream" becomes "ice%20cream".
    this.owner.webView.loadUrl("http://dict.cn/mini.php?utf-8=true&q=" + Uri.encode(word));
    this.owner.webView.setWebChromeClient(new WordDetailChromeClient(this.owner));
  }
}
