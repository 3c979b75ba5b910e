/*
 * Feeds book sentences and their translations to a list view, drawing each row with the alignment,
 * font size, colour and translation visibility taken from stored preferences. The constructor
 * loads these settings, and notifyDataSetChanged loads them again before each redraw, so a
 * settings change shows on the next refresh. addAllSentences rebuilds the rows with blank rows
 * around the real sentences. setReadPosition picks the row that getView highlights.
 */
package com.dalranix.xgn_en.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalranix.core.utils.StringUtil;
import com.dalranix.xgn_en.CurriculumSettingActivity;
import com.dalranix.xgn_en.R;
import com.dalranix.xgn_en.sqlite.dto.Sentence;

import java.util.ArrayList;
import java.util.List;

public class BookContentAdapter extends BaseAdapter {

	private List sentences = new ArrayList();

	/**
	 * -1 matches no row, so nothing is highlighted until setReadPosition is called.
	 */
	private int readPosition = -1;
	private LayoutInflater inflater;
	private boolean hideTranslation = false;
	/**
	 * 1 right, 0 centred, -1 left aligned (CurriculumSettingActivity.getDisplayContentTypeInt).
	 */
	private int displayType = -1;
	private int fontSize = 18;
	private int fontColor = 0xFF0E1E29;
	private SharedPreferences prefs;

	public BookContentAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		prefs = context.getSharedPreferences("xgn_menu_config",
				Context.MODE_PRIVATE);
		displayType = CurriculumSettingActivity.getDisplayContentTypeInt();
		hideTranslation = prefs.getBoolean("hide_book_content_tra", false);
		// 字体大小
		setFontSize(prefs.getString("display_font_size", "18sp"));
		// 字体颜色
		setFontColor(prefs.getInt("display_font_color", fontColor));
	}

	/*
	 * The sentences which include the text of original selected's book content
	 * and it' translation, padded with a blank sentence at each end.
	 */
	public void addAllSentences(ArrayList sentences) {
		this.sentences.addAll(sentences);

		// After this step the list is always empty, so the loop builds the rows from the argument
		// alone.
		if (!this.sentences.isEmpty()) {
			this.sentences.clear();
		}

		// With 3 sentences, count is 5: slots 0 and 4 get blank rows and slots 1 to 3 get
		// sentences 0 to 2. An empty argument gives two blank rows.
		int count = sentences.size() + 2;

		for (int i = 0; i < count; i++) {
			if (i > 0 && i <= sentences.size()) {
				this.sentences.add(sentences.get(i - 1));
			} else {
				// Each blank row is a new Sentence whose text and translation are a single
				// full-width space.
				Sentence voidSentence = new Sentence();
				voidSentence.setText("　");
				voidSentence.setTranslation("　");
				this.sentences.add(voidSentence);
			}
		}
	}

	@Override
	public int getCount() {
		return sentences.size();
	}

	@Override
	public Sentence getItem(int position) {
		return (Sentence) sentences.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List getSentences() {
		return sentences;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_book_sentences_item,
					null);
			holder = new ContentViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.translation = (TextView) convertView
					.findViewById(R.id.translation);
			convertView.setTag(holder);
		} else {
			holder = (ContentViewHolder) convertView.getTag();
		}

		final Sentence sentence = (Sentence) this.sentences.get(position);

		// One translucent tint (alpha 80 of 255) marks the read row and another marks the rest.
		// Both branches set it, so a recycled row loses an old highlight.
		if (position == readPosition) {
			convertView.setBackgroundColor(Color.argb(80, 52, 167, 196));
		} else {
			convertView.setBackgroundColor(Color.argb(80, 239, 243, 245));
		}

		// Colour and size are applied on every bind because a recycled row may still carry other
		// values. A bare number passed to setTextSize is read as sp.
		if (StringUtil.isEmpty(sentence.getText())) {
			holder.text.setVisibility(View.GONE);
		} else {
			holder.text.setVisibility(View.VISIBLE);
			holder.text.setText(sentence.getText());
			holder.text.setTextColor(fontColor);
			holder.text.setTextSize(fontSize);
		}

		// The translation shows only when the setting allows it and the translation is not empty.
		holder.translation.setText(sentence.getTranslation());
		if (!hideTranslation
				&& StringUtil.isNotEmpty(sentence.getTranslation())) {
			holder.translation.setVisibility(View.VISIBLE);
			holder.translation.setTextColor(fontColor);
			holder.translation.setTextSize(fontSize);
		} else {
			holder.translation.setVisibility(View.GONE);
		}

		// These casts need both text views to sit directly in a LinearLayout in the item layout.
		LinearLayout.LayoutParams textLP = (LinearLayout.LayoutParams) holder.text.getLayoutParams();
		LinearLayout.LayoutParams translationLP = (LinearLayout.LayoutParams) holder.translation
				.getLayoutParams();
		// 1: right aligned, 0: centered, otherwise left aligned
		if ((1 == displayType)) {
			textLP.gravity = Gravity.RIGHT;
			translationLP.gravity = Gravity.RIGHT;
		} else if ((displayType == 0)) {
			textLP.gravity = Gravity.CENTER_HORIZONTAL;
			translationLP.gravity = Gravity.CENTER_HORIZONTAL;
		} else {
			textLP.gravity = Gravity.LEFT;
			translationLP.gravity = Gravity.LEFT;
		}
		holder.text.setLayoutParams(textLP);
		holder.translation.setLayoutParams(translationLP);

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		displayType = CurriculumSettingActivity.getDisplayContentTypeInt();
		hideTranslation = prefs.getBoolean("hide_book_content_tra", false);
		// 字体大小
		setFontSize(prefs.getString("display_font_size", "18sp"));
		// 字体颜色
		setFontColor(prefs.getInt("display_font_color", 0xFF0E1E29));
		super.notifyDataSetChanged();
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	/**
	 * "18sp" becomes 18, and any other leftover text makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void setFontSize(String fontSize) {
		this.fontSize = Integer.parseInt(fontSize.replace("sp", ""));
	}

	/**
	 * Caps the value at getCount() - 2, the last real sentence once the blank rows are added: with
	 * 3 sentences, count is 5 and a request for 4 becomes 3. Lower values, negatives included,
	 * pass unchanged.
	 */
	public void setReadPosition(int readPosition) {
		this.readPosition = readPosition > this.getCount() - 2 ? this
				.getCount() - 2 : readPosition;
	}
}
