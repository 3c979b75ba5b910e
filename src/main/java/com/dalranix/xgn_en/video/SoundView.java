/*
 * Reads the music stream's maximum and current level once, at construction. After that, index
 * changes only by touch, and the listener is told only when the touched level differs from the
 * current one.
 */
package com.dalranix.xgn_en.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical volume bar of the player: one step per level of the music stream, the lit steps from the
 * bottom up to the current level. A touch or a drag picks the level under the finger and hands it
 * to the listener, which sets the stream volume.
 */
public class SoundView extends View {

	public interface OnVolumeChangedListener {
		void onVolumeChanged(int index);
	}

	private OnVolumeChangedListener listener;
	private final int maxVolume;
	private int index;
	private final Paint onPaint = new Paint();
	private final Paint offPaint = new Paint();

	public SoundView(Context context) {
		super(context);
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// At least 1, so neither the touch math nor the step height in onDraw can divide by zero.
		maxVolume = Math.max(1, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		index = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		onPaint.setColor(0xff33b5e5);
		offPaint.setColor(0xff555555);
		setBackgroundColor(0xaa000000);
	}

	public void setOnVolumeChangeListener(OnVolumeChangedListener l) {
		listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			int h = Math.max(1, getHeight());
			// The top edge is the loudest level, the bottom edge silence.
			int level = Math.round((h - event.getY()) * maxVolume / h);
			// A finger dragged past either edge gives a level outside 0..maxVolume, hence the
			// clamp. For example, h = 200, maxVolume = 15 and y = 50 give round(150 * 15 / 200) =
			// round(11.25) = 11.
			level = Math.max(0, Math.min(maxVolume, level));
			if (level != index) {
				index = level;
				invalidate();
				if (listener != null)
					listener.onVolumeChanged(index);
			}
		}
		// Consuming every event, including the down, keeps the move events of that gesture coming
		// here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		float step = getHeight() / (float) maxVolume;
		for (int i = 0; i < maxVolume; i++) {
			float bottom = getHeight() - i * step;
			// Step i runs upward from the bottom, and the 2-pixel gap and 4-pixel side margins
			// separate the steps. The test i < index lights exactly index steps, and none at 0.
			canvas.drawRect(4, bottom - step + 2, w - 4, bottom, i < index ? onPaint : offPaint);
		}
	}
}
