/*
 * Finishes each registered screen, empties the registry and finishes itself. RestartAppRunnable is
 * posted to run 500 ms later.
 */
package com.dalranix.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Finishes every open screen (each ExActivity registers in activitys) and then ends the app.
 */
public class ExitActivity extends Activity {

	/**
	 * A raw set of Activity objects that ExActivity adds to on create and removes from on destroy.
	 */
	public static Set activitys = new HashSet();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loop runs over a copy, so changes to the set cannot disturb it.
		for (Object a : new ArrayList(activitys)) {
			((Activity) a).finish();
		}
		activitys.clear();
		finish();
		// The delay lets the finished screens run their onDestroy before the process ends.
		new Handler().postDelayed(new RestartAppRunnable(this), 500);
	}
}
