/*
 * A single callback for banners whose page has finished loading.
 */
package com.ralrorix.banner.view;

/**
 * Told when a banner's page has loaded, with the banner view's tag.
 */
public interface PageListener {
	void onPageLoaded(Object tag);
}
