/*
 * Holds the question and answer text views of one FAQ row.
 */
package com.dalranix.core.activity;

import android.widget.TextView;

final class FaqViewHolder {
	TextView questionView;
	TextView answerView;
}
