/*
 * View helpers: dimension text to pixels, detaching a view from its parent, short toasts, and a
 * three-state selector drawable, the last two through the application context.
 */
package com.dalranix.core.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalranix.core.app.ExApplication;

public class ViewUtils {
	/**
	 * Parallel to UNIT_TYPES index for index, with "dip" and "dp" both mapping to
	 * COMPLEX_UNIT_DIP; no unit ends with another, so the loop order can't pick a wrong match.
	 */
	private static final String[] UNITS = { "px", "dip", "dp", "sp", "pt", "in", "mm" };
	private static final int[] UNIT_TYPES = { TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_DIP,
			TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PT,
			TypedValue.COMPLEX_UNIT_IN, TypedValue.COMPLEX_UNIT_MM };

	/**
	 * Turns a dimension text such as "18sp" or "3dip" into pixels; a bare number is pixels.
	 */
	public static float ConvertDimension(Resources resources, String dimension) {
		// Lower-casing lets "18SP" match: it strips two characters, parses 18 and scales by the
		// display metrics. Anything else goes to parseFloat as pixels, which throws
		// NumberFormatException for unknown units.
		String text = dimension.trim().toLowerCase();
		for (int i = 0; i < UNITS.length; i++) {
			if (text.endsWith(UNITS[i])) {
				float value = Float.parseFloat(text.substring(0, text.length() - UNITS[i].length()).trim());
				return TypedValue.applyDimension(UNIT_TYPES[i], value, resources.getDisplayMetrics());
			}
		}
		return Float.parseFloat(text);
	}

	public static void RemoveParent(View view) {
		// Only a ViewGroup parent can remove a child; null views and views with no parent are left
		// alone.
		if (null != view && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	public static void toastString(String text) {
		Toast.makeText(ExApplication.Get(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A state drawable of the three drawable resources: normal, selected (focused) and pressed.
	 */
	public static Drawable createSelector(int normal, int selected, int pressed) {
		Resources res = ExApplication.Get().getResources();
		return new StateDrawableView(ExApplication.Get()).setState(res.getDrawable(normal),
				res.getDrawable(selected), res.getDrawable(pressed));
	}
}
