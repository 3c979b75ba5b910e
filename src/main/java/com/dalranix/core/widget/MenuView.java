/*
 * A vertical layout with a weighted panel area on top and a fixed-height row of items below, one
 * panel per item, whose count, sizes, colors, texts and icons come from styled attributes. The
 * constructor sets pixel defaults, reads attributes, builds panels, then items, then selects item
 * 0. A click on either text view of an item goes through MenuViewClickListener to selectItem,
 * which shows only that item's selected view and the panel at the same index and reports the
 * index. Callers fill panels with setPanel and switch items with showItem.
 */
package com.dalranix.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalranix.core.utils.RUtils;
import com.dalranix.core.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class MenuView extends LinearLayout {
	/**
	 * Item labels split from the bottoms_text attribute on '|'; entry i labels item i, and a
	 * missing or blank entry falls back to "Bottom".
	 */
	private ArrayList texts = new ArrayList();
	/**
	 * normalIcons and selectedIcons hold drawable resource IDs by item index; a missing or 0 entry
	 * uses the default gray button drawable.
	 */
	private ArrayList normalIcons = new ArrayList();
	private ArrayList selectedIcons = new ArrayList();

	/**
	 * Number of items and of panels created; only readAttributes changes it.
	 */
	private int itemCount = 3;
	private float bottomHeight = 0.0F;
	private Drawable bottomBackground;
	private float textSize = 0.0F;
	private int textNormalColor = Color.GRAY;
	private int textSelectedColor = Color.WHITE;
	/**
	 * itemContainer holds one RelativeLayout per item and panelContainer one LinearLayout per
	 * panel, added in the same order, so an item's child index is its panel index.
	 */
	private LinearLayout itemContainer;
	private LinearLayout panelContainer;
	private Context context;
	private MenuItemSelectedListener menuItemSelectedListener;
	/**
	 * One listener shared by both text views of every item; it hands the clicked view to
	 * selectItem.
	 */
	private OnClickListener itemClickListener = new MenuViewClickListener(this);
	/**
	 * sideMargin and verticalMargin, in pixels, inset the selected view and its pressed background
	 * inside its item.
	 */
	private float sideMargin;
	private float verticalMargin;

	public MenuView(Context context) {
		this(context, null);
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		// Defaults are converted to pixels here so the attributes read next can override them.
		this.sideMargin = ViewUtils.ConvertDimension(getResources(), "3dip");
		this.verticalMargin = ViewUtils.ConvertDimension(getResources(), "5dip");
		this.bottomHeight = ViewUtils.ConvertDimension(getResources(), "60dip");
		this.textSize = ViewUtils.ConvertDimension(getResources(), "12sp");

		setOrientation(LinearLayout.VERTICAL);

		// Attributes must be read first, because both builders size themselves from itemCount.
		// Without a count attribute, itemCount stays 3.
		readAttributes(context, attrs);
		buildPanels(context);
		buildItems(context);
		showDefaultItem();
	}

	// Each item holds a normal TextView (child 0) and a selected TextView (child 1).
	private void buildItems(Context context) {
		LinearLayout bottoms = new LinearLayout(context);
		// bottomHeight stays 60dip unless the bottom_height attribute is set.
		bottoms.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) this.bottomHeight));
		bottoms.setBackgroundDrawable(this.bottomBackground);

		for (int i = 0; i < this.itemCount; ++i) {
			// Each item has weight 1, so items share the row width equally.
			RelativeLayout bottom = new RelativeLayout(context);
			bottom.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) this.bottomHeight,
					1.0F));

			int icon = 0;
			// The size checks let the icon and text lists be shorter than itemCount; icon 0 then
			// means none was configured.
			if (this.normalIcons.size() > i) {
				icon = ((Integer) this.normalIcons.get(i)).intValue();
			}
			String text = null;
			if (this.texts.size() > i) {
				text = (String) this.texts.get(i);
			}

			TextView normal = new TextView(this.context);
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			normal.setLayoutParams(p);
			if ((text == null) || (text.trim().length() == 0)) {
				text = "Bottom";
			}
			normal.setText(text);
			// Pixels, because textSize is already in pixels.
			normal.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			normal.setTextColor(this.textNormalColor);
			// The icon sits above the text; an ID of 0 is replaced by the default gray button
			// drawable.
			normal.setCompoundDrawablesWithIntrinsicBounds(0,
					(icon == 0) ? RUtils.getRDrawableID(this.context,
							"mjkf_default_button_gray") : icon, 0, 0);

			normal.setGravity(Gravity.CENTER);
			normal.setOnClickListener(this.itemClickListener);

			int sIcon = 0;
			if (this.selectedIcons.size() > i) {
				sIcon = ((Integer) this.selectedIcons.get(i)).intValue();
			}
			String sText = null;
			if (this.texts.size() > i) {
				sText = (String) this.texts.get(i);
			}

			// The selected view fills its item within the margins and carries the pressed
			// background; added after the normal view, it draws over it when visible.
			TextView selected = new TextView(this.context);
			RelativeLayout.LayoutParams selectedP = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			selectedP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			selectedP.setMargins((int) this.sideMargin,
					(int) this.verticalMargin, (int) this.sideMargin,
					(int) this.verticalMargin);

			selected.setLayoutParams(selectedP);
			selected.setBackgroundResource(RUtils.getRDrawableID(this.context,
					"mjkf_default_button_press_bg"));
			if (sIcon == 0) {
				sIcon = RUtils.getRDrawableID(this.context,
						"mjkf_default_button_gray");
			}

			selected.setCompoundDrawablesWithIntrinsicBounds(0, sIcon, 0, 0);
			if ((sText == null) || (sText.trim().length() == 0)) {
				sText = "Bottom";
			}
			selected.setText(sText);
			selected.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
			selected.setTextColor(this.textSelectedColor);
			selected.setGravity(Gravity.CENTER);
			selected.setOnClickListener(this.itemClickListener);

			bottom.addView(normal);
			// Starts hidden; selectItem makes one item's selected view visible.
			selected.setVisibility(View.GONE);
			bottom.addView(selected);
			bottoms.addView(bottom);
		}

		addView(bottoms);
		this.itemContainer = bottoms;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		// Styleable IDs are resolved by name through RUtils, so each index below is compared
		// against a runtime lookup.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				RUtils.getRStyleableIDs(context, "MenuView"));
		if (typedArray == null) {
			return;
		}
		// Only attributes that carry a value are visited.
		int N = typedArray.getIndexCount();
		for (int i = 0; i < N; ++i) {
			int index = typedArray.getIndex(i);
			if (index == RUtils.getRStyleableID(context, "MenuView_count")) {
				// The default 3 also applies when the attribute is present but has no usable
				// value.
				this.itemCount = typedArray.getInteger(index, 3);
			} else if (index == RUtils.getRStyleableID(context,
					"MenuView_bottom_height")) {
				this.bottomHeight = typedArray.getDimension(
						index,
						ViewUtils.ConvertDimension(getResources(), "60dip"));
			} else if (index == RUtils.getRStyleableID(context,
					"MenuView_bottom_bg")) {
				this.bottomBackground = typedArray.getDrawable(index);
			} else if (index == RUtils.getRStyleableID(context,
					"MenuView_bottoms_text")) {
				String textValue = typedArray.getString(index);

				// Values of one character or less after trimming are skipped; "Home|Music|More"
				// yields three labels, appended after any already present.
				if ((textValue == null) || (textValue.trim().length() <= 1))
					continue;
				String[] texts = textValue.split("\\|");
				if (texts.length <= 0)
					continue;
				this.texts.addAll(Arrays.asList(texts));
			} else if (index == RUtils.getRStyleableID(context,
					"MenuView_bottoms_textSize")) {
				this.textSize = typedArray
						.getDimension(
								index,
								ViewUtils.ConvertDimension(getResources(),
										"12sp"));
			} else if (index == RUtils.getRStyleableID(context,
					"MenuView_bottoms_textNormalColor")) {
				this.textNormalColor = typedArray.getColor(index, Color.GRAY);
			} else if (index == RUtils.getRStyleableID(context,
					"MenuView_bottoms_textSelectedColor")) {
				this.textSelectedColor = typedArray.getColor(index, Color.WHITE);
			} else if (index == RUtils.getRStyleableID(context,
					"MenuView_bottoms_normal_icon")) {
				loadIcons(context, this.normalIcons, typedArray.getString(index));
			} else {
				if (index != RUtils.getRStyleableID(context,
						"MenuView_bottoms_selected_icon"))
					continue;
				loadIcons(context, this.selectedIcons, typedArray.getString(index));
			}
		}
		// Returns the TypedArray to the framework; it must not be used after this.
		typedArray.recycle();
	}

	/**
	 * Splits a '|'-separated list of drawable names and appends each resolved ID, in order, to
	 * container; a value of one character or less after trimming adds nothing.
	 */
	private static void loadIcons(Context context, ArrayList container,
			String iconsValue) {
		if ((iconsValue == null) || (iconsValue.trim().length() <= 1)) {
			return;
		}
		String[] icons = iconsValue.split("\\|");
		for (String ico : icons)
			container
					.add(Integer.valueOf(RUtils.getRDrawableID(context, ico)));
	}

	/**
	 * Takes a clicked text view, either child of an item: resets every item to its normal look,
	 * shows the selected view of v's item, hides all panels, then shows the panel at that item's
	 * position and notifies the listener.
	 */
	void selectItem(View v) {
		int len = this.itemContainer.getChildCount();

		for (int i = 0; i < len; ++i) {
			ViewGroup item = (ViewGroup) this.itemContainer.getChildAt(i);
			item.getChildAt(0).setVisibility(View.VISIBLE);
			item.getChildAt(1).setVisibility(View.GONE);
		}

		// v's parent is its item RelativeLayout, so v must be a text view built by buildItems.
		ViewGroup parent = (ViewGroup) v.getParent();
		parent.getChildAt(1).setVisibility(View.VISIBLE);

		len = this.panelContainer.getChildCount();

		for (int i = 0; i < len; ++i) {
			this.panelContainer.getChildAt(i).setVisibility(View.GONE);
		}

		// The item's position also indexes its panel, since both containers hold itemCount
		// children in the same order.
		int index = this.itemContainer.indexOfChild(parent);
		this.panelContainer.getChildAt(index).setVisibility(View.VISIBLE);

		if (this.menuItemSelectedListener != null)
			this.menuItemSelectedListener.onSelected(index);
	}

	/**
	 * The panel area has weight 1 in this vertical layout, so it takes the height left above the
	 * fixed-height item row; every panel starts hidden.
	 */
	private void buildPanels(Context context) {
		LinearLayout panels = new LinearLayout(context);
		panels.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0F));

		for (int i = 0; i < this.itemCount; ++i) {
			LinearLayout panel = new LinearLayout(context);
			panel.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			panel.setVisibility(View.GONE);
			panels.addView(panel);
		}

		addView(panels);
		this.panelContainer = panels;
	}

	public void setMenuItemSelectedListener(
			MenuItemSelectedListener menuItemSelectedListener) {
		this.menuItemSelectedListener = menuItemSelectedListener;
	}

	/**
	 * Replaces the contents of the panel at index with view, sized to fill it; index must be from
	 * 0 to itemCount - 1, and view must not already have a parent.
	 */
	public void setPanel(View view, int index) {
		ViewGroup panel = (ViewGroup) this.panelContainer
				.getChildAt(index);
		panel.removeAllViews();
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		panel.addView(view);
	}

	/**
	 * Selects through the first item's normal text view, the same path a click on it takes.
	 */
	public void showDefaultItem() {
		ViewGroup item = (ViewGroup) this.itemContainer.getChildAt(0);
		selectItem(item.getChildAt(0));
	}

	/**
	 * Same as a click on the item at index; index must be from 0 to itemCount - 1.
	 */
	public void showItem(int index) {
		ViewGroup item = (ViewGroup) this.itemContainer.getChildAt(index);
		selectItem(item.getChildAt(0));
	}

	/**
	 * Called from selectItem with the selected index; the constructor's first selection runs
	 * before any listener can be set, so it is not reported.
	 */
	public static abstract interface MenuItemSelectedListener {
		void onSelected(int index);
	}
}
