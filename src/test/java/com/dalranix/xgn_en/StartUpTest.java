/*
 * Covers the first launch: LoadingActivity installs the lessons and hands on to the teaching
 * pages, which lead to the main screen. start() is shared with the other tests that need an
 * installed app. A second launch goes straight to the main screen.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.dalranix.xgn_en.sqlite.dao.BookContentDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	/** Starts the launcher activity and returns the activity it hands on to. */
	static Intent start() throws Exception {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// The one-element array lets the lambda keep the polled intent; the 20 s limit covers
		// installing the lessons first.
		Intent[] next = new Intent[1];
		assertTrue(Host.idleUntil(() -> (next[0] = Host.nextStarted()) != null, 20000));
		return next[0];
	}

	static void swipeLeft(Activity a) {
		// A drag from x 400 to 100 at y 200 within 40 ms, 300 pixels leftwards, which moves the
		// flipper on by one page.
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 200, 0));
	}

	@Test
	public void firstRunInstallsLessonsShowsTeachPagesThenMain() throws Exception {
		Intent next = start();
		assertEquals(TeachNewActivity.class.getName(), next.getComponent().getClassName());
		// Ten lessons are in the book content table after the first run.
		assertEquals(10, BookContentDao.Get().findAllByBookNumber().size());

		Activity teach = Host.open(next);
		ViewFlipper flipper = teach.findViewById(R.id.flipper);
		assertEquals(8, flipper.getChildCount());
		// The eight pages start at index 0, so seven swipes reach the last one, index 7, where the
		// enter button shows.
		for (int i = 0; i < 7; i++) {
			swipeLeft(teach);
		}
		assertEquals(7, flipper.getDisplayedChild());
		View enter = flipper.getCurrentView().findViewById(R.id.enter_btn);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		Intent main = Host.nextStarted();
		assertNotNull(main);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		Host.open(main);

		// a second start goes straight to the main screen
		assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
	}
}
