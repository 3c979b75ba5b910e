/*
 * Turns a dialog button press into onColorSelectListener.onCancel, passing the ColorPickerDialog
 * rather than the DialogInterface argument, and does nothing when no listener is set.
 */
package com.dalranix.core.widget;

import android.content.DialogInterface;

final class ColorPickerCancelClickListener implements DialogInterface.OnClickListener {
	final ColorPickerDialog dialog;

	ColorPickerCancelClickListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.dialog.onColorSelectListener != null)
			this.dialog.onColorSelectListener.onCancel(this.dialog);
	}
}
