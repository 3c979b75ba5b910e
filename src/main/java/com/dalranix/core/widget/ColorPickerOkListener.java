/*
 * Reports the dialog's current color to its onOk listener when this button is clicked, and does
 * nothing when no listener is set.
 */
package com.dalranix.core.widget;

import android.content.DialogInterface;

final class ColorPickerOkListener implements DialogInterface.OnClickListener {
	final ColorPickerDialog dialog;

	ColorPickerOkListener(ColorPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.dialog.onColorSelectListener != null)
			this.dialog.onColorSelectListener
					.onOk(this.dialog,
							ColorPickerDialog.getColor(this.dialog));
	}
}
