/*
 * Triggers the page's onPageLoad five times at growing intervals, each call posted to the UI
 * thread.
 */
package com.dalranix.core.utils;

import android.app.Activity;
import android.webkit.WebView;

final class PageLoadPoller implements Runnable
{
	final Activity activity;
	final WebView webView;
	PageLoadPoller(Activity activity, WebView webView)
	{
		this.activity = activity;
		this.webView = webView;
	}
	@Override
	public void run()
	{
		try
		{
			for(int i=0; i<5; i++)
			{
				
				// The delays are 1300, 2100, 2900, 3700 and 4500 ms, 14.5 s in total; an interrupt
				// cancels the remaining calls.
				Thread.sleep(500+(i+1)*800);
				activity.runOnUiThread(new PageLoadNotifier(this));
			}
		}
		catch(InterruptedException e)
		{
			
		}
	}
}
