/*
 * Binds a list of Word objects to rows showing the word, its translation, its UK and US phonetics,
 * and buttons for each sound and for adding. The shared WordsClickListener is attached to the
 * clickable views once, when a row is created. Each bind tags those views with the current
 * position so the listener can look the word up in words. Clicks reach the registered
 * BookWordItemListener and are ignored while none is set.
 */
package com.dalranix.xgn_en.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalranix.xgn_en.R;
import com.dalranix.xgn_en.sqlite.dto.Word;
import com.dalranix.xgn_en.utils.PhoneticReader;

import java.util.ArrayList;

public class BookWordsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * WordsClickListener reads this list by position, so every element must be a Word.
	 */
	public ArrayList words = new ArrayList();
	/**
	 * Stays null until setBookWordItemListener is called, and WordsClickListener drops clicks
	 * while it is null.
	 */
	BookWordItemListener wordItemListener;

	public BookWordsAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	private View.OnClickListener clickListener = new WordsClickListener(this);

	@Override
	public int getCount() {
		return this.words.size();
	}

	@Override
	public Object getItem(int position) {
		return this.words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WordViewHolder holder = null;

		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.listview_book_words_item, null);

			holder = new WordViewHolder();

			holder.word_text = (TextView) convertView
					.findViewById(R.id.word_text);
			holder.word_translation = (TextView) convertView
					.findViewById(R.id.word_translation);
			holder.en_phonetic = (TextView) convertView
					.findViewById(R.id.en_phonetic);
			holder.us_phonetic = (TextView) convertView
					.findViewById(R.id.us_phonetic);
			holder.en_phonetic_sound = convertView
					.findViewById(R.id.en_phonetic_sound);
			holder.us_phonetic_sound = convertView
					.findViewById(R.id.us_phonetic_sound);
			holder.icon_add = convertView.findViewById(R.id.icon_add);

			// Listeners are set only on new rows; a recycled row keeps the same shared listener.
			holder.en_phonetic_sound.setOnClickListener(this.clickListener);
			holder.us_phonetic_sound.setOnClickListener(this.clickListener);
			holder.icon_add.setOnClickListener(this.clickListener);
			holder.word_text.setOnClickListener(this.clickListener);
			convertView.setTag(holder);
		} else {
			holder = (WordViewHolder) convertView.getTag();
		}

		// Retagging on every bind is needed because a recycled row would otherwise report the
		// position of the word it showed before.
		holder.en_phonetic_sound.setTag(Integer.valueOf(position));
		holder.us_phonetic_sound.setTag(Integer.valueOf(position));
		holder.icon_add.setTag(Integer.valueOf(position));
		holder.word_text.setTag(Integer.valueOf(position));
		Word word = (Word) words.get(position);

		holder.word_text.setText(word.getWord());
		holder.word_translation.setText(word.getTranslation());

		// Index 0 is shown as the US ("美") phonetic and index 1 as the UK ("英") one. When the
		// result is null, the phonetic texts are emptied, since a recycled row still shows the
		// previous word's.
		String[] phonetic = PhoneticReader.read(word.getWord());
		if (phonetic != null) {
			holder.us_phonetic.setText("美 [" + phonetic[0] + "]");
			holder.en_phonetic.setText("英 [" + phonetic[1] + "]");
		} else {
			holder.us_phonetic.setText("");
			holder.en_phonetic.setText("");
		}

		return convertView;
	}

	public void setBookWordItemListener(BookWordItemListener listener) {
		this.wordItemListener = listener;
	}

	public interface BookWordItemListener {
		void onEnSoundClicked(Word word);

		void onUsSoundClicked(Word word);

		void onAddBtnClick(Word word);

		void onMoreBtnClick(Word word);
	}

}
