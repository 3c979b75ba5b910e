/*
 * Holds only nested callback interfaces; SizeChangedListener hands over a view's new and old size.
 */
package com.dalranix.core.widget;

import android.view.View;

/**
 * Listener types for the widgets of this package.
 */
public interface ViewListener {

	interface SizeChangedListener {
		void onSizeChanged(View view, int width, int height, int oldWidth, int oldHeight);
	}
}
