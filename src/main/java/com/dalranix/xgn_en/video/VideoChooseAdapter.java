/*
 * Backs the choose list with the chooser activity's playList, inflating list_item rows and setting
 * each row's text to the entry's displayName.
 */
package com.dalranix.xgn_en.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.xgn_en.R;

final class VideoChooseAdapter extends BaseAdapter{
	VideoChooseAdapter(VideoChooseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.playList.size();
	}

	@Override
	public Object getItem(int position) {
		// The item and the id are both the position itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only its text is rewritten, so each row shows the
		// entry it is currently bound to.
		if(convertView == null)
		{
			convertView = activity.inflater.inflate(R.layout.list_item, null);
		}
		((TextView)convertView.findViewById(R.id.itemText)).setText(((VideoPlayerActivity.MovieInfo)activity.playList.get(position)).displayName);
		
		return convertView;
	}

	final VideoChooseActivity activity;
}
