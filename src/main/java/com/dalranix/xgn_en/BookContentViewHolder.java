/*
 * Plain holder for the four views of one book-content row; it has no logic.
 */
package com.dalranix.xgn_en;

import android.widget.ImageView;
import android.widget.TextView;

final class BookContentViewHolder {
    public ImageView book_number;
    public TextView cur_number;
    public TextView title;
    public TextView translation;
}
