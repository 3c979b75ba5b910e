/*
 * Calls the page's onPageLoad() JavaScript function in the poller's WebView; PageLoadPoller posts
 * it to the UI thread.
 */
package com.dalranix.core.utils;

final class PageLoadNotifier implements Runnable
{
	final PageLoadPoller outer;
	PageLoadNotifier(PageLoadPoller outer)
	{
		this.outer = outer;
	}
	@Override
	public void run()
	{
		outer.webView.loadUrl("javascript:onPageLoad()");
	}
}
