/*
 * MediaPlayer that tracks whether playback has ended. On each start it launches a thread running
 * progressTask and installs a MediaCompletionListener. release, reset and stop mark playback as
 * ended and drop the listener, so a later completion finds no listener to call.
 */
package com.dalranix.core.media;

import android.media.MediaPlayer;
import android.os.Handler;

public class RyanMediaPlayer extends MediaPlayer {

	boolean playbackEnded = false;
	static int progressCode = 222;

	int savedPosition;
	RyanMediaPlayerListener listener;
	Handler handler = new PlayerHandler(this);
	private Runnable progressTask = new ProgressRunnable(this);

	@Override
	public void release() {
		super.release();
		playbackEnded = true;
		listener = null;
	}

	@Override
	public void reset() {
		super.reset();
		playbackEnded = true;
		listener = null;
	}

	public void setRyanMediaPlayerListener(RyanMediaPlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		super.start();
		playbackEnded = false;
		// Each start call makes a new thread running the same progressTask.
		Thread thread = new Thread(progressTask);
		thread.start();
		setOnCompletionListener(new MediaCompletionListener(this));
	}

	@Override
	public void stop() {
		super.stop();
		playbackEnded = true;
		listener = null;
	}

	/**
	 * Told on the main thread: the position as 0..200 of the duration while playing, and the end of
	 * the media.
	 */
	public interface RyanMediaPlayerListener {
		void onPositionChanged(MediaPlayer mp, int position);

		void onCompleted(MediaPlayer mp);
	}
}
