/*
 * Shows lyric rows from an LrcAdapter inside a vertical column, between a top spacer and a 250 px
 * bottom spacer, within a scroll view. setAdapter registers a data-set observer and fills the
 * rows; populateViews rebinds existing rows when the count is unchanged and rebuilds them
 * otherwise. A pre-draw listener is attached at construction, and onTouchEvent returns false, so
 * this view's own drag scrolling is disabled.
 */
package com.dalranix.core.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalranix.core.activity.adapter.LrcAdapter;

public class AudioPlayerLrcListView extends ScrollView {

	private LinearLayout container;
	private LrcAdapter adapter;

	boolean laidOut = false;
	ViewListener.SizeChangedListener sizeChangedListener;

	View topSpacer;
	View bottomSpacer;

	private ViewTreeObserver.OnPreDrawListener preDrawListener = new LrcPreDrawListener(
			this);

	private DataSetObserver dataSetObserver = new LrcDataSetObserver(this);

	public AudioPlayerLrcListView(Context context) {
		// Null attrs route through the two-argument constructor, so the default ScrollView style
		// still applies.
		this(context, null);
	}

	public AudioPlayerLrcListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 250);
		LinearLayout column = new LinearLayout(context);
		column.setLayoutParams(layoutParams);
		column.setOrientation(LinearLayout.VERTICAL);
		this.setVerticalScrollBarEnabled(true);
		addView(column);

		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		View topView = new View(getContext());
		topView.setLayoutParams(topParams);
		column.addView(topView);

		LinearLayout.LayoutParams rowsParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rowsParams.weight = 1.0F;
		LinearLayout rows = new LinearLayout(context);
		rows.setLayoutParams(rowsParams);
		rows.setOrientation(LinearLayout.VERTICAL);
		column.addView(rows);
		// Only this inner layout holds adapter rows, so getCount and populateViews never see the
		// spacers.
		this.container = rows;

		View bottomView = new View(getContext());
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 250);
		bottomView.setLayoutParams(bottomParams);
		column.addView(bottomView);
		this.topSpacer = topView;
		this.bottomSpacer = bottomView;

		getViewTreeObserver().addOnPreDrawListener(preDrawListener);
	}

	/**
	 * Uses ScrollView's default style, as ScrollView's own two-argument constructor does.
	 */
	public AudioPlayerLrcListView(Context context,
			AttributeSet attrs) {
		this(context, attrs, android.R.attr.scrollViewStyle);
	}

	final void populateViews() {
		int totalCount = this.adapter.getCount();
		// Example: with 5 rows shown and 5 items, each row is rebound in place; with 6 items, all
		// rows are removed and 6 fresh views are requested with a null convertView.
		int notModifiedCount = this.container.getChildCount();// 先缓存下原始长度
		if (totalCount != notModifiedCount) {
			this.container.removeAllViews();
			notModifiedCount = 0;
		}
		for (int i = 0; i < totalCount; i++) {
			if (notModifiedCount > i) {
				// The returned view is ignored, so the adapter must update the given convertView
				// in place.
				this.adapter.getView(i, this.container.getChildAt(i),
						this.container);
			} else {
				this.container.addView(this.adapter.getView(i, null,
						this.container));
			}
		}
	}

	public LinearLayout getContainer() {
		return this.container;
	}

	/**
	 * Counts row views, not adapter items; the two can differ until populateViews runs.
	 */
	public int getCount() {
		return this.container.getChildCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public void setAdapter(LrcAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(this.dataSetObserver);
		populateViews();
	}

	public void setOnSizeChangedListener(
			ViewListener.SizeChangedListener listener) {
		this.sizeChangedListener = listener;
	}

}
