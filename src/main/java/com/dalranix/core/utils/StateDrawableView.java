/*
 * Provides a helper that builds a StateListDrawable from up to three drawables, skipping any that
 * are null.
 */
package com.dalranix.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

final class StateDrawableView extends View
{
	public StateDrawableView(Context context)
	{
		super(context);
	}
	/**
	 * A StateListDrawable picks the first matching state set, so pressed is added before focused,
	 * and the normal entries go last. EMPTY_STATE_SET matches any state.
	 */
	public final StateListDrawable setState(Drawable Normal, Drawable Selected, Drawable Pressed)
	{
		StateListDrawable draw = new StateListDrawable(); 
		if (Pressed!=null) {
			draw.addState(PRESSED_ENABLED_STATE_SET, Pressed);
		}
		if (Selected!=null) {
			draw.addState(ENABLED_FOCUSED_STATE_SET, Selected);
			draw.addState(FOCUSED_STATE_SET, Selected);
		}
		if (Normal!=null) {
			draw.addState(ENABLED_STATE_SET, Normal); 
			draw.addState(EMPTY_STATE_SET, Normal);
		}
		return draw;
	}
}
