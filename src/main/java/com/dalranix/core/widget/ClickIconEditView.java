/*
 * The constructor builds both children in code: an AutoCompleteTextView that takes the free width,
 * and a white-text TextView as the icon, in the order iconGravity sets. Attributes are looked up
 * by name through RUtils, so the app must define the ClickIconEditView styleable. The other
 * methods only forward to one child: the text view takes the adapter, item clicks, text and
 * watchers, and the icon takes clicks.
 */
package com.dalranix.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalranix.core.utils.RUtils;

/**
 * An input with completion and a clickable icon beside it. Styleable ClickIconEditView: background
 * (frames input and icon), hint, completionThreshold, iconBackground, iconText (the word on the icon),
 * iconGravity (left or right, default right) and iconMargin.
 */
public class ClickIconEditView extends LinearLayout {
	private AutoCompleteTextView textView;
	private TextView iconView;

	public ClickIconEditView(Context context) {
		this(context, null);
	}

	public ClickIconEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		this.textView = new AutoCompleteTextView(context);
		// Width 0 with weight 1 makes the input fill whatever width the icon leaves.
		this.textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
		this.textView.setSingleLine(true);
		this.iconView = new TextView(context);
		this.iconView.setGravity(Gravity.CENTER);
		this.iconView.setTextColor(0xFFFFFFFF);
		LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int iconGravity = Gravity.RIGHT;

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					RUtils.getRStyleableIDs(context, "ClickIconEditView"));
			Drawable background = a.getDrawable(RUtils.getRStyleableID(context, "ClickIconEditView_background"));
			if (background != null) {
				setBackgroundDrawable(background);
				// The input's own background is removed so only the row's shows.
				this.textView.setBackgroundDrawable(null);
			}
			this.textView.setHint(a.getString(RUtils.getRStyleableID(context, "ClickIconEditView_hint")));
			// With no value set, completion starts after 2 typed characters.
			this.textView.setThreshold(a.getInt(RUtils.getRStyleableID(context, "ClickIconEditView_completionThreshold"), 2));
			this.iconView.setBackgroundDrawable(a.getDrawable(RUtils.getRStyleableID(context, "ClickIconEditView_iconBackground")));
			this.iconView.setText(a.getString(RUtils.getRStyleableID(context, "ClickIconEditView_iconText")));
			iconGravity = a.getInt(RUtils.getRStyleableID(context, "ClickIconEditView_iconGravity"), Gravity.RIGHT);
			// One margin on all four sides, 0 when unset.
			int margin = a.getDimensionPixelSize(RUtils.getRStyleableID(context, "ClickIconEditView_iconMargin"), 0);
			iconParams.setMargins(margin, margin, margin, margin);
			// A TypedArray must be recycled after its last read; every value needed has already
			// been copied out above.
			a.recycle();
		}
		this.iconView.setLayoutParams(iconParams);

		// Only LEFT (3) after the mask puts the icon first; Gravity.START also masks to 3, while
		// right, center and any other value put it after.
		if ((iconGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
			addView(this.iconView);
			addView(this.textView);
		} else {
			addView(this.textView);
			addView(this.iconView);
		}
	}

	/**
	 * AutoCompleteTextView needs an adapter that is both a ListAdapter and Filterable, and the
	 * bound checks that at compile time.
	 */
	public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
		this.textView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.textView.setOnItemClickListener(listener);
	}

	public void setOnIconClickListener(View.OnClickListener listener) {
		this.iconView.setOnClickListener(listener);
	}

	public void setText(CharSequence text) {
		this.textView.setText(text);
	}

	public AutoCompleteTextView getTextView() {
		return this.textView;
	}

	public void addTextChangedListener(TextWatcher watcher) {
		this.textView.addTextChangedListener(watcher);
	}
}
