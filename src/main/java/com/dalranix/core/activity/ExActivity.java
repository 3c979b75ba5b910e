/*
 * Subclasses set their content in onCreate. onPostCreate then runs initData, initContent,
 * initVideo and showTip in that order, so the hooks can find views. Every alert helper funnels
 * into the eight-argument showAlertDialog, which puts stock listeners in place of null ones and
 * drops the dialog while the screen is finishing. The options menu dispatches on ids looked up by
 * name. Its exit item goes through confirmExit to onDialogConfirmed, and the version dialog
 * reaches the same exit when a required update is declined.
 */
package com.dalranix.core.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalranix.core.dto.UserToKnow;
import com.dalranix.core.dto.VersionUpdate;
import com.dalranix.core.history.History;
import com.dalranix.core.utils.RUtils;

/**
 * Base of the app's screens: registers itself in ExitActivity.activitys, looks resources up by
 * name, shows toasts, dialogs and the app menu, and reports errors posted to errorHandler.
 */
public class ExActivity extends Activity {

	/**
	 * Only one progress dialog is tracked: each show method closes the current one before
	 * replacing it.
	 */
	public ProgressDialog pd;

	public ExActivity ctx = this;

	public ExActivity activity = this;

	protected MediaPlayer mediaPlayer;

	/**
	 * Null whenever no lock is held; acquireWakeLock and onStopPlay both keep to this.
	 */
	protected PowerManager.WakeLock wakeLock;

	/**
	 * 4444 carries an Integer error code, 4445 a text, 4446 a VersionUpdate.
	 */
	public Handler versionHandler = new VersionMessageHandler(this);

	/**
	 * The same instance as versionHandler, so messages sent to either reach VersionMessageHandler.
	 */
	public Handler errorHandler = versionHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy, so the set holds only screens that are not yet
		// destroyed, which ExitActivity then finishes.
		ExitActivity.activitys.add(this);
	}

	/**
	 * Runs the hooks once the subclass's onCreate has set its views.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The hooks run here rather than in onCreate because the subclass's setContentView has run
		// by now.
		initData();
		initContent();
		initVideo();
		showTip();
	}

	@Override
	protected void onDestroy() {
		ExitActivity.activitys.remove(this);
		super.onDestroy();
	}

	protected void initData() {
	}

	protected void initContent() {
	}

	protected void initVideo() {
	}

	protected void showTip() {
	}

	protected void afterResume() {
	}

	/**
	 * Screens that keep history override this; HistoryUtil.recordHistory needs a value.
	 */
	public History getHistory() {
		return null;
	}

	/**
	 * Returns true when the screen showed the notice itself; false lets PubUserToKnow show it.
	 */
	public boolean onShowUserToKnow(UserToKnow userToKnow) {
		return false;
	}

	public void onStartPlay() {
		// Keeps the screen bright while playing. Repeated calls hold a single lock, because
		// acquireWakeLock does nothing when one is held.
		acquireWakeLock();
	}

	public void onStopPlay() {
		if (wakeLock != null) {
			wakeLock.release();
			// Reset to null so the next acquire makes a new lock; calling onStopPlay twice does
			// nothing the second time.
			wakeLock = null;
		}
	}

	@SuppressWarnings("deprecation")
	protected void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// SCREEN_BRIGHT_WAKE_LOCK is deprecated, hence the suppression; the class name serves
			// as the lock's tag.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, getClass().getName());
			wakeLock.acquire();
		}
	}

	// ---- resources by name ----

	public int getRID(String name) {
		// The id getters below (getViewId, getRId, getIdRes) all end here.
		return RUtils.getRID(this, name);
	}

	public int getViewId(String name) {
		return getRID(name);
	}

	public int getRId(String name) {
		return getRID(name);
	}

	public int getIdRes(String name) {
		return getRID(name);
	}

	public int getRLayoutID(String name) {
		return RUtils.getRLayoutID(this, name);
	}

	public int getLayoutId(String name) {
		return getRLayoutID(name);
	}

	public int getRMenuID(String name) {
		// getIdentifier returns 0 when no menu resource has this name.
		return getResources().getIdentifier(name, "menu", getPackageName());
	}

	public int getRMenu(String name) {
		return getRMenuID(name);
	}

	public int getMenuRes(String name) {
		return getRMenuID(name);
	}

	public int getAnimId(String name) {
		return RUtils.getRAnimID(this, name);
	}

	public String getRString(String name) {
		return RUtils.getRString(this, name);
	}

	// ---- toasts and dialogs ----

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public void toastString(String text) {
		showToast(text);
	}

	public void showProgressDialog(String message) {
		closeProgressDialog();
		pd = new ProgressDialog(this);
		pd.setMessage(message);
		pd.show();
	}

	public void showDownloadProgressDialog(String message) {
		closeProgressDialog();
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(message);
		// The horizontal bar runs from 0 to 100.
		pd.setMax(100);
		pd.show();
	}

	/**
	 * Also brings back a dialog that was hidden.
	 */
	public void modifyProgressDialog(String message) {
		if (pd != null) {
			pd.setMessage(message);
			pd.show();
		}
	}

	public void closeProgressDialog() {
		if (pd != null) {
			// pd keeps its reference after dismiss, so modifyProgressDialog can show a closed
			// dialog again.
			pd.dismiss();
		}
	}

	public void dismissProgressDialog() {
		closeProgressDialog();
	}

	public String getAlertWarnTitle() {
		return getRString("mjkf_alert_title");
	}

	public void alert(String message) {
		alert(message, new NoOpClickListener(this));
	}

	public void alert(String title, String htmlMessage) {
		// Unlike showAlertDialog, plain line ends are not turned into breaks here.
		new AlertDialog.Builder(this).setTitle(title).setMessage(Html.fromHtml(htmlMessage))
				.setPositiveButton(getRString("mjkf_sure"), new NoOpClickListener(this)).show();
	}

	public void alert(String message, DialogInterface.OnClickListener ok) {
		alert(message, ok, false);
	}

	/**
	 * showCancel adds a cancel button that only closes the dialog.
	 */
	public void alert(String message, DialogInterface.OnClickListener ok, boolean showCancel) {
		// The null cancel listener becomes a CancelDialogClickListener, which only closes.
		showAlertDialog(getAlertWarnTitle(), message, true, showCancel, ok, getRString("mjkf_sure"), null);
	}

	public void showAlertDialog(String title, String message, boolean cancelable, boolean showCancel,
			DialogInterface.OnClickListener ok, String okText, DialogInterface.OnClickListener cancel) {
		// The cancel button takes the stock cancel text.
		showAlertDialog(title, message, cancelable, showCancel, ok, okText, cancel, getRString("mjkf_cancel"));
	}

	/**
	 * A null listener closes the dialog. The cancel button shows only when showCancel is true. The
	 * message is HTML (callers break lines with <br/>); a plain line end breaks a line too.
	 */
	public void showAlertDialog(String title, String message, boolean cancelable, boolean showCancel,
			DialogInterface.OnClickListener ok, String okText, DialogInterface.OnClickListener cancel,
			String cancelText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(Html.fromHtml(message.replace("\n", "<br/>")))
				.setCancelable(cancelable)
				.setPositiveButton(okText, ok != null ? ok : new NoOpClickListener(this));
		if (showCancel) {
			builder.setNegativeButton(cancelText, cancel != null ? cancel : new CancelDialogClickListener(this));
		}
		// A dialog shown for a finishing activity has no window to attach to, so it is dropped
		// instead.
		if (!isFinishing()) {
			builder.show();
		}
	}

	// ---- navigation and state ----

	public void setShowBackButton(boolean show) {
		ActionBar bar = getActionBar();
		// getActionBar is null when the theme has no action bar.
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(show);
		}
	}

	/**
	 * Asks before leaving; yes goes to onDialogConfirmed.
	 */
	public void confirmExit() {
		// Cancelable, with a cancel button that only closes the dialog.
		showAlertDialog(getAlertWarnTitle(), getRString("mjkf_confirm_exit"), true, true,
				new InvokeActivityClickListener(this), getRString("mjkf_sure"), null);
	}

	/**
	 * Exit confirmed: ExitActivity closes every screen and ends the app.
	 */
	public void onDialogConfirmed() {
		startActivity(new Intent(this, ExitActivity.class));
	}

	public void toFeedback() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
		intent.putExtra(Intent.EXTRA_SUBJECT, getRString("mjkf_setting_feedback_bugs"));
		startActivity(Intent.createChooser(intent, getRString("mjkf_setting_feedback_bugs")));
	}

	public boolean isActivity() {
		return !isFinishing();
	}

	public Context getViewContext() {
		return this;
	}

	public Context getActivityContext() {
		return this;
	}

	public void showNoNetworkTip() {
		// The positive button, labelled with the network setting text, goes to
		// WirelessSettingsClickListener.
		showAlertDialog(getAlertWarnTitle(), getRString("mjkf_your_network_unavailable"), true, true,
				new WirelessSettingsClickListener(this), getRString("mjkf_setting_network"), null);
	}

	public void onNetworkUnavailable() {
		showNoNetworkTip();
	}

	// ---- version update ----

	public static void showVersionUpdate(ExActivity activity, VersionUpdate update) {
		if (activity.isFinishing()) {
			return;
		}
		// A one-element array passed to the listeners, so a value one of them writes is seen at
		// index 0 by onVersionUpdateDismissed and onUpdateDialogCancel.
		boolean[] downloadStarted = new boolean[] { false };
		String message = activity.getRString(update.isRequiredUpdate() ? "mjkf_version_you_must_update"
				: "mjkf_version_new_found");
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getRString("mjkf_version_update"))
				.setMessage(message)
				.setPositiveButton(activity.getRString("mjkf_start_download"),
						new UpdateDownloadClickListener(activity, downloadStarted, update))
				.setNegativeButton(activity.getRString("mjkf_cancel"), new CancelDialogClickListener(activity))
				.create();
		// The cancel listener fires for back or a tap outside the dialog. The dismiss listener
		// fires on every close, button presses included.
		dialog.setOnCancelListener(new UpdateCancelListener(activity, update, downloadStarted));
		dialog.setOnDismissListener(new VersionUpdateDismissListener(activity, update, downloadStarted));
		dialog.show();
	}

	/**
	 * A required update whose download was not started ends the app.
	 */
	static void onVersionUpdateDismissed(ExActivity activity, VersionUpdate update, boolean[] downloadStarted) {
		// A required update closed before the download started calls onDialogConfirmed and ends
		// the app. An optional update closed the same way does nothing.
		if (update.isRequiredUpdate() && !downloadStarted[0]) {
			activity.onDialogConfirmed();
		}
	}

	/**
	 * Declining a required update tells the user why the app closes.
	 */
	public void onUpdateDialogCancel(VersionUpdate update, boolean[] downloadStarted) {
		if (update.isRequiredUpdate() && !downloadStarted[0]) {
			showToast(getRString("mjkf_version_you_must_update"));
		}
	}

	void checkVersion() {
		showProgressDialog(getRString("mjkf_version_checking"));
		VersionCheckRunnable task = new VersionCheckRunnable(this);
		task.setTag(Boolean.TRUE);
		// The check runs on its own thread so the main thread keeps drawing the progress dialog.
		new Thread(task).start();
	}

	// ---- app menu ----

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getRMenuID("mjkf_menu_options"), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Ids are looked up by name on every selection. An item matching none of them goes to
		// super and its result is returned.
		if (id == getRID("system_setting")) {
			startActivity(new Intent(this, SettingActivity.class));
		} else if (id == getRID("system_feedback")) {
			toFeedback();
		} else if (id == getRID("system_check_update")) {
			checkVersion();
		} else if (id == getRID("system_exit")) {
			confirmExit();
		} else if (id == getRID("system_faq")) {
			startActivity(new Intent(this, FaqActivity.class));
		} else if (id == getRID("system_recommend_soft")) {
			startActivity(new Intent(this, RecommendSoftActivity.class));
		} else if (id == getRID("system_share")) {
			startActivity(new Intent(this, ShareActivity.class));
		} else if (id == getRID("system_about")) {
			startActivity(new Intent(this, AboutActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
