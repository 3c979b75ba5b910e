/*
 * A plain holder, so a row's text view is read from the tag rather than looked up again.
 */
package com.dalranix.core.activity;

import android.widget.TextView;

/**
 * The views of one playlist row, kept in the row's tag.
 */
final class PlaylistViewHolder {
	TextView displayView;
}
