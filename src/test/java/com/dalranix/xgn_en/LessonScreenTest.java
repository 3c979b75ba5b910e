/*
 * Drives the lesson screen MenuBookActivity end to end under Robolectric. Each test installs the
 * lessons through the start-up flow, opens a lesson by intent and waits until its exercise object
 * exists. It then checks the text, notes, words and exercise panels, the menu and the notices. The
 * static helpers lesson, open, settle and answer are shared with LessonSettingsTest, so their
 * waiting and timing rules apply there too. The last tests check the parsing, scoring and
 * unswapping rules behind those panels without driving the UI.
 */
package com.dalranix.xgn_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalranix.core.utils.SharedPreferencesUtils;
import com.dalranix.core.widget.MenuView;
import com.dalranix.xgn_en.sqlite.dao.BookContentDao;
import com.dalranix.xgn_en.sqlite.dao.CurriculumDao;
import com.dalranix.xgn_en.sqlite.domain.BookContent;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;
import com.dalranix.xgn_en.sqlite.dto.Sentence;
import com.dalranix.xgn_en.sqlite.dto.Word;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import standin.Lessons;
import standin.StandInServer;

/** Issue 5: the lesson screen, its panels, exercises and menu. */
@RunWith(RobolectricTestRunner.class)
public class LessonScreenTest {

	/**
	 * Order matters here: lessons are installed before StandInServer's log is cleared, so the
	 * requests made during start-up never appear in a test's own log.
	 */
	@Before
	public void setUp() throws Exception {
		Host.setUp();
		installLessons();
		StandInServer.log().clear();
	}

	/** Starts the app once (it installs the lessons) and fills the lesson cache as the lesson list does. */
	static void installLessons() throws Exception {
		StartUpTest.start();
		BookContentDao.Get().findAllByBookNumber();
		// the ad tip (a thread, 60 s later) is job 8's: other tests keep it from firing into later tests
		SharedPreferencesUtils.getMinJieKaiFaPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("teachToClearNotificationBarAd_show_count", 2).commit();
	}

	/**
	 * Builds the intent a tap in the list would send: the serialized BookContent found by book and
	 * lesson number, plus a fromActivity extra. The back-key test removes that extra to see the
	 * list opened instead.
	 */
	static Intent lesson(String book, String cur) {
		return new Intent(RuntimeEnvironment.getApplication(), MenuBookActivity.class)
				.putExtra("BookContent", BookContentDao.Get().find(book, cur)).putExtra("fromActivity", "x");
	}

	/** Opens the lesson screen and waits until the lesson is shown. */
	static MenuBookActivity open(Intent intent) throws Exception {
		// The cast fails if Host.open returns another activity. exercise is set only once the
		// lesson has loaded, so waiting up to 10 s for it is how callers know the text is ready;
		// settle then lets the entry animations finish.
		MenuBookActivity a = (MenuBookActivity) Host.open(intent);
		assertTrue(Host.idleUntil(() -> a.exercise != null, 10000));
		settle(a);
		return a;
	}

	/** Draws the screen as frames do and lets time pass, so view animations (the exercise questions) run. */
	static void settle(android.app.Activity a) {
		// Four rounds of a draw followed by a 250 ms idle give the looper one second in all. Each
		// round first stamps the attach info's drawing time with the current clock, so animations
		// stepped by the draw see time advance. The bitmap is at least 1 by 1 because
		// Bitmap.createBitmap rejects a zero width or height, which a view that has not been laid
		// out would give.
		View content = a.getWindow().getDecorView();
		for (int i = 0; i < 4; i++) {
			ReflectionHelpers.setField(ReflectionHelpers.getField(content, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			content.draw(new Canvas(Bitmap.createBitmap(Math.max(1, content.getWidth()), Math.max(1, content.getHeight()),
					Bitmap.Config.ARGB_8888)));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	/** Deletes a file or folder with what it holds. */
	static void delete(File f) {
		// listFiles returns null for a plain file or a missing path, and the null check turns that
		// into no children. Children are deleted first because File.delete does not remove a
		// folder that still holds anything.
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		f.delete();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String dialogMessage() {
		// Throws if no dialog has been shown or if the latest one is not an AlertDialog with a
		// message, so callers use it only right after the step that opens one.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void aLessonOpensFromTheListAndARestartReopensIt() throws Exception {
		BookContentListActivity list = (BookContentListActivity) Host.open(new Intent(
				RuntimeEnvironment.getApplication(), BookContentListActivity.class).putExtra("bookNumber", "1"));
		// Book 1 lists three rows because its even lessons are not supported. The tap on position
		// 1 is expected to open the lesson titled 我的新书桌.
		assertTrue(Host.idleUntil(() -> list.contentAdapter != null && list.contentAdapter.getCount() == 3, 5000));
		((ListView) list.findViewById(R.id.listView8)).performItemClick(null, 1, 1);
		MenuBookActivity a = open(Host.nextStarted());
		assertEquals("我的新书桌", text(a.getWindow().getDecorView(), R.id.title_text));
		assertEquals("My new desk >> 我的新书桌", text(a.getWindow().getDecorView(), R.id.top_bar_title));
		// Item 2 is the first sentence, because the adapter puts a blank row and the question
		// ahead of the timed sentences.
		assertEquals("This is my new desk.", a.sentencesAdapter.getItem(2).getText());

		// the start-up reopens the last lesson from history (string extras)
		Intent again = StartUpTest.start();
		MenuBookActivity b = open(again);
		assertEquals("My new desk >> 我的新书桌", text(b.getWindow().getDecorView(), R.id.top_bar_title));

		// book 1's even lessons are not supported: a message and no loading
		Intent even = new Intent(a, MenuBookActivity.class).putExtra("bookNumber", "1").putExtra("curNumber", "2")
				.putExtra("title", "t").putExtra("translation", "tr");
		// Host.open is used here, not open, because an unsupported lesson never creates an
		// exercise and open would time out waiting for one. curriculum stays null because no
		// loading starts.
		MenuBookActivity c = (MenuBookActivity) Host.open(even);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogMessage().contains("我们现在还不支持双数课"));
		assertNull(c.curriculum);
	}

	@Test
	public void theTextPanelListsTheTimedSentencesInTheChosenVoice() throws Exception {
		// The activity is built through a controller, not open, so the test can pause and resume
		// the same instance later.
		ActivityController<MenuBookActivity> ctl = Robolectric.buildActivity(MenuBookActivity.class, lesson("2", "1")).setup();
		MenuBookActivity a = ctl.get();
		assertTrue(Host.idleUntil(() -> a.exercise != null, 10000));
		assertTrue(a.sentenceListView.isShown());
		// a blank row, the question, the three sentences, a blank row
		assertEquals(6, a.sentencesAdapter.getCount());
		assertEquals("Q: Why did Mary stay at home?", a.sentencesAdapter.getItem(1).getText());
		assertEquals("She had a cold, so we sent her a cake.", a.sentencesAdapter.getItem(4).getText());
		// The closing blank row holds a single full-width space (U+3000), not an empty string.
		assertEquals("　", a.sentencesAdapter.getItem(5).getText());
		View row = a.sentencesAdapter.getView(2, null, a.sentenceListView);
		// Host.texts joins the row's texts, each followed by a newline: the English sentence, then
		// its translation.
		assertEquals("Last Sunday we had a party in the garden.\n上星期天我们在花园里开了个聚会。\n", Host.texts(row));

		// Setting en_us_switch in the menu preferences to 美音, then pausing and resuming, makes the
		// screen reload its sentences from the US text, where garden becomes yard.
		a.getSharedPreferences("xgn_menu_config", 0).edit().putString("en_us_switch", "美音").commit();
		ctl.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Last Sunday we had a party in the yard.", a.sentencesAdapter.getItem(2).getText());
	}

	@Test
	public void theBaseInfoShowsTheQuestionAndTheServersPictureWhichOpensOnTap() throws Exception {
		MenuBookActivity a = open(lesson("1", "1"));
		View root = a.getWindow().getDecorView();
		// The question button's tag is set once the picture has been fetched. It holds the local
		// path that the view intent later wraps in a file URI.
		assertTrue(Host.idleUntil(() -> a.questionButton.getTag() != null, 5000));
		assertTrue(StandInServer.log().contains("GET content.example/xgn/pic/1_1.png"));
		assertEquals("What colour is Tom's kite?", text(root, R.id.cur_question));
		assertEquals("汤姆的风筝是什么颜色的？", text(root, R.id.cur_question_tra));
		// A width of 160 is the picture the server returned, which shows the fetched image is
		// displayed rather than the default.
		assertEquals(160, ((ImageView) root.findViewById(R.id.book_content_image)).getDrawable().getIntrinsicWidth());
		assertEquals(View.VISIBLE, root.findViewById(R.id.base_info).getVisibility());

		root.findViewById(R.id.book_content_image_container).performClick();
		Intent view = Host.nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals("file:///" + a.questionButton.getTag(), view.getDataString());

		// a lesson without a picture address shows the default picture
		Curriculum noPicture = BuildLessonDatabase.curriculum(Lessons.find("1", "5"));
		noPicture.setPicsPath("");
		CurriculumDao.Get().saveOrUpdateByCurNumber(noPicture);
		ImageView picture = open(lesson("1", "5")).findViewById(R.id.book_content_image);
		assertEquals(R.drawable.book_content_image_def, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void theNotesPanelShowsTheExplanation() throws Exception {
		MenuBookActivity a = open(lesson("2", "2"));
		// Panel index 1 is the notes panel; the tests below use 3 for exercises and 4 for words.
		a.menuView.showItem(1);
		assertEquals("课文详解", text(a.getWindow().getDecorView(), R.id.menu_panel_title));
		assertEquals("had kept - the past perfect tells of a time before another past time.", a.explainView.getText().toString());
		assertTrue(a.explainView.isShown());
	}

	/**
	 * Native graphics mode makes Robolectric measure text for real, so the line counts and widths
	 * below behave as they do on a device.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theWordsPanelListsEachWordWithItsTranslationAndPhonetics() throws Exception {
		MenuBookActivity a = open(lesson("4", "1"));
		a.menuView.showItem(4);
		settle(a);
		assertEquals(3, a.wordsAdapter.getCount());
		// Host.texts walks the visible rows in order. Each word row reads: word, translation, UK
		// phonetics, UK play label, US phonetics, US play label and a + line. The first two rows
		// must match exactly; the third is checked only by its word.
		String words = Host.texts(a.wordListView);
		String uk = a.getString(R.string.lesson_word_play_uk), us = a.getString(R.string.lesson_word_play_us);
		assertTrue(words, words.startsWith("machine\nn. 机器\n英 [məˈʃiːn]\n" + uk + "\n美 [məˈʃiːn]\n" + us + "\n+\n"
				+ "engineer\nn. 工程师\n英 [ˌendʒɪˈnɪə]\n" + uk + "\n美 [ˌendʒɪˈnɪr]\n" + us + "\n+\nexperience\n"));
		// each sound button shows its word whole on one line, beside the longest phonetics too
		for (int i = 0; i < 3; i++) {
			for (int id : new int[] { R.id.en_phonetic_sound, R.id.us_phonetic_sound }) {
				TextView b = a.wordListView.getChildAt(i).findViewById(id);
				// A button passes when its label fits on one line and its width covers both total
				// paddings plus the measured width of the whole label, so it never wraps.
				assertEquals(1, b.getLineCount());
				assertTrue(b.getWidth() >= b.getTotalPaddingLeft() + b.getTotalPaddingRight() + b.getPaint().measureText(b.getText().toString()));
			}
		}
	}

	/** Taps the right (or a wrong) option of the question shown and lets the screen move on. */
	static void answer(MenuBookActivity a, boolean right) {
		// The current question comes from questionPosition, and each option's tag holds its index,
		// which is compared with the question's answer. The first option whose match equals right
		// is tapped, so right=false taps the first wrong option; if no option qualifies, nothing
		// is tapped.
		MenuBookActivity_Exercise ex = a.exercise;
		ExerciseQuestionState q = (ExerciseQuestionState) ex.questions.get(ex.exerciseState.questionPosition);
		for (TextView v : new TextView[] { ex.optionAView, ex.optionBView, ex.optionCView, ex.optionDView }) {
			if ((((Integer) v.getTag()) == q.answer) == right) {
				v.performClick();
				break;
			}
		}
		// settle runs the question animations so the next state is on screen before the caller
		// checks it.
		settle(a);
	}

	@Test
	public void practiceModeShowsTheAnalysisAndWrapsAround() throws Exception {
		MenuBookActivity a = open(lesson("1", "3"));
		a.menuView.showItem(3);
		MenuBookActivity_Exercise ex = a.exercise;
		// Lesson 1/3 has two questions, so progress starts at 1/2 and questions are numbered from
		// 1.
		assertEquals("完成进度：1/2", ex.progressText.getText().toString());
		ExerciseQuestionState first = (ExerciseQuestionState) ex.questions.get(0);
		assertEquals("1. " + first.text, ex.questionText.getText().toString());
		assertEquals(View.GONE, ex.analysisText.getVisibility());
		answer(a, false);
		// A wrong answer in practice mode shows the analysis: the hint, which starts with 解析：,
		// then two newlines and a full-width space.
		assertEquals(View.VISIBLE, ex.analysisText.getVisibility());
		assertTrue(first.hint.startsWith("解析：\n"));
		assertEquals(first.hint + "\n\n\u3000", ex.analysisText.getText().toString());
		ex.nextButton.performClick();
		settle(a);
		assertEquals("完成进度：2/2", ex.progressText.getText().toString());
		// Next on the last question wraps to the first, and prev on the first wraps back to the
		// last, as the 2/2 check shows.
		ex.nextButton.performClick();
		settle(a);
		assertEquals("1. " + first.text, ex.questionText.getText().toString());
		ex.prevButton.performClick();
		settle(a);
		assertEquals("完成进度：2/2", ex.progressText.getText().toString());
	}

	@Test
	public void aTestAnsweredFullyScoresAHundredAndSharesTheScore() throws Exception {
		MenuBookActivity a = open(lesson("2", "1"));
		a.menuView.showItem(3);
		// The test-mode button starts a scored run. The latest dialog is noted before answering so
		// the result dialog can be told apart from it.
		a.exercise.testModeButton.performClick();
		settle(a);
		AlertDialog before = (AlertDialog) ShadowDialog.getLatestDialog();
		answer(a, true);
		answer(a, true);
		// Lesson 2/1 has three questions, so two right answers must not yet bring up a result.
		assertEquals("no result before the last answer", before, ShadowDialog.getLatestDialog());
		answer(a, true);
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		answer(a, true); // the last question, once answered, counts no more
		assertEquals(result, ShadowDialog.getLatestDialog());
		assertEquals("100", a.exercise.scoreView.getText().toString());
		assertTrue(dialogMessage().contains("80分以上"));
		assertEquals("分享给其他人", result.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button shares the result as an ACTION_SEND intent whose text names the
		// book, the lesson and the score.
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent share = Host.nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("第2册第1课的课后练习,并且得了100分"));
	}

	@Test
	public void theMenuMovesToTheNextAndPreviousLessonClearsTheCacheAndBackOpensTheList() throws Exception {
		MenuBookActivity a = open(lesson("1", "1"));
		// Next from book 1 lesson 1 gives lesson 3 because book 1 skips its even lessons; book 2
		// steps by one in both directions.
		shadowOf(a).clickMenuItem(R.id.xgn_next_cur);
		assertEquals("3", ((BookContent) Host.nextStarted().getSerializableExtra("BookContent")).getCurNumber());

		MenuBookActivity b = open(lesson("2", "2"));
		shadowOf(b).clickMenuItem(R.id.xgn_next_cur);
		assertEquals("3", ((BookContent) Host.nextStarted().getSerializableExtra("BookContent")).getCurNumber());
		shadowOf(b).clickMenuItem(R.id.xgn_up_cur);
		assertEquals("1", ((BookContent) Host.nextStarted().getSerializableExtra("BookContent")).getCurNumber());
		// a lesson without sentences, reached by auto-next, still moves on through the menu
		Curriculum noText = BuildLessonDatabase.curriculum(Lessons.find("2", "3"));
		noText.setBookEnContent("");
		CurriculumDao.Get().saveOrUpdateByCurNumber(noText);
		// The lesson is opened with autoStart, as auto-next opens it. With no sentences to play,
		// up from 2/3 must still give lesson 2.
		MenuBookActivity d = open(lesson("2", "3").putExtra("autoStart", true));
		shadowOf(d).clickMenuItem(R.id.xgn_up_cur);
		assertEquals("2", ((BookContent) Host.nextStarted().getSerializableExtra("BookContent")).getCurNumber());

		// The cache test needs a real audio file at the lesson's local path. made climbs from the
		// file's folder to the highest folder this test would create. If the file's folder already
		// exists, existed is true and only the file is removed afterwards; otherwise the whole new
		// tree from made down is deleted, so the disk is left as it was.
		File mp3 = new File(b.curriculum.getAudiosEnLocalPath());
		File made = mp3.getParentFile(); // the topmost folder this test makes
		while (!made.getParentFile().exists()) {
			made = made.getParentFile();
		}
		boolean existed = made.exists();
		mp3.getParentFile().mkdirs();
		mp3.createNewFile();
		try {
			shadowOf(b).clickMenuItem(R.id.system_clear_cache);
			ShadowAlertDialog items = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
			assertEquals("清除音频缓存", items.getItems()[0].toString());
			// Item 0 of the clear-cache list removes the audio cache, and that must include the
			// file just made.
			items.clickOnItem(0);
			assertTrue(!mp3.exists());
		} finally {
			delete(existed ? mp3 : made);
		}

		Intent noFrom = lesson("2", "2");
		// Without fromActivity, back opens the lesson list for the lesson's book and finishes the
		// lesson screen.
		noFrom.removeExtra("fromActivity");
		MenuBookActivity c = open(noFrom);
		c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent listIntent = Host.nextStarted();
		assertEquals(BookContentListActivity.class.getName(), listIntent.getComponent().getClassName());
		assertEquals("2", listIntent.getStringExtra("bookNumber"));
		assertTrue(c.isFinishing());
	}

	@Test
	public void theScreenStartsTheNoticesAndTheAdTipAtMostTwice() throws Exception {
		android.content.SharedPreferences sp = SharedPreferencesUtils.getMinJieKaiFaPreferences(
				RuntimeEnvironment.getApplication());
		// A run count of 7 and a show count of 0 let the screen schedule the ad tip. After three
		// openings the count must stop at 2.
		sp.edit().putInt("app_run_count", 7).commit();
		sp.edit().putInt("teachToClearNotificationBarAd_show_count", 0).commit();
		for (int i = 0; i < 3; i++) {
			open(lesson("1", "1")).finish();
		}
		assertEquals(2, sp.getInt("teachToClearNotificationBarAd_show_count", 0));
		// Waits up to 5 s for the notices request that opening the screen sends to the server.
		assertTrue(Host.idleUntil(() -> StandInServer.log().stream().anyMatch(s -> s.contains("/mjkf/userToKnow")), 5000));
		MenuBookActivity a = open(lesson("1", "1"));
		// Runs the tip directly instead of waiting for its delayed thread, so the dialog appears
		// within the test.
		new AdTipAlertRunnable(new AdTipDelayTask(a)).run();
		assertTrue(dialogMessage().contains("通知栏广告"));
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void theLessonTextParsesHeadlineQuestionAndTimedSentences() {
		Curriculum c = new Curriculum();
		// Fields are pipe-separated: headline and question lines give the title and the question,
		// and timed lines give mm:ss.cc, the English and the translation. The line without fields
		// and the timed line with an empty translation are left out, so two sentences remain. The
		// question comes first at 50 ms; 01:02.35 gives 1×60000 + 2×1000 + 35×10 = 62350 ms.
		c.setBookEnContent("headline|A kite|风筝\nquestion|Whose?|谁的？\n01:02.35|Look.|看。\nno fields\n00:03.00|half|");
		// Word lines whose last field is empty are dropped as well, so sky is missing and red is
		// at index 1.
		c.setWords("kite|n. 风筝|w\nsky|n. 天空|\nred|adj. 红色的|w");
		ArrayList sentences = c.getBookEnSentences();
		assertEquals("A kite", c.getEnHeadline().getText());
		assertEquals("谁的？", c.getEnQuestion().getTranslation());
		assertEquals(2, sentences.size());
		assertEquals("Q: Whose?", ((Sentence) sentences.get(0)).getText());
		assertEquals(50, ((Sentence) sentences.get(0)).getMillisecond());
		assertEquals(62350, ((Sentence) sentences.get(1)).getMillisecond());
		ArrayList words = c.getCurWords();
		assertEquals(2, words.size());
		assertEquals("red adj. 红色的", ((Word) words.get(1)).getWord() + " " + ((Word) words.get(1)).getTranslation());
	}

	@Test
	public void exerciseScoreBandsChunksAndWeights() throws Exception {
		MenuBookActivity a = open(lesson("2", "1"));
		// 2/1 has three questions (34, 33, 33): none, one, two and three right give the four bands
		a.menuView.showItem(3);
		String[] bands = { "不合格", "差一点就合格", "您已经及格了", "80分以上" };
		for (int right = 0; right <= 3; right++) {
			// Pressing the test-mode button again restarts the run for each count of right
			// answers.
			a.exercise.testModeButton.performClick();
			settle(a);
			for (int q = 0; q < 3; q++) {
				answer(a, q < right);
				// A right answer moves on by itself, but a wrong one needs the next button, except
				// on the last question, where the result dialog follows.
				if (q < 2 && q >= right) {
					a.exercise.nextButton.performClick();
					settle(a);
				}
			}
			assertTrue(right + ": " + dialogMessage(), dialogMessage().contains(bands[right]));
			int score = a.exercise.exerciseState.score;
			// The weights sum to 100, so the scores are 0, 33 or 34, 66 or 67, and 100. Which
			// question carries the 34 is not fixed, so both tables are accepted.
			assertTrue(score == new int[] { 0, 33, 66, 100 }[right] || score == new int[] { 0, 34, 67, 100 }[right]);
		}

		Curriculum c = new Curriculum();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			// Seven identical questions. As the expected text shows, [br][br] with its following
			// space becomes a newline and --- becomes a single space.
			text.append("@Line one[br][br] line two --- blank\na|b|c|d\n1\nWhy[br][br] because");
		}
		c.setExercise(text.toString());
		MenuBookActivity_Exercise seven = new MenuBookActivity_Exercise(a, c);
		seven.fullLogic(c);
		// 100 over seven is 14 remainder 2, so five questions weigh 14 and two weigh 15 (70 + 30 =
		// 100). A weight outside 14..15 would index out of bounds and fail the test.
		int[] weights = new int[2];
		for (Object o : seven.questions) {
			ExerciseQuestionState q = (ExerciseQuestionState) o;
			assertEquals("Line one\nline two   blank", q.text);
			assertEquals("Why\nbecause", q.hint);
			weights[q.weight - 14]++;
		}
		assertEquals(5, weights[0]);
		assertEquals(2, weights[1]);
	}

	@Test
	public void theMenuViewKeepsItsDefaultsForTheAttributesALayoutLeavesOut() {
		Context app = RuntimeEnvironment.getApplication();
		// Built without attributes, the menu's second child holds three items. With count 2 and
		// labels from bottoms_text, the first label keeps the default colour and a 12sp size, and
		// the bar still gets a positive height.
		assertEquals(3, ((ViewGroup) new MenuView(app).getChildAt(1)).getChildCount());
		MenuView menu = new MenuView(app, Robolectric.buildAttributeSet().addAttribute(R.attr.count, "2")
				.addAttribute(R.attr.bottoms_text, "课文|笔记").build());
		TextView label = (TextView) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(0)).getChildAt(0);
		assertEquals("课文 -7829368", label.getText() + " " + label.getCurrentTextColor());
		assertTrue(menu.getChildAt(1).getLayoutParams().height > 0);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, app.getResources().getDisplayMetrics()),
				label.getTextSize(), 0.01);
	}

	@Test
	public void desCurriculumUnswapsEveryField() {
		// Worked example: in each full 20-character block the first ten characters are swapped in
		// pairs and the last ten are kept, so ab becomes ba and KL becomes LK. The final 16
		// characters form a partial block and stay unchanged.
		String plain = "abcdefghij0123456789KLMNOPQRSTUVWXYZabcdefghij0123456789";
		String swapped = "badcfehgji0123456789LKNMPORQTSUVWXYZabcdefghij0123456789";
		Curriculum c = new Curriculum();
		c.setBookEnContent(swapped);
		c.setBookUsContent(swapped);
		c.setAudiosEnPath(swapped);
		c.setAudiosUsPath(swapped);
		c.setVideosPath(swapped);
		c.setWords(swapped);
		c.setExplain(swapped);
		c.setExercise(swapped);
		// desCurriculum needs no running activity; it rewrites all eight fields of the given
		// Curriculum in place.
		new MenuBookActivity().desCurriculum(c);
		for (String s : new String[] { c.getBookEnContent(), c.getBookUsContent(), c.getAudiosEnPath(), c.getAudiosUsPath(),
				c.getVideosPath(), c.getWords(), c.getExplain(), c.getExercise() }) {
			assertEquals(plain, s);
		}
	}
}
