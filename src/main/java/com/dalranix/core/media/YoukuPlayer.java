/*
 * WebView that plays a flash video by loading an inline snippet built from embedTemplate, once the
 * flash player package is found. Otherwise it shows a dialog handled by the download and cancel
 * listeners. pause and resume call the WebView onPause and onResume by reflection and also stop or
 * restart the timers. Unlike SwfPlayer, it has no overlay button and writes no file.
 */
package com.dalranix.core.media;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalranix.core.utils.PackageManagerUtil;
import com.dalranix.core.utils.RUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 优酷网播放器
 */
public class YoukuPlayer extends WebView {
	private boolean autoPlay = false;
	/**
	 * play replaces #swf_url# and #auto_play#; the rest of flashvars is sent unchanged.
	 */
	private String embedTemplate = "<embed type=\"application/x-shockwave-flash\" src=\"#swf_url#\" id=\"movie_player\" name=\"movie_player\" bgcolor=\"#FFFFFF\" quality=\"high\" allowfullscreen=\"true\" flashvars=\"isShowRelatedVideo=false&showAd=0&show_pre=1&show_next=1&#auto_play#&isDebug=false&UserID=&winType=interior&playMovie=true&MMControl=false&MMout=false&RecordCode=1001,1002,1003,1004,1005,1006,2001,3001,3002,3003,3004,3005,3007,3008,9999\" pluginspage=\"http://www.macromedia.com/go/getflashplayer\" width=\"100%\" height=\"100%\"></embed>";

	public YoukuPlayer(Context context) {
		this(context, null);
	}

	public YoukuPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YoukuPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		WebSettings websettings = this.getSettings();
		// javascript support
		websettings.setJavaScriptEnabled(true);
		// flash support
		websettings.setPluginsEnabled(true);
	}

	// invokes a public no-argument WebView method by reflection
	private void invokeWebViewMethod(String name) {
		// Lookup or invocation failures are printed and ignored, so the timer calls after it still
		// run.
		try {
			Method method = WebView.class.getMethod(name);
			method.invoke(this);
		} catch (NoSuchMethodException e) {
			System.out.println("No such method: " + name + e);
		} catch (IllegalAccessException e) {
			System.out.println("Illegal Access: " + name + e);
		} catch (InvocationTargetException e) {
			System.out.println("Invocation Target Exception: " + name + e);
		}
	}

	public void blank() {
		// Timers are left as they are, so after pause they stay stopped until resume.
		loadUrl("about:blank");
	}

	public void pause() {
		invokeWebViewMethod("onPause");
		pauseTimers();
	}

	public void play(String url) {
		boolean ready = false;
		if (-1 != PackageManagerUtil.contains(getContext().getPackageManager(), "com.adobe.flashplayer"))
			ready = true;
		else {
			AlertDialog d = new AlertDialog.Builder(this.getContext()).setMessage(RUtils.getRString(getContext(), "mjkf_no_adobe_flash_player_in_your_mobile")).setNeutralButton(RUtils.getRString(getContext(), "mjkf_download"), new YoukuDownloadClickListener(this))
					.setNegativeButton(RUtils.getRString(getContext(), "mjkf_cancel"), new YoukuCancelListener(this)).setCancelable(false).create();
			d.show();
		}
		if (ready) {
			// autoPlay is read here, so setAutoPlay must come before play; true puts
			// isAutoPlay=true into flashvars.
			loadDataWithBaseURL("about:blank", embedTemplate.replace("#swf_url#", url).replace("#auto_play#", autoPlay ? "isAutoPlay=true" : "isAutoPlay=false"), "text/html", "utf-8", null);
		}
	}

	public void resume() {
		invokeWebViewMethod("onResume");
		resumeTimers();
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}
}
