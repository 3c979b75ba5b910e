/*
 * Exercises the main screen after a first start-up: its buttons, the back key, lesson search and
 * voice input. setUp runs the launcher through StartUpTest.start, so the lessons are installed. It
 * then waits until MainActivity has loaded its ten items. The checks read the intent the screen
 * starts rather than opening the target screen.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.dalranix.core.activity.HistoryActivity;
import com.dalranix.core.activity.SettingActivity;
import com.dalranix.core.widget.ClickIconEditView;
import com.dalranix.xgn_en.sqlite.domain.BookContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Built afresh in setUp for every test.
	 */
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		StartUpTest.start();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.idleUntil(() -> main.items.size() == 10, 5000);
	}

	/**
	 * Clicks the view and returns the intent the app started next, as recorded by Host.
	 */
	Intent click(int id) {
		main.findViewById(id).performClick();
		return Host.nextStarted();
	}

	@Test
	public void fiveViewsAndOptionsOpenTheirScreensAndBackAsks() {
		int[] books = { R.id.book_button1, R.id.book_button2, R.id.book_button3, R.id.book_button4 };
		// Book buttons 1 to 4 each open BookContentListActivity with bookNumber "1" to "4" as a
		// string.
		for (int i = 0; i < books.length; i++) {
			Intent list = click(books[i]);
			assertEquals(BookContentListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(String.valueOf(i + 1), list.getStringExtra("bookNumber"));
		}
		assertEquals(HistoryActivity.class.getName(), click(R.id.hist_button).getComponent().getClassName());
		assertEquals(UpdateDataFromServerActivity.class.getName(), click(R.id.tongbu_view).getComponent().getClassName());
		assertEquals(SettingActivity.class.getName(), click(R.id.option_menu).getComponent().getClassName());

		// Back asks for confirmation in a dialog; the activity keeps running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getRString("mjkf_confirm_exit"), shadowOf(exit).getMessage().toString());
		assertTrue(!main.isFinishing());
	}

	@Test
	public void searchSuggestsLessonsOfAllBooksAndPickOpensLesson() throws Exception {
		AutoCompleteTextView box = ((ClickIconEditView) main.findViewById(R.id.textView5)).getTextView();
		// Lowercase "lib" matches one English title, and "花园" below matches one title in book 2,
		// so the search spans all books and both languages.
		box.setText("lib");
		Host.idleUntil(() -> box.getAdapter().getCount() == 1, 3000);
		BookContent found = (BookContent) box.getAdapter().getItem(0);
		assertEquals("The quiet library", found.getTitle());
		box.setText("花园");
		Host.idleUntil(() -> box.getAdapter().getCount() == 1, 3000);
		assertEquals("2", ((BookContent) box.getAdapter().getItem(0)).getBookNumber());

		// The listener is called directly with a ListView holding the box's adapter, so item 0 is
		// the book 2 lesson from the last search.
		ListView popup = new ListView(main);
		popup.setAdapter(box.getAdapter());
		box.getOnItemClickListener().onItemClick(popup, null, 0, 0);
		Intent lesson = Host.nextStarted();
		assertEquals(MenuBookActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals("MainActivity", lesson.getStringExtra("fromActivity"));
		assertEquals("The garden party", ((BookContent) lesson.getSerializableExtra("BookContent")).getTitle());
	}

	@Test
	public void voiceIconStartsRecognitionAndResultFillsTheBox() {
		ClickIconEditView search = main.findViewById(R.id.textView5);
		// The microphone icon is the second child of ClickIconEditView.
		View icon = search.getChildAt(1);
		icon.performClick();
		Intent voice = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());

		ArrayList<String> matches = new ArrayList<String>();
		matches.add("old clock");
		// Feeds a recogniser result back as if recognition had finished.
		shadowOf(main).receiveResult(voice, Activity.RESULT_OK, new Intent().putExtra(RecognizerIntent.EXTRA_RESULTS, matches));
		assertEquals("old clock", search.getTextView().getText().toString());
		// The cursor goes to the end of the text: "old clock" is 9 characters.
		assertEquals(9, search.getTextView().getSelectionStart());

		// no recogniser installed: the code's toast
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, starting an activity that nothing resolves throws
		// ActivityNotFoundException, which the screen turns into a toast.
		icon.performClick();
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals("您的手机没有安装语音输入，请安装后再试。", ShadowToast.getTextOfLatestToast());
	}
}
