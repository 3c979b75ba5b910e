/*
 * Tests for the history list, using rows written straight into the table with DBInterface. The
 * first test inserts three lesson rows with different save times and covers the order, reopening
 * an entry and the top-bar title position. It also covers delete mode, clearing with a confirm
 * dialog, and deleting the only row. The second test checks that History.datas values of several
 * types survive the table, along with a title holding brackets, an equals sign and a newline. It
 * also checks that a row whose clazz names another screen is reopened neither by
 * HistoryUtil.intoLastHistory nor by the list. Each screen fills its list asynchronously, so every
 * check first waits on the adapter count.
 */
package com.dalranix.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.dalranix.core.db.BaseDBInterface;
import com.dalranix.core.db.DBInterface;
import com.dalranix.core.history.History;
import com.dalranix.core.history.HistoryUtil;
import com.dalranix.core.utils.TopBarUtils;
import com.dalranix.xgn_en.Host;
import com.dalranix.xgn_en.MenuBookActivity;
import com.dalranix.xgn_en.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/** A row as the lesson screen's getHistory writes it. */
	static History lesson(String book, String cur, String title, long saveTime) {
		History h = new History();
		// The name is built from the book and lesson numbers: book "2", cur "3" gives the first
		// line the list shows for that row.
		h.name = "新概念英语第" + book + "册" + cur + "课";
		h.clazz = MenuBookActivity.class;
		h.saveTime = saveTime;
		h.datas.put("bookNumber", book);
		h.datas.put("curNumber", cur);
		h.datas.put("title", title);
		h.datas.put("translation", "译");
		return h;
	}

	/** Lays a view out at 480 x 2400 px, as a screen shows it. */
	public static void relayout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 2400);
	}

	@Test
	public void listsNewestFirstReopensDeletesAndClears() throws Exception {
		long now = System.currentTimeMillis();
		// The save times are 60 s, 5 h and 1 s ago, so newest first the order is book 2 lesson 3,
		// book 1 lesson 3, book 2 lesson 1. 3600000 * 5 is 18,000,000, which still fits in an int.
		DBInterface.insert(lesson("1", "3", "My new desk", now - 60000));
		DBInterface.insert(lesson("2", "1", "The garden party", now - 3600000 * 5));
		DBInterface.insert(lesson("2", "3", "The old clock", now - 1000));
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.history_list);
		// The wait result is not asserted. If the load times out, the assertions below fail
		// instead.
		Host.idleUntil(() -> list.getAdapter().getCount() == 3, 3000);
		relayout(list);
		assertTrue(Host.texts(list).startsWith("新概念英语第2册3课\n"));
		assertTrue(Host.texts(list.getChildAt(2)).startsWith("新概念英语第2册1课\n"));
		// The newest row renders exactly two lines of text.
		assertEquals(2, Host.texts(list.getChildAt(0)).split("\n").length);

		// Position 1 is book 1 lesson 3. Its datas come back as extras of the intent that reopens
		// MenuBookActivity.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent reopen = Host.nextStarted();
		assertEquals(MenuBookActivity.class.getName(), reopen.getComponent().getClassName());
		assertEquals("1", reopen.getStringExtra("bookNumber"));
		assertEquals("My new desk", reopen.getStringExtra("title"));

		// the top bar's title goes left, to the middle and right
		int[] lefts = new int[4];
		// The assertion compares indexes 1 to 3 and leaves index 0 unused, so it assumes that
		// POSITION_LEFT to POSITION_RIGHT span those values.
		for (int p = TopBarUtils.POSITION_LEFT; p <= TopBarUtils.POSITION_RIGHT; p++) {
			TopBarUtils.setTextPosition(activity, p);
			// The whole decor view is laid out again, so the title's new position gives a new left
			// edge.
			relayout(activity.getWindow().getDecorView());
			lefts[p] = activity.findViewById(R.id.top_bar_title).getLeft();
		}
		assertTrue(lefts[1] < lefts[2] && lefts[2] < lefts[3]);

		// The setting button toggles delete mode. Its text becomes the done label and each row
		// shows its t75del view.
		activity.findViewById(R.id.topbar_btn_setting).performClick();
		relayout(list);
		assertEquals(activity.getString(R.string.mjkf_history_delete_done), ((android.widget.TextView) activity.findViewById(R.id.topbar_btn_txt)).getText().toString());
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.t75del).getVisibility());
		// Deleting a row takes it out of the adapter and the table at once, so both counts are
		// already 2 without any wait.
		list.getChildAt(0).findViewById(R.id.del_btn).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(2, DBInterface.readAll(History.class).size());
		// A second press leaves delete mode and hides t75del again.
		activity.findViewById(R.id.topbar_btn_setting).performClick();
		relayout(list);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.t75del).getVisibility());

		activity.findViewById(R.id.history_clear).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.mjkf_history_are_you_sure_clear), shadowOf(ask).getTitle().toString());
		// Only the positive button of the clear dialog empties the table, and the empty view then
		// shows.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idleUntil(() -> list.getAdapter().getCount() == 0, 1000);
		assertEquals(0, DBInterface.readAll(History.class).size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.history_no_list).getVisibility());

		// A new screen with a single row shows that deleting the last row through del_btn, without
		// entering delete mode, also shows the empty view.
		DBInterface.insert(lesson("1", "3", "My new desk", now));
		HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView one = again.findViewById(R.id.history_list);
		Host.idleUntil(() -> one.getAdapter().getCount() == 1, 3000);
		relayout(one);
		one.getChildAt(0).findViewById(R.id.del_btn).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.history_no_list).getVisibility());
	}

	@Test
	public void datasKeepTheirTypesAndSpecialCharactersThroughTheTableAndAGoneScreenIsNotReopened() throws Exception {
		History h = lesson("4", "2", "A village [by] the sea=x\nline two", 5);
		// The extra keys hold an Integer, a Boolean, a Long beyond int range and a null value.
		// Integer 7 never equals Long 7, so the map comparison below fails unless every type comes
		// back unchanged.
		h.datas.put("count", 7);
		h.datas.put("auto", Boolean.TRUE);
		h.datas.put("time", 12345678901L);
		h.datas.put("none", null);
		DBInterface.insert(h);
		List<History> read = DBInterface.readAll(History.class);
		assertEquals(1, read.size());
		// Copying into a HashMap compares by content whatever Map type datas uses. The null under
		// "none" must come back as a key as well.
		assertEquals(new HashMap<Object, Object>(h.datas), read.get(0).datas);
		assertEquals(MenuBookActivity.class, read.get(0).clazz);
		assertEquals(5, read.get(0).saveTime);

		// the row names a screen an earlier version had: neither the start nor the list reopens it
		((SQLiteDatabase) ReflectionHelpers.callStaticMethod(BaseDBInterface.class, "openDatabase")).execSQL("update History set clazz = 'com.dalranix.xgn_en.LessonActivity'");
		// intoLastHistory returns false when it cannot open the newest row.
		assertFalse(HistoryUtil.intoLastHistory(RuntimeEnvironment.getApplication()));
		HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.history_list);
		Host.idleUntil(() -> list.getAdapter().getCount() == 1, 3000);
		relayout(list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// A click on the row starts nothing, so nextStarted returns null.
		assertNull(Host.nextStarted());
	}
}
