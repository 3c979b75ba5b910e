/*
 * Maps a touch on the saturation/brightness panel to saturation from x and value from y, clamping
 * the point to the panel, then moves the target marker and repaints the new-color preview.
 */
package com.dalranix.core.widget;

import android.view.MotionEvent;
import android.view.View;

final class ColorPickerPanelTouchListener implements View.OnTouchListener {
	final ColorPickerDialog dialog;

	ColorPickerPanelTouchListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only move, down and up are consumed; any other action returns false.
		if ((event.getAction() == MotionEvent.ACTION_MOVE) || (event.getAction() == MotionEvent.ACTION_DOWN)
				|| (event.getAction() == MotionEvent.ACTION_UP)) {
			float x = event.getX();
			float y = event.getY();
			if (x < 0.0F) {
				x = 0.0F;
			}
			if (x > this.dialog.satBriView.getMeasuredWidth()) {
				x = this.dialog.satBriView.getMeasuredWidth();
			}
			if (y < 0.0F) {
				y = 0.0F;
			}
			if (y > this.dialog.satBriView.getMeasuredHeight()) {
				y = this.dialog.satBriView.getMeasuredHeight();
			}
			// The left edge gives saturation 0 and the right edge 1; on a 200-pixel panel, x = 50
			// gives 0.25.
			ColorPickerDialog.setSat(
					this.dialog,
					x * (1.0F / this.dialog.satBriView.getMeasuredWidth()));
			// Value is inverted so the top is 1 and the bottom 0; y = 150 on a 200-pixel panel
			// gives 0.25.
			ColorPickerDialog
					.setVal(
							this.dialog,
							1.0F - y
									* (1.0F / this.dialog.satBriView
											.getMeasuredHeight()));
			this.dialog.updateSatBriTarget();
			this.dialog.newColorView
					.setBackgroundColor(ColorPickerDialog.getColor(this.dialog));

			return true;
		}
		return false;
	}
}
