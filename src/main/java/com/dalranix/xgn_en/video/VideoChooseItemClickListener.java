/*
 * Returns the tapped row's position to the caller under the "CHOOSE" extra with RESULT_OK and
 * closes the chooser. ChooseVideoClickListener starts this activity with request code 0.
 */
package com.dalranix.xgn_en.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class VideoChooseItemClickListener
implements AdapterView.OnItemClickListener {
	VideoChooseItemClickListener(VideoChooseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent result = new Intent();
		result.putExtra("CHOOSE", position);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
	
	final VideoChooseActivity activity;
}
