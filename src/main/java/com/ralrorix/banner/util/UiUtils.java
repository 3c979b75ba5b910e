/*
 * Two stateless helpers: a rounded dip-to-pixel conversion and a saturation colour filter on a
 * drawable.
 */
package com.ralrorix.banner.util;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Sizes and picture effects of the banner's controls.
 */
public class UiUtils {
	public static int dipToPx(Context context, int dip) {
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 1 dip
		// becomes 3.125, which truncates to 3.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Draws the drawable with the given saturation: 0 is grey (a disabled button), 1 its own
	 * colours.
	 */
	public static Drawable adjustDrawable(Drawable drawable, int saturation) {
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(saturation);
		// mutate keeps the filter off other drawables that share the same loaded state. The same
		// instance is returned.
		drawable.mutate().setColorFilter(new ColorMatrixColorFilter(matrix));
		return drawable;
	}
}
