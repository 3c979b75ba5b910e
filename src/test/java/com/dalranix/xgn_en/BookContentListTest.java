/*
 * Drives BookContentListActivity under Robolectric on the data that Host.setUp and
 * StartUpTest.start prepare. It checks the rows, the intents started by clicks, search filtering
 * and back navigation, and separately checks BookContentDao's filtering and order. Host.setUp must
 * run first, because it resets the app's statics and databases. open waits for the list to load
 * and then relays it, so that row can flatten a laid-out child view into one pipe-joined string.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dalranix.core.activity.HistoryTest;
import com.dalranix.core.activity.SettingActivity;
import com.dalranix.core.widget.ClickIconEditView;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.domain.BookContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookContentListTest {

	BookContentListActivity list;
	ListView rows;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		StartUpTest.start();
	}

	void open(String book) throws Exception {
		list = Robolectric.buildActivity(BookContentListActivity.class, new Intent().putExtra("bookNumber", book)).setup().get();
		rows = list.findViewById(R.id.listView8);
		// The adapter having rows is not enough. list.items must also hold all 10 lessons, the set
		// that search filters later, before any assertion runs. The wait idles the main looper for
		// up to 5 s.
		Host.idleUntil(() -> rows.getAdapter().getCount() > 0 && list.items.size() == 10, 5000);
		// Lays the rows out so that getChildAt(i) in row and in the tests has views to read.
		HistoryTest.relayout(rows);
	}

	String row(int i) {
		// Turns each newline into '|', so lesson 1 of book 2 reads "1|The garden party|花园聚会|",
		// ending with a bar from the last text's newline.
		return Host.texts(rows.getChildAt(i)).replace('\n', '|');
	}

	@Test
	public void listShowsTheBookAndOpensLessonsDownloadsMenuAndBack() throws Exception {
		open("2");
		assertEquals("新概念第2册课程列表", list.titleView.getText().toString());
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("1|The garden party|花园聚会|", row(0));
		assertEquals("3|The old clock|旧钟|", row(2));
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.has_text_mark).getVisibility());
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.has_audio_mark).getVisibility());

		// Clicks position 1, the second row. This must start MenuBookActivity carrying that
		// lesson's BookContent and the caller's name.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		Intent lesson = Host.nextStarted();
		assertEquals(MenuBookActivity.class.getName(), lesson.getComponent().getClassName());
		assertEquals("BookContentListActivity", lesson.getStringExtra("fromActivity"));
		assertEquals("A lost umbrella", ((BookContent) lesson.getSerializableExtra("BookContent")).getTitle());

		list.findViewById(R.id.download_book).performClick();
		Intent packages = Host.nextStarted();
		assertEquals(BatDownloadDataActivity.class.getName(), packages.getComponent().getClassName());
		assertEquals("2", packages.getStringExtra("bookNumber"));

		shadowOf(list).clickMenuItem(R.id.system_erji_mode);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("请使用自动播放下一课"));
		list.onOptionsItemSelected(new RoboMenuItem(R.id.system_setting));
		assertEquals(SettingActivity.class.getName(), Host.nextStarted().getComponent().getClassName());

		// Back must do two things: start MainActivity and finish the list.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
		assertTrue(list.isFinishing());
	}

	@Test
	public void searchFiltersAllBooksByWordPrefixAndEmptyBringsTheBookBack() throws Exception {
		open("1");
		ClickIconEditView search = list.findViewById(R.id.textView5);
		// The upper-case query still finds the library lesson, so matching ignores case. The later
		// check on book 3 shows that search spans every book, not only the open one.
		search.setText("LIB");
		assertEquals(1, list.contentAdapter.getCount());
		assertEquals("The quiet library", list.contentAdapter.getItem(0).getTitle());
		assertEquals("搜索结果", list.titleView.getText().toString());
		// only the start of the text or of a word matches
		search.setText("ibrary");
		assertEquals(0, list.contentAdapter.getCount());
		search.setText("安静");
		assertEquals("3", list.contentAdapter.getItem(0).getBookNumber());

		// Clearing the box reloads the open book without blocking. The test therefore waits for
		// three rows and the book's title instead of asserting at once.
		search.setText("");
		Host.idleUntil(() -> list.contentAdapter.getCount() == 3 && "新概念第1册课程列表".equals(list.titleView.getText().toString()), 3000);
		assertEquals("1", list.contentAdapter.getItem(0).getBookNumber());
	}

	@Test
	public void daoFiltersOneBookAndSortsByBookThenLessonNumber() {
		BookContentDao dao = BookContentDao.Get();
		BookContent ten = new BookContent("1", "10", "Ten", "十");
		ten.setId(99);
		// The cache is cleared after the save so that findByBookNumber reads the database again.
		// Lesson 10 sorting after 5 shows that lesson numbers sort as numbers; as text, "10" would
		// come before "3".
		dao.save(ten);
		dao.clearCache();
		assertEquals("1_1 1_3 1_5 1_10 ", codes(dao.findByBookNumber("1")));
		assertEquals("1_1 1_3 1_5 1_10 2_1 2_2 2_3 3_1 3_2 4_1 4_2 ", codes(dao.findAllByBookNumber()));
	}

	/**
	 * Encodes each lesson as a "book_cur " token, for example "1_3 " for book 1 lesson 3, so order
	 * and membership compare as one string.
	 */
	static String codes(List<BookContent> lessons) {
		StringBuilder s = new StringBuilder();
		for (BookContent b : lessons) {
			s.append(b.getBookNumber()).append('_').append(b.getCurNumber()).append(' ');
		}
		return s.toString();
	}
}
