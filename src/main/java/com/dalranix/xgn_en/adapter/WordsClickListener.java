/*
 * Routes a click on a word row to the adapter's BookWordItemListener. It reads the position tag
 * the adapter set on the clicked view, looks up that Word, and calls the callback matching the
 * view id. A click on the word text goes to onMoreBtnClick, and other ids are ignored.
 */
package com.dalranix.xgn_en.adapter;

import android.view.View;

import com.dalranix.xgn_en.R;
import com.dalranix.xgn_en.sqlite.dto.Word;

final class WordsClickListener implements View.OnClickListener {
	final BookWordsAdapter adapter;

	WordsClickListener(final BookWordsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if (this.adapter.wordItemListener == null) {
			return;
		}
		Integer position = (Integer) view.getTag();
		Word word = (Word) this.adapter.words.get(position);
		switch (view.getId()) {
		case R.id.en_phonetic_sound:
			this.adapter.wordItemListener.onEnSoundClicked(word);
			break;
		case R.id.us_phonetic_sound:
			this.adapter.wordItemListener.onUsSoundClicked(word);
			break;
		case R.id.icon_add:
			this.adapter.wordItemListener.onAddBtnClick(word);
			break;
		case R.id.word_text:
			this.adapter.wordItemListener.onMoreBtnClick(word);
			break;
		default:
			break;
		}
	}
}
