/*
 * Full-screen video screen that plays the URL from the SwfURL extra in an autoplaying player view,
 * then pauses, resumes and clears that player along with the activity lifecycle.
 */
package com.dalranix.core.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.dalranix.core.media.YoukuPlayer;

public class YoukuPlayActivity extends ExActivity {
	
	public static final String SWF_URL = "SwfURL";
	
	YoukuPlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before setContentView, which is why the player view is attached last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String swfUrl = getIntent().getStringExtra(SWF_URL);
		YoukuPlayer player = new YoukuPlayer(this);
		player.setAutoPlay(true);
		player.play(swfUrl);
		setContentView(player);
		this.player = player;
	}

	@Override
	protected void onPause() {
		super.onPause();
		player.pause();
		// The player is blanked only when the activity is really closing, not on a temporary
		// pause.
		if (isFinishing()) {
			player.blank();
		}
		// Errors from releasing the media player are swallowed, so onPause always completes.
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		player.resume();
		afterResume();
	}
	
}
