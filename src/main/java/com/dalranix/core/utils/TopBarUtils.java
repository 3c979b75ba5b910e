/*
 * Adjusts a top bar inside an activity, finding its views through resource names resolved with
 * RUtils. topbar_btn_txt carries the button's text, icon and margins, while topbar_btn_setting
 * controls visibility and clicks. Each method does nothing, or returns null, when the layout lacks
 * that view.
 */
package com.dalranix.core.utils;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalranix.core.activity.ExActivity;

public class TopBarUtils {
	/**
	 * These are the positions accepted by setTextPosition; LEFT and RIGHT also center the title
	 * vertically.
	 */
	public final static int POSITION_LEFT = 1;
	public final static int POSITION_CENTER = 2;
	public final static int POSITION_RIGHT = 3;

	public static String getBtnTxt(ExActivity activity) {
		// The cast means the view with this id must be a TextView or a subclass of it.
		View v = activity.findViewById(RUtils.getRID(activity, "topbar_btn_txt"));
		if (v != null) {
			TextView btn = (TextView) v;
			return btn.getText().toString();
		}
		return null;
	}

	public static void hideBtn(ExActivity activity) {
		View v = activity.findViewById(RUtils.getRID(activity, "topbar_btn_setting"));
		if (v != null) {
			v.setVisibility(View.GONE);
		}
	}

	public static void setBtnIcon(ExActivity activity, Drawable drawable) {
		View v = activity.findViewById(RUtils.getRID(activity, "topbar_btn_txt"));
		if (v != null) {
			TextView btn = (TextView) v;
			// The drawable is placed above the text at its intrinsic size; passing null clears
			// that top icon.
			btn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

	public static void setBtnIconMargin(ExActivity activity, int left, int top, int right, int bottom) {
		View v = activity.findViewById(RUtils.getRID(activity, "topbar_btn_txt"));
		if (v != null) {
			TextView btn = (TextView) v;
			// The cast requires the button to sit in a RelativeLayout; the params are set back so
			// the new margins take effect.
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) btn.getLayoutParams();
			layout.setMargins(left, top, right, bottom);
			btn.setLayoutParams(layout);
		}
	}

	public static void setBtnListener(ExActivity activity, View.OnClickListener listener) {
		View v = activity.findViewById(RUtils.getRID(activity, "topbar_btn_setting"));
		if (v != null) {
			v.setOnClickListener(listener);
		}
	}

	public static void setBtnText(ExActivity activity, String text) {
		View v = activity.findViewById(RUtils.getRID(activity, "topbar_btn_txt"));
		if (v != null) {
			TextView btn = (TextView) v;
			btn.setText(text);
		}
	}

	public static void setText(ExActivity activity, String text) {
		View v = activity.findViewById(RUtils.getRID(activity, "top_bar_title"));
		if (v != null) {
			TextView title = (TextView) v;
			title.setText(text);
		}
	}

	public static void setTextPosition(ExActivity activity, int position) {
		View v = activity.findViewById(RUtils.getRID(activity, "top_bar_title"));
		if (v != null) {
			// The cast requires a LinearLayout parent. An unknown position leaves gravity
			// unchanged, although the params are still reapplied.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
			if (POSITION_LEFT == position) {
				params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			} else if (POSITION_CENTER == position) {
				params.gravity = Gravity.CENTER;
			} else if (POSITION_RIGHT == position) {
				params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			}
			v.setLayoutParams(params);
		}
	}

	public static void showBtn(ExActivity activity) {
		View v = activity.findViewById(RUtils.getRID(activity, "topbar_btn_setting"));
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}
}
