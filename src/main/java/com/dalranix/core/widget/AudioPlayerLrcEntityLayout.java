/*
 * Forces vertical stacking in both constructors, the one-argument form delegating with null
 * attributes, so the two children lie one above the other.
 */
package com.dalranix.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One lyric row: child 0 the English line, child 1 its translation.
 */
public class AudioPlayerLrcEntityLayout extends LinearLayout {

	public AudioPlayerLrcEntityLayout(Context context) {
		this(context, null);
	}

	public AudioPlayerLrcEntityLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}
}
