/*
 * Binds a list of BookContent entries to rows that show a number, a book icon, a title, a
 * translation, and text and audio marks. The backing list is locked on itself in addAll, clear,
 * getCount and getItem, and getView reads entries through getItem. Neither addAll nor clear
 * notifies the list, so rows change on screen only after notifyDataSetChanged, which also reads
 * again whether translations are hidden.
 */
package com.dalranix.xgn_en.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalranix.core.utils.ViewUtils;
import com.dalranix.xgn_en.R;
import com.dalranix.xgn_en.sqlite.domain.BookContent;

import java.util.ArrayList;
import java.util.List;

public class BookContentListAdapter extends BaseAdapter {
	private final ArrayList books = new ArrayList();
	private float longNumberTextSize;
	private float shortNumberTextSize;
	private LayoutInflater inflater;
	private boolean hideTranslation = false;
	private SharedPreferences prefs;

	public BookContentListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		// getView applies these sizes with COMPLEX_UNIT_PX, so the values returned by
		// ViewUtils.ConvertDimension are taken as pixels.
		this.longNumberTextSize = ViewUtils.ConvertDimension(
				context.getResources(), "19sp");
		this.shortNumberTextSize = ViewUtils.ConvertDimension(
				context.getResources(), "24sp");
		// Unlike BookContentAdapter, this reads the default shared preferences, under the key
		// "hide_book_list_tra".
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.hideTranslation = prefs.getBoolean("hide_book_list_tra", false);
	}

	public void addAll(List books) {
		synchronized (this.books) {
			this.books.addAll(books);
		}
	}

	public void clear() {
		synchronized (this.books) {
			this.books.clear();
		}
	}

	public int getCount() {
		synchronized (this.books) {
			return this.books.size();
		}
	}

	public BookContent getItem(int position) {
		synchronized (this.books) {
			return (BookContent) this.books.get(position);
		}
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ListViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.listview_curtain_item,
					null);
			holder = new ListViewHolder();
			holder.cur_number = ((TextView) convertView
					.findViewById(R.id.cur_number_text));
			holder.title = ((TextView) convertView.findViewById(R.id.cur_text));
			holder.translation = ((TextView) convertView
					.findViewById(R.id.cur_trans));

			holder.book_number = ((ImageView) convertView
					.findViewById(R.id.cur_number_icon));
			holder.has_audio_mark = ((ImageView) convertView
					.findViewById(R.id.has_audio_mark));
			holder.has_text_mark = ((ImageView) convertView
					.findViewById(R.id.has_text_mark));
			holder.cur_down_state = ((TextView) convertView
					.findViewById(R.id.cur_down_state));
			// The download-state label is hidden once, when the row is created. Nothing here shows
			// it again, so it stays hidden in recycled rows too.
			holder.cur_down_state.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (ListViewHolder) convertView.getTag();
		}
		BookContent content = getItem(position);
		if (content != null) {
			holder.cur_number.setText(content.getCurNumber());
			// Numbers longer than two characters get the smaller size: "105" uses the 19sp size
			// and "12" the 24sp one. Both branches set a size, so a recycled row never keeps the
			// old one.
			if (content.getCurNumber().length() > 2) {
				holder.cur_number.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.longNumberTextSize);
			} else {
				holder.cur_number.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						this.shortNumberTextSize);
			}

			ImageView image = holder.book_number;
			String number = content.getBookNumber();

			// Book numbers "1" to "3" pick matching icons, and anything else, null included, falls
			// back to icon_start.
			if ("1".equals(number))
				image.setImageResource(R.drawable.icon_start_one);
			else if ("2".equals(number))
				image.setImageResource(R.drawable.icon_start_two);
			else if ("3".equals(number))
				image.setImageResource(R.drawable.icon_start_three);
			else {
				image.setImageResource(R.drawable.icon_start);
			}

			holder.title.setText(content.getTitle());

			holder.translation.setText(content.getTranslation());

			if (hideTranslation) {
				holder.translation.setVisibility(View.GONE);
			} else {
				holder.translation.setVisibility(View.VISIBLE);
			}

			holder.has_text_mark.setVisibility(content.isHasText() ? View.VISIBLE
					: View.GONE);
			// The audio mark shows when either the en or the us audio flag is set.
			holder.has_audio_mark.setVisibility(content.isHasAudioEnMark() || content.isHasAudioUsMark() ? View.VISIBLE
					: View.GONE);
		}

		return convertView;
	}

	public void notifyDataSetChanged() {
		this.hideTranslation = prefs.getBoolean("hide_book_list_tra", false);
		super.notifyDataSetChanged();
	}

}
