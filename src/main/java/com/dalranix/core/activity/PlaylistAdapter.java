/*
 * List adapter for the audio player's playlist. It renders each PlayAudio entry's display text in
 * a recycled row, colouring the entry at the activity's currentIndex white and all others gray.
 * listAudio is public and read directly by the click and progress listeners. It must be assigned
 * before the adapter is used, since getCount dereferences it.
 */
package com.dalranix.core.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.core.dto.PlayAudio;
import com.dalranix.core.utils.RUtils;

import java.util.ArrayList;

final class PlaylistAdapter extends BaseAdapter {
	final AudioPlayerActivity activity;

	/**
	 * Must hold only PlayAudio objects, because getItem and getView cast each element.
	 */
	public ArrayList listAudio;

	private LayoutInflater inflater;

	private Context context;

	PlaylistAdapter(AudioPlayerActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listAudio.size();
	}

	@Override
	public PlayAudio getItem(int position) {
		return (PlayAudio) listAudio.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlaylistViewHolder holder = null;
		// Rows are inflated once and their TextView is cached in a holder tag, so recycled views
		// skip the lookup.
		if (convertView == null) {
			convertView = inflater.inflate(RUtils.getRLayoutID(context, "mjkf_audio_player_audio_list_entity"), null);
			holder = new PlaylistViewHolder();
			holder.displayView = (TextView) convertView.findViewById(RUtils.getRID(context, "display"));
			convertView.setTag(holder);
		} else {
			holder = (PlaylistViewHolder) convertView.getTag();
		}
		PlayAudio entity = (PlayAudio) listAudio.get(position);
		holder.displayView.setText(entity.getDisplay());
		// The colour is set on every bind because a recycled row keeps whatever colour it last
		// had.
		if (this.activity.currentIndex == position) {
			holder.displayView.setTextColor(Color.WHITE);
		} else {
			holder.displayView.setTextColor(Color.GRAY);
		}
		return convertView;
	}

}
