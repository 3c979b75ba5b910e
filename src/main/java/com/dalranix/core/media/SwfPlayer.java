/*
 * WebView that plays a flash file by writing a small embed page to app-private storage and loading
 * it, once the flash player package is found. Otherwise it shows a dialog handled by the download
 * and cancel listeners. A play/pause ImageView sits in a system overlay window at the bottom
 * right. It is added by the constructor and onStart, and removed by onStop and pause. pause and
 * resume drive the WebView lifecycle by reflection, stop or restart the timers and swap the button
 * image.
 */
package com.dalranix.core.media;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalranix.core.utils.FileUtils;
import com.dalranix.core.utils.PackageManagerUtil;
import com.dalranix.core.utils.RUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;

public class SwfPlayer extends WebView {

	ImageView playButton;
	private WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams();
	boolean resumable = true;
	boolean overlayHidden = false;

	public SwfPlayer(Context context) {
		this(context, null);
	}

	public SwfPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwfPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// TYPE_PHONE puts the button in a system window above applications; not-focusable with
		// not-touch-modal lets touches outside the button reach the windows below.
		overlayParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		overlayParams.format = PixelFormat.RGBA_8888;
		overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		overlayParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		overlayParams.x = 0;
		overlayParams.y = 0;
		overlayParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		overlayParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		playButton = new ImageView(getContext());
		int rid = RUtils.getRDrawableID(getContext(), "mjkf_swf_play");
		playButton.setImageResource(rid);
		// The button is already added here, so a later onStart adding it again fails inside its
		// try and is ignored.
		windowManager.addView(playButton, overlayParams);
		playButton.setOnClickListener(new SwfPlayButtonListener(this));
		WebSettings websettings = this.getSettings();
		// javascript support
		websettings.setJavaScriptEnabled(true);
		// flash support
		websettings.setPluginsEnabled(true);
	}

	// invokes a public no-argument WebView method by reflection
	private void invokeWebViewMethod(String name) {
		// Failures, such as a missing method, are printed and ignored, so pause and resume still
		// run their timer calls.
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
		try {
			// Timers are global to all WebViews and pause stops them, so they are restarted before
			// the blank page loads.
			resumeTimers();
		} catch (Exception e) {
		}
		loadUrl("about:blank");
	}

	public void onStart() {
		try {
			windowManager.addView(playButton, overlayParams);
		} catch (Exception e) {
		}
	}

	public void onStop() {
		try {
			windowManager.removeView(playButton);
		} catch (Exception e) {
		}
	}

	public void pause() {
		invokeWebViewMethod("onPause");
		int rid = RUtils.getRDrawableID(getContext(), "mjkf_swf_pause");
		playButton.setImageResource(rid);
		pauseTimers();
		// The button is removed unless overlayHidden is set; the flag is then reset either way.
		if (!overlayHidden) {
			try {
				windowManager.removeView(playButton);
			} catch (Exception e) {
			}
		}
		overlayHidden = false;
	}

	public void play(String url) {
		boolean ready = false;
		// -1 from contains is taken as not installed; then only the dialog shows and nothing is
		// loaded.
		if (-1 != PackageManagerUtil.contains(getContext().getPackageManager(), "com.adobe.flashplayer"))
			ready = true;
		else {
			AlertDialog d = new AlertDialog.Builder(getContext()).setMessage(RUtils.getRString(getContext(), "mjkf_no_adobe_flash_player_in_your_mobile"))
					.setNeutralButton(RUtils.getRString(getContext(), "mjkf_download"), new SwfDownloadClickListener(this))
					.setNegativeButton(RUtils.getRString(getContext(), "mjkf_cancel"), new SwfCancelListener(this)).setCancelable(false).create();
			d.show();
		}
		if (ready) {
			String embedHtml = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n" +
					"<html xmlns=\"http://www.w3.org/1999/xhtml\">\r\n" +
					"<body>\r\n" +
					"<embed height=\"100%\" width=\"100%\" src=\"#swf_url#\" type=\"application/x-shockwave-flash\" quality=\"high\" wmode=\"opaque\"  align=\"middle\" allowScriptAccess=\"sameDomain\">\r\n" +
					"<param name=\"wmode\" value=\"opaque\" />\r\n" +
					"</embed>\r\n" + "" +
					"</body>\r\n" +
					"</html>";
			embedHtml = embedHtml.replace("#swf_url#", url);
			// Each call rewrites the same private file and loads it by its file URL; a malformed
			// URL leaves the view unchanged.
			File file = getContext().getFileStreamPath("swf_player.html");
			FileUtils.copyToFile(embedHtml, file);
			try {
				loadUrl(file.toURL().toString());
			} catch (MalformedURLException e) {
			}
		}
	}

	public void resume() {
		// Resumes only when resumable or overlayHidden holds; resumable starts true.
		if (resumable || overlayHidden) {
			invokeWebViewMethod("onResume");
			int rid = RUtils.getRDrawableID(getContext(), "mjkf_swf_play");
			playButton.setImageResource(rid);
			resumeTimers();
		}
		overlayHidden = false;
	}
}
