/*
 * Shows BookContent rows in the catalogue_item layout as MainActivity's search suggestions.
 * getView inflates a row only once and keeps its child views in a BookContentViewHolder set as the
 * tag. On every call, whether the row is new or recycled, it fills in the lesson number, book
 * badge, title and translation.
 */
package com.dalranix.xgn_en;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalranix.core.utils.ViewUtils;
import com.dalranix.xgn_en.sqlite.domain.BookContent;

import java.util.List;

final class SearchSuggestionAdapter extends ArrayAdapter {

    final MainActivity activity;
    private LayoutInflater inflater;
    private float smallTextSize;
    private float largeTextSize;

    public SearchSuggestionAdapter(MainActivity activity, Context context,
	    List<BookContent> items) {
	super(context, 0, items);
	this.activity = activity;
	inflater = LayoutInflater.from(context);
	// Both sizes are turned into pixels once here. They are later applied with COMPLEX_UNIT_PX, so
	// they aren't scaled a second time.
	smallTextSize = ViewUtils.ConvertDimension(context.getResources(),
		"20sp");
	largeTextSize = ViewUtils.ConvertDimension(context.getResources(),
		"30sp");
    }

    public View getView(int position, View convertView, ViewGroup parent) {
	BookContentViewHolder holder;
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.catalogue_item, null);
	    holder = new BookContentViewHolder();
	    holder.cur_number = (TextView) convertView
		    .findViewById(R.id.cur_number);
	    holder.title = (TextView) convertView.findViewById(R.id.title);
	    holder.translation = (TextView) convertView
		    .findViewById(R.id.translation);
	    holder.book_number = (ImageView) convertView
		    .findViewById(R.id.book_number);
	    convertView.setTag(holder);
	} else {
	    holder = (BookContentViewHolder) convertView.getTag();
	}

	BookContent data = (BookContent) getItem(position);
	holder.cur_number.setText(data.getCurNumber());
	// A recycled row keeps its old size, so both branches must set it. A number of three or more
	// characters, such as "105", gets the small size; "12" gets the large one.
	if (data.getCurNumber().length() > 2)
	    holder.cur_number.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		    smallTextSize);
	else
	    holder.cur_number.setTextSize(TypedValue.COMPLEX_UNIT_PX,
		    largeTextSize);
	ImageView book_number = holder.book_number;
	String number = data.getBookNumber();
	// Calling equals on the literal copes with a null book number. Anything other than "1", "2" or
	// "3", null included, shows bnumber_4.
	if ("1".equals(number))
	    book_number.setImageResource(R.drawable.bnumber_1);
	else if ("2".equals(number))
	    book_number.setImageResource(R.drawable.bnumber_2);
	else if ("3".equals(number))
	    book_number.setImageResource(R.drawable.bnumber_3);
	else
	    book_number.setImageResource(R.drawable.bnumber_4);
	holder.title.setText(data.getTitle());
	holder.translation.setText(data.getTranslation());
	return convertView;
    }
}
