/*
 * Chrome callback for a BannerView that reads and writes the banner's package-level fields
 * directly. On each progress step it updates the progress bar, the back and forward button states
 * and the title. At full load it calls the banner's page listener.
 */
package com.ralrorix.banner.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BannerChromeClient extends WebChromeClient {

	final BannerView banner;

	BannerChromeClient(BannerView banner) {
		this.banner = banner;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		banner.progressBar.setMax(100);
		if (progress < 100) {
			if (banner.progressBar.getVisibility() == View.GONE)
				banner.progressBar.setVisibility(View.VISIBLE);
			banner.progressBar.setProgress(progress);
		} else {
			banner.progressBar.setProgress(100);
			banner.progressBar.setVisibility(View.GONE);
		}
		// History can change with each load, so both buttons are refreshed on every progress step.
		if (view.canGoBack())
			banner.enableButton(banner.backButton);
		else
			banner.disableButton(banner.backButton);
		if (view.canGoForward())
			banner.enableButton(banner.forwardButton);
		else
			banner.disableButton(banner.forwardButton);

		// Below 90 the title shows a fixed loading text; from 90 on it shows the page title, or
		// the URL when the title is empty. setSelected lets the title's marquee scroll.
		if (progress >= 90) {
			String title = banner.webView.getTitle();
			if (title != null && title.length() > 0) {
				banner.titleView.setText(title);
				banner.titleView.setSelected(true);
			} else {
				banner.titleView.setText(view.getUrl());
			}
		} else {
			banner.titleView.setText("正在载入...");
		}
		
		if (progress == 100) {
			banner.webView.freeMemory();
			// The listener is optional and receives the banner's tag.
			if (banner.listener != null) {
				banner.listener.onPageLoaded(banner.getTag());
			}
		}
		super.onProgressChanged(view, progress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

}
