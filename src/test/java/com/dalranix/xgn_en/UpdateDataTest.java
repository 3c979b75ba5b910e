/*
 * Tests the screen that fetches a whole book's lessons from the server, and the RemoteAccess calls
 * and error codes behind it. setUp starts the app so the lessons are installed, then clears the
 * server's data so each test puts only what it needs. One test stops the server, so tearDown
 * starts it again after clearing the data. Lessons read from the server are compared field by
 * field with those BuildLessonDatabase builds from the same data.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalranix.core.activity.HistoryTest;
import com.dalranix.xgn_en.remote.NetResult;
import com.dalranix.xgn_en.remote.RemoteAccess;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Lessons;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateDataTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		StartUpTest.start();
		StandInServer.data().clear();
	}

	@After
	public void tearDown() throws Exception {
		StandInServer.data().clear();
		StandInServer.start();
	}

	/** The update screen's list of books. */
	static ListView books() {
		// The book list is taken as the first child of the screen's content view.
		UpdateDataFromServerActivity screen = Robolectric.buildActivity(UpdateDataFromServerActivity.class).setup().get();
		return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void pickedBookIsFetchedSavedAndItsLessonShowsTheServerText() throws Exception {
		// Gives lesson 2-1 server text with a headline, a question and one timed sentence, plus an
		// explanation, so the lesson screen below can be matched to what the server sent.
		StandInServer.data().put("lesson.2_1.en", "headline|The garden party|花园聚会\n"
				+ "question|Who came?|谁来了？\n00:01.00|Everyone came to the new garden.|大家都来到了新花园。");
		StandInServer.data().put("lesson.2_1.explain", "came - the past of come.");
		ListView books = books();
		assertEquals(4, books.getAdapter().getCount());
		// Picks the second book, whose lesson 2-1 was put on the server above.
		books.performItemClick(null, 1, 1);
		// installed_data is the toast shown once the book's lessons are saved; the test waits up
		// to 10 s for it.
		assertTrue(Host.idleUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.installed_data).equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(StandInServer.log().contains("POST www.server.example/xgn/findCurriculumByWherePage"));

		Intent open = new Intent(RuntimeEnvironment.getApplication(), MenuBookActivity.class);
		// Opens book 2's first stored lesson, which should now carry the server text.
		open.putExtra("BookContent", (java.io.Serializable) BookContentDao.Get().findByBookNumber("2").get(0));
		MenuBookActivity lesson = (MenuBookActivity) Host.open(open);
		assertTrue(Host.idleUntil(() -> lesson.sentencesAdapter != null, 10000));
		View shown = lesson.getWindow().getDecorView();
		// Lays the decor view out again so its rows exist before their texts are read.
		HistoryTest.relayout(shown);
		assertTrue(Host.texts(shown).contains("Everyone came to the new garden."));
		assertEquals("came - the past of come.", lesson.curriculum.getExplain());
		assertTrue(lesson.curriculum.getExercise().contains("@"));
	}

	@Test
	public void serverStoppedShowsTheCannotConnectMessage() throws Exception {
		ListView books = books();
		// With the server stopped, the fetch returns code 60006 and tapping a book shows the
		// cannot-connect toast.
		StandInServer.stop();
		assertEquals(60006, RemoteAccess.findCurriculumsByNumber("1").getCode());
		books.performItemClick(null, 0, 0);
		assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mjkf_cannot_collect_to_server), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lessonRangeFilterReadsEveryFieldAndErrorsMapToCodes() throws Exception {
		// Asks for book 1, lessons 2 to 5; only lessons 3 and 5 come back.
		NetResult range = RemoteAccess.findCurriculumsByNumber(1, 2, 5);
		List<Curriculum> lessons = (List<Curriculum>) range.getResult();
		assertEquals(2, lessons.size());
		assertEquals("3", lessons.get(0).getCurNumber());
		assertEquals("5", lessons.get(1).getCurNumber());
		// The expected lesson is built locally from the same lesson data, so each field must match
		// what the server sent.
		Curriculum expected = BuildLessonDatabase.curriculum(Lessons.find("1", "3"));
		Curriculum read = lessons.get(0);
		assertEquals(expected.getBookEnContent(), read.getBookEnContent());
		assertEquals(expected.getExplain(), read.getExplain());
		assertEquals(expected.getExercise(), read.getExercise());
		assertEquals(expected.getAudiosEnPathSize(), read.getAudiosEnPathSize());
		assertEquals(expected.getAudiosUsPathSize(), read.getAudiosUsPathSize());

		// the server holds book 1 but not its lesson 2: a page without the lesson is a JSON error
		assertEquals(60004, RemoteAccess.findCurriculumByNumber("1", "2").getCode());
		// a book it doesn't hold: a 404 page that does not decrypt
		assertEquals(-4, RemoteAccess.findCurriculumsByNumber("9").getCode());
	}
}
