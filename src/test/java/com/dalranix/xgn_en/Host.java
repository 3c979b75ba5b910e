/*
 * Shared test harness. setUp starts StandInServer and removes its app_config.txt so each test
 * supplies its own. It also sends ShadowMediaPlayer's media info through mediaInfo, then resets
 * the app's static state by reflection, so each test starts as a new process would. The other
 * helpers run the main looper until a condition holds, filter the server's request log, pop
 * started intents, build activities from intents and flatten view texts. setUp must run before a
 * test touches any DAO, because reset drops the DAO singletons and their database helpers.
 */
package com.dalranix.xgn_en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The host side of a run (the start command and the tests): the stand-in server, Robolectric's media
 * info for the app's audio and video files (the device setting), and driving the main looper.
 */
public class Host {

	public static void setUp() throws Exception {
		StandInServer.start();
		StandInServer.data().remove("app_config.txt");
		ShadowMediaPlayer.setMediaInfoProvider(Host::mediaInfo);
		// Robolectric gives each test fresh app data but keeps the app's statics and threads: forget the
		// open databases and close the screens of earlier tests, as a new process would (no timed tip;
		// no ad slide-in: Robolectric runs one at once, moving the clock).
		for (Object screen : com.dalranix.core.activity.ExitActivity.activitys) {
			((Activity) screen).finish();
			// Clears ad animations in each finishing screen's view tree, so no slide-in runs
			// during a later test.
			stopSlideIns(((Activity) screen).getWindow().getDecorView());
		}
		// ExitActivity.activitys is emptied only after the loop above has walked it. Each reset
		// closes, empties or nulls one static.
		reset("com.dalranix.xgn_en.sqlite.dao.BaseDao", "helper");
		reset("com.dalranix.xgn_en.sqlite.dao.BookContentDao", "instance");
		reset("com.dalranix.xgn_en.sqlite.dao.BookContentDao", "cache");
		reset("com.dalranix.xgn_en.sqlite.dao.CurriculumDao", "instance");
		reset("com.dalranix.xgn_en.sqlite.dao.CurriculumDao", "cachedKey");
		reset("com.dalranix.core.db.BaseDBInterface", "dbHelper");
		// A primitive field can't be set to null by reset, so the started flag is set to false
		// directly.
		ReflectionHelpers.setStaticField(com.dalranix.core.ad.RalrorixAdViewHandler.class, "started", false);
		reset("com.dalranix.core.activity.ExitActivity", "activitys");
		reset("com.dalranix.xgn_en.CurriculumSettingActivity", "preferences");
	}

	private static void stopSlideIns(View v) {
		if (v instanceof com.dalranix.core.ad.ConvergeAdView) {
			// Nulls every slot of the view's animations array in place; the array itself is kept.
			java.util.Arrays.fill((Object[]) ReflectionHelpers.getField(v, "animations"), null);
		}
		// Recurses over children. For a view that is not a ViewGroup, the loop condition is false
		// at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			stopSlideIns(((ViewGroup) v).getChildAt(i));
		}
	}

	/** What reset dropped, kept reachable: a finalized DAO would close the current test's database. */
	private static final java.util.List<Object> retired = new java.util.ArrayList<Object>();

	/** Closes an open database helper or empties a collection held in a static field, else nulls it. */
	private static void reset(String cls, String name) throws Exception {
		// getDeclaredField sees only fields declared by the named class itself, so cls must be the
		// declaring class; BaseDao is used for helper.
		java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(name);
		f.setAccessible(true);
		Object v = f.get(null);
		// Collections and maps are emptied in place, so any code still holding that same object
		// sees it empty.
		if (v instanceof java.util.Collection) {
			((java.util.Collection<?>) v).clear();
		} else if (v instanceof java.util.Map) {
			((java.util.Map<?, ?>) v).clear();
		} else {
			if (v instanceof android.database.sqlite.SQLiteOpenHelper) {
				((android.database.sqlite.SQLiteOpenHelper) v).close();
			}
			// Keeps the dropped object in the static retired list, which keeps it reachable.
			retired.add(v);
			f.set(null, null);
		}
	}

	/** Media info for a data source: an audio or video file's length from its size (128 kbit/s). */
	static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		String s = ReflectionHelpers.getField(source, "dataSource");
		java.io.File f = new java.io.File(s.replaceFirst("^file://", ""));
		// 128 kbit/s is 16 bytes per ms, so ms = bytes × 8 / 128; a 195200-byte file gives 12200
		// ms. Files under 1 s are raised to 1000 ms. A source that is not a file, such as a URL,
		// gets 10000 ms.
		int ms = f.isFile() ? (int) Math.max(1000, f.length() * 8 / 128) : 10000;
		return new ShadowMediaPlayer.MediaInfo(ms, 0);
	}

	/** Runs the main looper until the condition holds or the time is up; returns the condition. */
	public static boolean idleUntil(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Idles before each check, so the condition is tried at least once even with a zero
			// timeout. Between checks, other threads get 50 ms.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
	}

	/** The stand-in server's requests since the log was cleared whose line contains the text. */
	public static java.util.List<String> requests(String containing) {
		java.util.List<String> list = new java.util.ArrayList<String>();
		// Iterates a snapshot taken by toArray rather than the live log.
		for (String r : StandInServer.log().toArray(new String[0])) {
			if (r.contains(containing)) {
				list.add(r);
			}
		}
		return list;
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		// Robolectric removes the intent from its queue. Successive calls therefore return the
		// started activities one by one in start order, then null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Builds, creates and shows the activity an intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component, so the intent must name an explicit
		// component.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The texts of the visible TextViews under a view, one a line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden or gone view skips its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped, so texts has no blank lines.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}
}
