/*
 * Holds the two text views of one sentence row, so getView skips repeated lookups.
 */
package com.dalranix.xgn_en.adapter;

import android.widget.TextView;

final class ContentViewHolder {
	public TextView text;
	public TextView translation;
}
