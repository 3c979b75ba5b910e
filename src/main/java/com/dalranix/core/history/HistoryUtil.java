/*
 * Static entry points that store, list, relaunch and delete History rows through DBInterface.
 */
package com.dalranix.core.history;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.db.DBInterface;

import java.util.Collections;
import java.util.List;

public class HistoryUtil {
	public static boolean checkAndIntoLastHistory(Context context) {
		// The preference defaults to enabled; the && short-circuits, so with it off no history is
		// read or started.
		return (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("auto_into_last_learn", true) && intoLastHistory(context));
	}

	public static History getLastHistory() {
		// Latest means the highest id, the most recently inserted row, not the largest saveTime.
		return DBInterface.readByMaxId(History.class);
	}

	public static boolean intoLastHistory(Context context) {
		History last = getLastHistory();
		// clazz is null when populate could not load the class, so such rows are not relaunched.
		if (null != last && null != last.clazz) {
			Intent intent = new Intent();
			intent.setClass(context, last.clazz);
			last.putDataToIntent(intent);
			context.startActivity(intent);
			return true;
		} else
			return false;
	}

	public static List readHistories(Context context) {
		List r = DBInterface.readAll(History.class);
		if (null != r)
			Collections.sort(r, new HistoryTimeComparator());
		return r;
	}

	public static void recordHistory(ExActivity activity) {
		History history = activity.getHistory();
		if (null == history)
			throw new RuntimeException("You must rewrite the ExActivity's method getHistory to support history function");
		DBInterface.insertWithoutEqualsMaxId(history);
		// keep the size of history table limited
		if (DBInterface.getRowCount(History.class) > 200)
			DBInterface.deleteByMinId(History.class);
	}

	public static int remove(int id) {
		return DBInterface.delete(History.class, id);
	}

	public static int removeAll() {
		return DBInterface.deleteAll(History.class);
	}

}
