/*
 * Caches one word row's views; the sound and add buttons are plain Views because only their clicks
 * and tags are used.
 */
package com.dalranix.xgn_en.adapter;

import android.view.View;
import android.widget.TextView;

final class WordViewHolder {
	public TextView word_text;
	public TextView word_translation;
	public TextView en_phonetic;
	public TextView us_phonetic;
	public View en_phonetic_sound;
	public View us_phonetic_sound;
	public View icon_add;
}
