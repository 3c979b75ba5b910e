/*
 * Caches the views of one book-list row; BookContentListAdapter stores it as the row's tag and
 * reuses it when the row is recycled.
 */
package com.dalranix.xgn_en.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ListViewHolder {
	public TextView cur_number;
	public TextView title;
	public TextView translation;
	public TextView cur_down_state;
	public ImageView book_number;
	public ImageView has_audio_mark;
	public ImageView has_text_mark;

}
