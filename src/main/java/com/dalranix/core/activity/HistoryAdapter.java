package com.dalranix.core.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.core.history.History;
import com.dalranix.core.utils.DateUtil;
import com.dalranix.core.utils.RUtils;

import java.util.ArrayList;

final class HistoryAdapter extends BaseAdapter {
	public HistoryAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	Context context;

	private LayoutInflater inflater;

	public ArrayList<History> histories = new ArrayList<History>();

	/**
	 * Read in getView: true shows each row's delete area, and false hides it with GONE so it takes
	 * no space.
	 */
	private boolean showDelete = false;

	/**
	 * A single instance serves every row and tells the rows apart only by the Integer position tag
	 * that getView sets.
	 */
	private View.OnClickListener delListener = new HistoryDeleteClickListener(this);

	public final void hideDelBtn() {
		this.showDelete = false;
		this.notifyDataSetChanged();
	}

	public final void showDelBtn() {
		this.showDelete = true;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.histories.size();
	}

	@Override
	public final History getItem(int position) {
		return this.histories.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView title = null, time = null;
		View del = null, delBtn = null;
		if (convertView == null) {
			convertView = this.inflater.inflate(RUtils.getRLayoutID(
					this.context, "mjkf_history_list_entity"), null);
			title = (TextView) convertView.findViewById(RUtils.getRID(
					this.context, "history_title"));
			time = (TextView) convertView.findViewById(RUtils.getRID(
					this.context, "history_time"));
			del = convertView.findViewById(RUtils.getRID(this.context,
					"t75del"));
			delBtn = convertView.findViewById(RUtils.getRID(this.context,
					"del_btn"));
			delBtn.setOnClickListener(this.delListener);
			// the row views are cached in the tag as {title, time, del, delBtn}
			convertView.setTag(new Object[] { title, time, del, delBtn });
		} else {
			Object[] objArray = (Object[]) convertView.getTag();
			title = (TextView) objArray[0];
			time = (TextView) objArray[1];
			del = (View) objArray[2];
			delBtn = (View) objArray[3];
		}
		// the delete button carries its row position for the click listener
		delBtn.setTag(Integer.valueOf(position));
		History history = this.histories.get(position);
		title.setText(history.name);
		time.setText(DateUtil.getMessageTimeStamp(history.saveTime));
		// Visibility is set in both branches because a recycled row may still carry the other
		// state.
		if (this.showDelete) {
			del.setVisibility(View.VISIBLE);
		} else {
			del.setVisibility(View.GONE);
		}
		return convertView;
	}
}
