/*
 * Hooked to the dialog view's tree observer, it calls the dialog's two update methods on the next
 * global layout, when sizes are known, and then unregisters itself so it fires only once.
 */
package com.dalranix.core.widget;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Places the hue cursor and the saturation/brightness target once the dialog has its sizes.
 */
final class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ColorPickerDialog dialog;
	final View dialogView;

	ColorPickerLayoutListener(ColorPickerDialog dialog, View dialogView) {
		this.dialog = dialog;
		this.dialogView = dialogView;
	}

	@Override
	public final void onGlobalLayout() {
		this.dialog.updateHueCursor();
		this.dialog.updateSatBriTarget();
		this.dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
