/*
 * Paints a square of one hue's colours for the colour picker. Both linear gradients are rebuilt on
 * every draw from the view's measured size and the hue in hsv, then multiplied together. setHue
 * changes the hue and asks for a redraw; nothing else is kept between draws.
 */
package com.dalranix.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation/brightness panel of ColorPickerDialog for one hue: saturation grows left to right,
 * brightness falls top to bottom.
 */
public class ColorPickerSelector extends View {
	private final Paint paint = new Paint();
	/**
	 * Saturation and value stay at 1, so HSVToColor yields the pure hue. setHue changes only index
	 * 0.
	 */
	private final float[] hsv = { 0.0F, 1.0F, 1.0F };

	public ColorPickerSelector(Context context) {
		this(context, null);
	}

	public ColorPickerSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHue(float hue) {
		this.hsv[0] = hue;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		Shader brightness = new LinearGradient(0.0F, 0.0F, 0.0F, height,
				Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader saturation = new LinearGradient(0.0F, 0.0F, width, 0.0F,
				Color.WHITE, Color.HSVToColor(this.hsv), Shader.TileMode.CLAMP);
		// MULTIPLY gives white at the top left, the pure hue at the top right and black along the
		// bottom edge.
		this.paint.setShader(new ComposeShader(brightness, saturation,
				PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0.0F, 0.0F, width, height, this.paint);
	}
}
