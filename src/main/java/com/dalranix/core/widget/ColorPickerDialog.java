/*
 * Builds an AlertDialog for picking a color in HSV, keeping the current choice in the hsv array
 * that package classes reach through the static accessors. The constructor converts the starting
 * color, finds the hue strip, saturation/brightness panel, markers and preview swatches by
 * resource name, and wires touch, button, cancel and global-layout listeners. updateHueCursor and
 * updateSatBriTarget turn hsv values into margins within the container from measured sizes, so
 * they give real positions only after layout. getColor converts hsv back to a color int.
 */
package com.dalranix.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalranix.core.utils.RUtils;

public class ColorPickerDialog {
	/**
	 * Hue in degrees 0 to 360, saturation and value 0 to 1, as Color.colorToHSV fills them.
	 */
	final float[] hsv = new float[3];

	final ViewGroup container;
	final View hueView;
	final ColorPickerSelector satBriView;
	final View oldColorView;
	final View newColorView;
	final ImageView cursor;
	final ImageView target;

	final AlertDialog dialog;
	final OnColorSelectListener onColorSelectListener;

	public ColorPickerDialog(Context context, int currentColor,
			OnColorSelectListener onColorSelectListener) {
		int layoutId = RUtils.getRLayoutID(context,
				"mjkf_color_picker_dialog");
		this.onColorSelectListener = onColorSelectListener;
		Color.colorToHSV(currentColor, this.hsv);

		// Inflated with no parent, so the root's layout parameters from XML are not applied.
		View dialogView = LayoutInflater.from(context).inflate(layoutId, null);
		hueView = dialogView.findViewById(RUtils.getRID(context,
				"mjkf_color_picker_viewHue"));
		satBriView = (ColorPickerSelector) dialogView
				.findViewById(RUtils.getRID(context,
						"mjkf_color_picker_viewSatBri"));
		cursor = (ImageView) dialogView.findViewById(RUtils.getRID(
				context, "mjkf_color_picker_cursor"));
		oldColorView = dialogView.findViewById(RUtils.getRID(
				context, "mjkf_color_picker_warnaLama"));
		newColorView = dialogView.findViewById(RUtils.getRID(
				context, "mjkf_color_picker_warnaBaru"));
		target = (ImageView) dialogView.findViewById(RUtils.getRID(
				context, "mjkf_color_picker_target"));
		container = (ViewGroup) dialogView.findViewById(RUtils.getRID(
				context, "mjkf_color_picker_viewContainer"));
		this.satBriView.setHue(this.hsv[0]);
		this.oldColorView.setBackgroundColor(currentColor);
		this.newColorView.setBackgroundColor(currentColor);
		this.hueView.setOnTouchListener(new ColorPickerHueTouchListener(this));
		this.satBriView.setOnTouchListener(new ColorPickerPanelTouchListener(this));

		this.dialog = new AlertDialog.Builder(context)
				.setPositiveButton(android.R.string.ok, new ColorPickerOkListener(this))
				.setNegativeButton(android.R.string.cancel, new ColorPickerCancelClickListener(this))
				.setTitle(RUtils.getRString(context,"mjkf_color_picker_dialog_title"))
				.setOnCancelListener(new ColorPickerCancelListener(this)).create();
		
		// Zero spacing removes the default padding around the custom view.
		dialog.setView(dialogView, 0, 0, 0, 0);
		
		ViewTreeObserver observer = dialogView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ColorPickerLayoutListener(this, dialogView));
	}


	protected final void updateHueCursor() {
		float cursorY = 0.0f;
		// Hue runs bottom to top: example, height 300 and hue 120 give y = 300 - 100 = 200.
		float y = this.hueView.getMeasuredHeight() - this.hsv[0]
				* this.hueView.getMeasuredHeight() / 360.0F;
		// Hue 0 would sit on the bottom edge, so it is drawn at the top, where hue 360 also lands.
		if (y == this.hueView.getMeasuredHeight()) {
			cursorY = 0.0F;
		} else {
			cursorY = y;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.cursor
				.getLayoutParams();
		// Margins are measured inside the container's padding; half the cursor width, by integer
		// division, is subtracted so it centers on the strip's left edge.
		params.leftMargin = (int) (this.hueView.getLeft()
				- Math.floor(this.cursor.getMeasuredWidth() / 2) - this.container
				.getPaddingLeft());
		params.topMargin = (int) (cursorY + this.hueView.getTop()
				- Math.floor(this.cursor.getMeasuredHeight() / 2) - this.container
				.getPaddingTop());
		this.cursor.setLayoutParams(params);
	}

	protected final void updateSatBriTarget() {
		// Saturation grows left to right and value grows upward: a 200 by 200 panel with s 0.25
		// and v 0.75 gives x 50, y 50.
		float x = this.satBriView.getMeasuredWidth() * this.hsv[1];
		float y = this.satBriView.getMeasuredHeight()
				* (1.0F - this.hsv[2]);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.target
				.getLayoutParams();
		params.leftMargin = (int) (x + this.satBriView.getLeft()
				- Math.floor(this.target.getMeasuredWidth() / 2) - this.container
				.getPaddingLeft());
		params.topMargin = (int) (y + this.satBriView.getTop()
				- Math.floor(this.target.getMeasuredHeight() / 2) - this.container
				.getPaddingTop());
		this.target.setLayoutParams(params);
	}

	public AlertDialog getDialog() {
		return this.dialog;
	}

	public void show() {
		dialog.show();
	}

	/**
	 * Static accessors let classes in this package read and write the shared hsv array.
	 */
	static float getHue(ColorPickerDialog d) {
		return d.hsv[0];
	}

	static void setHue(ColorPickerDialog d, float hue) {
		d.hsv[0] = hue;
	}

	static void setSat(ColorPickerDialog d, float sat) {
		d.hsv[1] = sat;
	}

	static void setVal(ColorPickerDialog d, float val) {
		d.hsv[2] = val;
	}

	/**
	 * HSVToColor yields full opacity, so any alpha in the starting color is lost.
	 */
	static int getColor(ColorPickerDialog d) {
		return Color.HSVToColor(d.hsv);
	}

	public interface OnColorSelectListener {
		void onOk(ColorPickerDialog dialog, int color);

		void onCancel(ColorPickerDialog dialog);
	}

}
