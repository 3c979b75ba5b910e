/*
 * SeekBar used only to display progress. The three constructors pass straight through to SeekBar,
 * so it can be built in code or inflated from layout XML.
 */
package com.dalranix.xgn_en;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class XgnSeekBar extends SeekBar
{

    public XgnSeekBar(Context context)
    {
	super(context);
    }

    public XgnSeekBar(Context context, AttributeSet attrs)
    {
	super(context, attrs);
    }

    public XgnSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
	super(context, attrs, defStyle);
    }

    // Touch input is ignored, so the bar only displays progress.
    public boolean onTouchEvent(MotionEvent event) {
	// Returning false leaves the touch unconsumed, so the event goes on to the parent view.
	return false;
    }

}
