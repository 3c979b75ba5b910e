/*
 * Drives a remote notice. execute counts app launches and, past a minimum count, starts
 * UserToKnowFetcher on a background thread. Its result reaches UserToKnowHandler, which checks the
 * stored notice state and may call showUserToKnow. The state is an "id|count" string in shared
 * preferences, read by getUserToKnowState and written by the handler.
 */
package com.dalranix.core.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.text.Html;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.dto.UserToKnow;
import com.dalranix.core.utils.AppkeyUtils;
import com.dalranix.core.utils.SharedPreferencesUtils;

public class PubUserToKnow {
	static void showUserToKnow(final ExActivity activity, UserToKnow userToKnow) {
		AlertDialog.Builder builder = null;
		// The activity can take over display by returning true from onShowUserToKnow; then no
		// dialog is built.
		if (!activity.onShowUserToKnow(userToKnow)) {
			builder = new AlertDialog.Builder(activity).setTitle(userToKnow.getTitle())
					.setMessage(Html.fromHtml(userToKnow.getContent()))
					.setPositiveButton(userToKnow.getBtnOneText(), new ButtonOneClickListener(userToKnow, activity));
			// Button one is always positive. With all three buttons, two is neutral and three is
			// negative; with only two, button two becomes the negative button.
			if (userToKnow.hasBtnTwo()) {
				ButtonTwoClickListener buttonTwoListener = new ButtonTwoClickListener(userToKnow, activity);
				if (userToKnow.hasBtnThree()) {
					builder.setNeutralButton(userToKnow.getBtnTwoText(), buttonTwoListener);
				} else {
					builder.setNegativeButton(userToKnow.getBtnTwoText(), buttonTwoListener);
				}
			}
			if (userToKnow.hasBtnThree()) {
				builder.setNegativeButton(userToKnow.getBtnThreeText(), new ButtonThreeClickListener(userToKnow, activity));
			}

			// Skipped on a finishing activity, whose window can no longer host a new dialog.
			if (!activity.isFinishing()) {
				builder.create().show();
			}
		}
	}

	static int[] getUserToKnowState(final Activity activity) {
		final SharedPreferences sp = SharedPreferencesUtils.getMinJieKaiFaPreferences(activity);
		// Defaults to "0|0", meaning notice id 0 shown 0 times. The stored value must be two
		// integers joined by "|"; any other format throws here.
		String PubUserToKnow = sp.getString("PubUserToKnow", "0|0");
		String[] PubUserToKnowArr = PubUserToKnow.split("\\|");
		return new int[] { Integer.valueOf(PubUserToKnowArr[0]), Integer.valueOf(PubUserToKnowArr[1]) };
	}

	public static void execute(final ExActivity activity) {
		execute(activity, 0);
	}

	public static void execute(final ExActivity activity, int minRunCount) {
		final SharedPreferences sp = SharedPreferencesUtils.getMinJieKaiFaPreferences(activity);
		// Defaults to 1 on first launch, so with the default minRunCount of 0 the fetch runs on
		// every launch, including the first.
		int runCount=sp.getInt("app_run_count",1);
		if (runCount>minRunCount) {
			UserToKnowHandler pubUserToKnowHandler = new UserToKnowHandler(activity);
			String appKey=AppkeyUtils.Get(activity);
			Thread thread = new Thread(new UserToKnowFetcher(activity,appKey, pubUserToKnowHandler));
			thread.start();
		}
		// The counter is incremented on every call, whether or not a fetch started. For
		// execute(activity, 2), runCount is 1, 2, then 3 on successive calls, so the fetch first
		// runs on the third call.
		final SharedPreferences sp2 = SharedPreferencesUtils.getMinJieKaiFaPreferences(activity);
		int RunCount=sp2.getInt("app_run_count", 1);
		sp2.edit().putInt("app_run_count", ++RunCount).commit();
	}
}
