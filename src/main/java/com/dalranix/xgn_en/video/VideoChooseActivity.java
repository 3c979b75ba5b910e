/*
 * Shows a title-less screen listing the videos in VideoPlayerActivity's shared play list. A finish
 * button and item clicks are handled by separate listener classes that receive this activity.
 */
package com.dalranix.xgn_en.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dalranix.xgn_en.R;

import java.util.LinkedList;

public class VideoChooseActivity extends Activity {

	LinkedList playList;
	LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_choose_activity);
		// Takes a reference to VideoPlayerActivity's static list, not a copy, so this screen
		// reflects whatever was last stored there.
		playList = VideoPlayerActivity.playList;
		inflater = getLayoutInflater();
		((ImageButton) findViewById(R.id.finish_button))
				.setOnClickListener(new FinishClickListener(this));
		ListView lv = (ListView) findViewById(R.id.choose_video_list);
		VideoChooseAdapter adapter = new VideoChooseAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new VideoChooseItemClickListener(this));
	}
}
