/*
 * Reports the dialog being cancelled the same way ColorPickerCancelClickListener reports its
 * button: onCancel on the listener with the ColorPickerDialog, skipped when none is set.
 */
package com.dalranix.core.widget;

import android.content.DialogInterface;

final class ColorPickerCancelListener implements DialogInterface.OnCancelListener {
	final ColorPickerDialog dialog;

	ColorPickerCancelListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.dialog.onColorSelectListener != null)
			this.dialog.onColorSelectListener.onCancel(this.dialog);
	}
}
