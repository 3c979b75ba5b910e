/*
 * Abstract full-screen tutorial that shows a series of image-and-caption pages in a ViewFlipper,
 * with one indicator entry per page. A subclass must call config with its pages and target
 * activity before this class's onCreate runs, or buildPages throws. When launched with isFirst
 * true (the default) and the stored "last_version_code" already equals Config.VERSION_CODE, the
 * tutorial is skipped and the target opened; otherwise the pages are built and the current version
 * code saved. Touches go to a GestureDetector built on TeachGestureListener, page buttons use
 * TeachTagClickListener, and the static highlightIndex lets other classes in the package update
 * the indicator.
 */
package com.dalranix.core.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalranix.core.config.Config;

import java.util.ArrayList;

public abstract class BaseTeachNewActivity extends ExActivity {

	/**
	 * One tutorial page: its picture and caption.
	 */
	public static class Page {
		/**
		 * Also used as the page button's tag, and the last page's value is kept in lastPageResId.
		 */
		int imageResId;
		String text;

		public Page(int imageResId, String text) {
			this.imageResId = imageResId;
			this.text = text;
		}
	}

	ViewFlipper flipper;

	/**
	 * Holds Page objects appended by config; it is never cleared.
	 */
	private ArrayList pages = new ArrayList();

	private GestureDetector gestureDetector;

	private LinearLayout indexContainer;

	/**
	 * Read from the "isFirst" intent extra; it chooses the button text and decides whether the
	 * version check can skip the tutorial.
	 */
	protected boolean isFirst = true;

	protected String lastBtnText;

	protected String lastBtnNoFirstText;

	/**
	 * The image resource id of the last page, matching the tag on that page's button.
	 */
	protected int lastPageResId;

	protected Class targetClass;

	private View.OnClickListener enterClickListener = new TeachTagClickListener(this);

	private GestureDetector.OnGestureListener gestureListener = new TeachGestureListener(this);

	@Override
	protected final void showTip() {
		showToast(getRString("mjkf_teach_first_toast_string"));
	}

	/**
	 * Fails fast unless config supplied pages and a target. The version code is saved before any
	 * view is built, so after one run with isFirst true later launches skip the tutorial.
	 */
	private void buildPages(SharedPreferences prefs) {
		if (pages.size() == 0 || targetClass == null) {
			throw new RuntimeException("you must call config method first");
		}
		// 填写新版本号
		prefs.edit().putInt("last_version_code", Config.VERSION_CODE).commit();

		// start build page
		flipper = (ViewFlipper) findViewById(getRID("flipper"));
		indexContainer = (LinearLayout) findViewById(getRID("teach_index_container"));

		gestureDetector = new GestureDetector(gestureListener);

		// 逐页添加视图
		for (int i = 0, t = pages.size(); i < t; i++) {
			BaseTeachNewActivity.Page page = (BaseTeachNewActivity.Page) pages.get(i);
			int imgRid = page.imageResId;
			ViewFlipper flipper = this.flipper;
			View rootView = View.inflate(this, getRLayoutID(
							"mjkf_teach_new_entity"), null);

			// 图片
			ImageView imageView = (ImageView) rootView.findViewById(getRID("image"));
			TextView textView = (TextView) rootView.findViewById(getRID("text"));
			Button btn = (Button) rootView.findViewById(getRID("enter_btn"));
			// Tagging the button with the page's image resource id gives the shared click listener
			// a per-page value, and the last page's value equals lastPageResId.
			btn.setTag(imgRid);
			if (!isFirst) {
				btn.setText(lastBtnNoFirstText);
			} else {
				btn.setText(lastBtnText);
			}
			btn.setOnClickListener(enterClickListener);
			imageView.setImageResource(imgRid);
			textView.setText(page.text);

			flipper.addView(rootView);

			// Each indicator entry is expected to have two children: child 0 is the plain state
			// and child 1 the highlighted one, as highlightIndex assumes.
			LinearLayout indexRoot = (LinearLayout) View
					.inflate(
							this,
							getRLayoutID(
									"mjkf_teach_new_index_entity"),
							null);

			indexContainer.addView(indexRoot);
		}

		// 记录最后一个
		lastPageResId = ((BaseTeachNewActivity.Page) pages.get(
				pages.size() - 1)).imageResId;

		// The first page starts highlighted, matching the flipper's first child.
		highlightIndex(0);
	}

	/**
	 * Resets every entry to its plain child, then highlights only the one at index. With 3 entries
	 * and index 1, entries 0 and 2 show child 0 and entry 1 shows child 1; an index past the end
	 * leaves all entries plain.
	 */
	private void highlightIndex(int index) {
		// start set bg style
		int indexContainLen = indexContainer.getChildCount();
		for (int i = 0; i < indexContainLen; i++) {
			LinearLayout child = (LinearLayout) indexContainer.getChildAt(i);
			child.getChildAt(0).setVisibility(View.VISIBLE);
			child.getChildAt(1).setVisibility(View.GONE);
		}
		if (indexContainLen > index) {
			LinearLayout child2 = (LinearLayout) indexContainer.getChildAt(index);
			// do change status
			child2.getChildAt(0).setVisibility(View.GONE);
			child2.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	static void highlightIndex(BaseTeachNewActivity activity, int index) {
		activity.highlightIndex(index);
	}

	/**
	 * Pages are appended, so calling this twice lists the pages twice; the button texts are read
	 * from resources here.
	 */
	protected final void config(ArrayList list,
								Class targetClass) {
		pages.addAll(list);
		this.targetClass = targetClass;

		lastBtnText = getRString("mjkf_teach_last_btn_first_text");
		lastBtnNoFirstText = getRString("mjkf_teach_last_btn_no_first_text");

	}

	/**
	 * Opens the target and then finishes, so back navigation does not return to the tutorial.
	 */
	protected final void jumpToTarget() {
		Intent intent = new Intent();
		intent.setClass(BaseTeachNewActivity.this, targetClass);
		startActivity(intent);

		// 退出教程
		finish();
	}

	protected final void closeTeach() {

		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window flags and the no-title feature are set before super.onCreate and setContentView,
		// because requestWindowFeature must come before content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去掉标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.isFirst = this.getIntent().getBooleanExtra("isFirst", true);
		super.onCreate(savedInstanceState);
		setContentView(getRLayoutID("mjkf_teach_new"));

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// 进入默认需要判断

		if (this.isFirst) {
			// 版本未变化直接进入目标
			if (prefs.getInt("last_version_code", 0) == Config.VERSION_CODE) {
				Intent intent = new Intent();
				intent.setClass(BaseTeachNewActivity.this, targetClass);
				startActivity(intent);

				// 退出教程
				finish();
			} else {
				// 构造page
				buildPages(prefs);
			}

		} else {
			// 构造page
			buildPages(prefs);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch event reaching the activity goes to the detector, and its result is returned
		// as whether the event was handled.
		return gestureDetector.onTouchEvent(event);
	}

}
