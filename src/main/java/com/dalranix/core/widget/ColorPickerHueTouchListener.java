/*
 * Turns a vertical touch on the dialog's hue strip into a hue, stores it in the dialog and passes
 * it to the saturation/brightness view, then moves the hue cursor and repaints the new-color
 * preview.
 */
package com.dalranix.core.widget;

import android.view.MotionEvent;
import android.view.View;

final class ColorPickerHueTouchListener implements View.OnTouchListener {
	final ColorPickerDialog dialog;

	ColorPickerHueTouchListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Handles MOVE, DOWN and UP. Returning true consumes them.
		if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_UP)) {
			float y = event.getY();
			if (y < 0.0F) {
				y = 0.0F;
			}
			if (y > this.dialog.hueView.getMeasuredHeight()) {
				y = this.dialog.hueView.getMeasuredHeight() - 0.001F;
			}
			// The top edge maps to 360 and the bottom edge to near 0; on a 200-pixel strip, y = 50
			// gives 360 - 50 * 1.8 = 270.
			float hue = 360.0F - y
					* (360.0F / this.dialog.hueView.getMeasuredHeight());
			// Wraps 360 to 0 so the hue stays at least 0 and below 360; y = 0 would otherwise give
			// 360.
			if (hue == 360.0F) {
				hue = 0.0F;
			}
			ColorPickerDialog.setHue(this.dialog, hue);
			this.dialog.satBriView
					.setHue(ColorPickerDialog.getHue(this.dialog));
			this.dialog.updateHueCursor();
			this.dialog.newColorView
					.setBackgroundColor(ColorPickerDialog.getColor(this.dialog));

			return true;
		}
		return false;
	}
}
