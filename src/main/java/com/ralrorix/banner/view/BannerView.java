/*
 * Builds a small browser view in code: a title strip at the top, a WebView in the middle, a thin
 * progress bar and a bottom bar of back, forward, refresh and open-in-browser buttons with words
 * laid over them. initLayout, run from the constructor, creates every view. BannerChromeClient
 * then drives the title, progress bar and button states while pages load, and onClick dispatches
 * taps by view id.
 */
package com.ralrorix.banner.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrorix.banner.util.AssetLoader;
import com.ralrorix.banner.util.UiUtils;

import java.util.List;

public class BannerView extends LinearLayout implements View.OnClickListener {
	private LinearLayout controlBar;
	/**
	 * Read and changed by BannerChromeClient on each progress step, along with webView, titleView
	 * and progressBar.
	 */
	ImageButton backButton;
	ImageButton forwardButton;
	WebView webView;
	TextView titleView;
	ProgressBar progressBar;

	/**
	 * The hosting activity: used to load assets, convert dp, finish on close and start the browser
	 * intent.
	 */
	private Activity activity;
	private Drawable backDisabledIcon;
	private Drawable forwardDisabledIcon;
	private Drawable backIcon;
	private Drawable forwardIcon;
	/**
	 * Optional; BannerChromeClient calls it when a page reaches 100 and it is not null.
	 */
	PageListener listener = null;

	public BannerView(Activity context) {
		super(context);
		this.activity = context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		initLayout(context);
	}

	/**
	 * Converts dp to pixels for this activity through UiUtils; used for the title's corner radii
	 * and padding.
	 */
	private int dp(int i) {
		return UiUtils.dipToPx(activity, i);
	}

	private void reload() {
		webView.reload();
	}

	/**
	 * Does nothing when no URL is loaded yet or no installed activity handles the view intent, so
	 * startActivity is reached only when a handler exists.
	 */
	private void openInBrowser() {
		Intent it = new Intent();
		it.setAction(Intent.ACTION_VIEW);
		if (webView.getUrl() != null) {
			it.setData(Uri.parse(webView.getUrl()));
			List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(it, 0);
			if (list != null && list.size() != 0) {
				activity.startActivity(it);
			}
		}
	}

	/**
	 * Only the back and forward ids get an icon swap; any other button is just enabled. The icons
	 * must already be loaded by initLayout.
	 */
	final void enableButton(ImageButton b) {
		b.setEnabled(true);
		b.setClickable(true);
		switch (b.getId()) {
		case ID_BACK:
			b.setImageDrawable(backIcon);
			break;
		case ID_FORWARD:
			b.setImageDrawable(forwardIcon);
			break;
		}
	}

	/**
	 * Mirror of enableButton, using the disabled icons.
	 */
	final void disableButton(ImageButton b) {
		b.setEnabled(false);
		b.setClickable(false);
		switch (b.getId()) {
		case ID_BACK:
			b.setImageDrawable(backDisabledIcon);
			break;
		case ID_FORWARD:
			b.setImageDrawable(forwardDisabledIcon);
			break;
		}
	}

	/**
	 * Fixed view ids: the RelativeLayout rules and onClick both match on them, so each must stay
	 * unique within this layout.
	 */
	private static final int ID_TITLE = 20000;
	private static final int ID_BACK = 20001;
	private static final int ID_FORWARD = 20002;
	private static final int ID_CONTROL_BAR = 20003;
	private static final int ID_PROGRESS_BAR = 20004;
	public static final int ID_CLOSE = 20005;
	public static final int ID_REFRESH = 20006;
	public static final int ID_JUMP_TO_BROWSER = 20007;

	public void initLayout(Context mActivity) {
		RelativeLayout layout = new RelativeLayout(mActivity);
		// Opaque backdrop for the whole banner; the control bar over it uses alpha 0x99, so it is
		// partly see-through.
		layout.setBackgroundColor(0xff5297be);
		this.addView(layout);
		RelativeLayout.LayoutParams rlayoutParams1 = null;
		rlayoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		controlBar = new LinearLayout(mActivity);
		controlBar.setId(ID_CONTROL_BAR);
		controlBar.setBackgroundColor(0x991f0906);
		controlBar.setGravity(Gravity.CENTER_VERTICAL);
		// Pinned to the bottom-left of the banner; the progress bar and web view are placed
		// relative to it.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(controlBar, lp);

		titleView = new TextView(mActivity);
		titleView.setId(ID_TITLE);
		titleView.setTextSize(12);
		titleView.setTextColor(Color.BLACK);
		// Vertical white, grey, white gradient. The eight radii are x,y pairs for top-left,
		// top-right, bottom-right and bottom-left, so the top corners get 2 dp and the bottom ones
		// 1 dp.
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xffffffff, 0xffdddddd, 0xffffffff });
		// set "2,2,2,2,1,1,1,1"
		drawable.setCornerRadii(new float[] { dp(2), dp(2), dp(2), dp(2), dp(1), dp(1), dp(1),
				dp(1) });
		titleView.setBackgroundDrawable(drawable);
		titleView.setPadding(dp(3), dp(3), dp(3), dp(3));
		// The marquee runs only while the view is selected, which BannerChromeClient sets once a
		// title is shown.
		titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleView.setSingleLine();
		rlayoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlayoutParams1.width = LayoutParams.FILL_PARENT;
		rlayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(titleView, rlayoutParams1);

		backButton = new ImageButton(mActivity);
		backButton.setId(ID_BACK);
		StateListDrawable d = new StateListDrawable();
		// Pressed is listed first because a StateListDrawable uses the first matching entry;
		// otherwise a pressed, enabled button would match the transparent enabled entry.
		d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xff777777));
		d.addState(new int[] { android.R.attr.state_enabled }, new ColorDrawable(0x000000));
		backButton.setBackgroundDrawable(d);
		// The disabled and enabled icons are two drawables loaded separately from the same asset;
		// the disabled one is passed through UiUtils.adjustDrawable.
		backDisabledIcon = UiUtils.adjustDrawable(AssetLoader.loadDrawable(activity, "ralrorix_banner_res/go_back.png"), 0);
		backIcon = AssetLoader.loadDrawable(activity, "ralrorix_banner_res/go_back.png");
		backButton.setImageDrawable(backDisabledIcon);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		llp.gravity = Gravity.CENTER;
		controlBar.addView(backButton, llp);
		backButton.setOnClickListener(this);

		forwardButton = new ImageButton(activity);
		forwardButton.setId(ID_FORWARD);
		StateListDrawable d2 = new StateListDrawable();
		d2.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xff777777));
		d2.addState(new int[] { android.R.attr.state_enabled }, new ColorDrawable(0x000000));
		forwardButton.setBackgroundDrawable(d2);
		forwardDisabledIcon = UiUtils.adjustDrawable(AssetLoader.loadDrawable(activity, "ralrorix_banner_res/go_forward.png"), 0);
		forwardIcon = AssetLoader.loadDrawable(activity, "ralrorix_banner_res/go_forward.png");
		forwardButton.setImageDrawable(forwardDisabledIcon);
		forwardButton.setOnClickListener(this);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		llp.gravity = Gravity.CENTER;
		controlBar.addView(forwardButton, llp);

		ImageButton refreshButton = new ImageButton(mActivity);
		refreshButton.setId(ID_REFRESH);
		refreshButton.setImageDrawable(AssetLoader.loadDrawable(mActivity, "ralrorix_banner_res/refresh.png"));
		d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xff777777));
		d.addState(new int[] { android.R.attr.state_enabled }, new ColorDrawable(0x000000));
		refreshButton.setBackgroundDrawable(d);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		llp.gravity = Gravity.CENTER;
		controlBar.addView(refreshButton, llp);
		refreshButton.setOnClickListener(this);

		
		ImageButton browserButton = new ImageButton(mActivity);
		browserButton.setId(ID_JUMP_TO_BROWSER);
		browserButton.setImageDrawable(AssetLoader.loadDrawable(mActivity, "ralrorix_banner_res/jump.png"));
		d = new StateListDrawable();
		d.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0xff777777));
		d.addState(new int[] { android.R.attr.state_enabled }, new ColorDrawable(0x000000));
		browserButton.setBackgroundDrawable(d);
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.weight = 1;
		llp.gravity = Gravity.CENTER;
		controlBar.addView(browserButton, llp);
		browserButton.setOnClickListener(this);
		// the buttons' words, laid over them (touches go through to the buttons)
		LinearLayout words = new LinearLayout(mActivity);
		// One word per button, in the same order; each column has width 0 and weight 1, so the
		// four share the row equally.
		for (String word : new String[] { "后退", "前进", "刷新", "跳转" }) {
			TextView wordView = new TextView(mActivity);
			wordView.setText(word);
			wordView.setGravity(Gravity.CENTER);
			wordView.setTextColor(Color.WHITE);
			wordView.setShadowLayer(3, 0, 0, Color.BLACK);
			words.addView(wordView, new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1));
		}
		RelativeLayout.LayoutParams wordsParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Aligned to the control bar's top and bottom so the words sit over the buttons; added
		// after the bar, so they draw above it.
		wordsParams.addRule(RelativeLayout.ALIGN_TOP, ID_CONTROL_BAR);
		wordsParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_CONTROL_BAR);
		layout.addView(words, wordsParams);

		// 带style的
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		// The height is 8 raw pixels, not dp, and the bar sits directly above the control bar.
		RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 8);
		rlayoutParams.addRule(RelativeLayout.ABOVE, ID_CONTROL_BAR);
		progressBar.setId(ID_PROGRESS_BAR);
		layout.addView(progressBar, rlayoutParams);

		webView = new WebView(mActivity);
		webView.setPadding(0, 0, 0, 0);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webView.setBackgroundColor(Color.WHITE);

		webView.requestFocus();
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 启用js
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setSaveFormData(true);
		// Wide viewport plus overview mode lays pages out at their own width and zooms out to fit
		// the view.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(true);

		webView.setWebChromeClient(new BannerChromeClient(this));
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		RelativeLayout.LayoutParams rlayoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The web view fills the space between the title strip and the progress bar.
		rlayoutParams2.addRule(RelativeLayout.BELOW, ID_TITLE);
		rlayoutParams2.addRule(RelativeLayout.ABOVE, ID_PROGRESS_BAR);

		layout.addView(webView, rlayoutParams2);
		// Both buttons start not enabled, before any history exists; this must follow the icon
		// loading above.
		disableButton(forwardButton);
		disableButton(backButton);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by the ids set in initLayout; ID_CLOSE finishes the hosting
		// activity.
		int id = v.getId();
		switch (id) {
		case ID_CLOSE:
			activity.finish();
			break;
		case ID_BACK:
			// Checked again here because the history may have changed since the last progress
			// callback.
			if (webView.canGoBack())
				webView.goBack();
			break;
		case ID_FORWARD:
			if (webView.canGoForward())
				webView.goForward();
			break;
		case ID_REFRESH:
			reload();
			break;
		case ID_JUMP_TO_BROWSER:
			openInBrowser();
			break;
		}
	}
}
