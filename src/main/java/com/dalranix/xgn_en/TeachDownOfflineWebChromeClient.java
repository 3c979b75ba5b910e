package com.dalranix.xgn_en;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient that holds a TeachDownOfflineData owner and overrides no callbacks, so the
 * default behaviour applies.
 */
final class TeachDownOfflineWebChromeClient extends WebChromeClient
{
  final TeachDownOfflineData owner;

  TeachDownOfflineWebChromeClient(TeachDownOfflineData owner)
  {
    this.owner = owner;
  }
}
