/*
 * Caches one video row's views; BookVideosAdapter stores it as the row tag, and
 * findViewByBookVideo reads its seek bar.
 */
package com.dalranix.xgn_en.adapter;

import android.widget.TextView;

import com.dalranix.xgn_en.XgnSeekBar;

final class VideoViewHolder {
	public TextView number;
	public TextView text;
	public TextView videoSize;
	public XgnSeekBar seek_bar;
	public TextView download_status;
}
