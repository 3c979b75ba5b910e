/*
 * Contract for one ad source: ConvergeAdView adds its view, checks whether it can show, refreshes
 * it, and matches it by name.
 */
package com.dalranix.core.ad;

import android.view.View;

public interface AdViewHandler {
	public boolean isVisible();
	public View getVisibleView();
	public View getView();
	public void refresh();
	public String getAdName();
}
