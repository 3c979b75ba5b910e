/*
 * Toggles playback on each click, using resumable as the playing flag: when set, it is cleared and
 * the movie pauses; when clear, it is set and the movie resumes.
 */
package com.dalranix.core.media;

import android.view.View;

/**
 * The floating button pauses and resumes the movie. A pause from here keeps the button on screen
 * and is not undone by the activity's next resume.
 */
final class SwfPlayButtonListener implements View.OnClickListener {

	final SwfPlayer player;

	SwfPlayButtonListener(SwfPlayer player) {
		this.player = player;
	}

	@Override
	public final void onClick(View v) {
		if (player.resumable) {
			player.resumable = false;
			player.overlayHidden = true;
			player.pause();
		} else {
			player.resumable = true;
			player.resume();
		}
	}
}
