/*
 * Runs a multiple-choice exercise for a curriculum inside a host activity. The constructor binds
 * the views, and fullLogic then parses the curriculum's exercise text into ExerciseQuestionState
 * items, weights them to total 100 and shuffles them. Navigation goes through showNextQuestion and
 * the previous button, which start an animation and hand the chosen question to a listener;
 * showQuestion fills the views in. Taps go to onOptionSelected, which grades the answer. In
 * practice mode the user moves freely and the list wraps at either end. Test mode resets the
 * score, runs forward only and opens a result dialog after the last question.
 */
package com.dalranix.xgn_en;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.dalranix.core.activity.BaseActivityLogic;
import com.dalranix.core.activity.ExActivity;
import com.dalranix.core.utils.StringUtil;
import com.dalranix.xgn_en.sqlite.domain.Curriculum;
import com.dalranix.xgn_en.view.ImageNumberTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MenuBookActivity_Exercise extends BaseActivityLogic {
	TextView optionAView;
	TextView optionBView;
	TextView optionCView;
	TextView optionDView;
	TextView nextButton;
	TextView prevButton;
	TextView questionText;
	TextView progressText;
	TextView analysisText;
	TextView labelText;
	ImageNumberTextView scoreView;
	View resultPanel;
	View questionContainer;
	/**
	 * Raw list holding only ExerciseQuestionState items; its order after fullLogic is the order in
	 * which questions are shown.
	 */
	List questions = new ArrayList();
	/**
	 * Set once the current question has been graded and cleared again by showQuestion; while set,
	 * further option taps only show a toast.
	 */
	boolean answered = false;
	/**
	 * questionPosition is the position of the current question in questions. score holds the
	 * running score, where -1 is treated as no score yet.
	 */
	ExerciseIndexState exerciseState = new ExerciseIndexState(this);
	/**
	 * Starts true; only the two mode buttons in onViewClick change it.
	 */
	private boolean practiceMode = true;
	View practiceModeButton;
	View testModeButton;
	ScrollView scrollView;
	ExActivity hostActivity;
	final Handler handler = new Handler();
	private Runnable scrollDownTask = new ExerciseScrollToBottomRunnable(this);
	Runnable resetScrollTask = new ExerciseScrollToTopRunnable(this);
	Curriculum curriculum;

	/**
	 * onCreate runs here, so every view field is bound before fullLogic or any click can use it.
	 */
	public MenuBookActivity_Exercise(ExActivity activity, Curriculum curriculum) {
		super(activity);
		this.hostActivity = activity;
		this.curriculum = curriculum;
		onCreate(null);
	}

	/**
	 * Null or blank input gives "". Otherwise dash runs and "[br]" become separators, and blank
	 * lines collapse. The collapse runs twice because one pass only halves longer runs: "\n\n\n"
	 * becomes "\n\n" after the first pass and "\n" after the second. A space right after a newline
	 * is then dropped, and the result is trimmed.
	 */
	private static String normalizeText(String text) {
		if (text == null || text.trim().length() == 0)
			return "";
		text = text.replace("---", " ").replace("--", " ").replace("[br]",
				"\n");
		text = text.replaceAll("\n" + "\r? ?" + "\n" + "\r? ?", "\n");// strip
																		// double
																		// new
																		// line
		text = text.replaceAll("\n" + "\r? ?" + "\n" + "\r? ?", "\n");// strip
																		// double
																		// new
																		// line
		text = text.replaceAll("\n" + " ?", "\n");// strip new line + space

		text = text.trim();
		return text;
	}

	/**
	 * Advances questionPosition and hands the new question to the enter animation listener. Practice
	 * mode wraps to the first question after the last. Test mode stops at the last one with a
	 * toast. An empty list does nothing.
	 */
	private void showNextQuestion() {
		if (questions.size() > 0) {
			if (practiceMode) {
				ExerciseQuestionState li = null;
				if (questions.size() > exerciseState.questionPosition + 1) {
					li = (ExerciseQuestionState) questions
							.get(++exerciseState.questionPosition);
				} else {
					exerciseState.questionPosition = 0;
					li = (ExerciseQuestionState) questions
							.get(exerciseState.questionPosition);
				}
				Animation animation = AnimationUtils.loadAnimation(hostActivity,
						R.anim.push_left_in);

				AnimationListener listener = new ExerciseEnterAnimationListener(
						this, li);
				animation.setAnimationListener(listener);
				questionContainer.startAnimation(animation);
			} else {
				if (questions.size() > exerciseState.questionPosition + 1) {
					ExerciseQuestionState li = (ExerciseQuestionState) questions
							.get(++exerciseState.questionPosition);
					Animation animation = AnimationUtils
							.loadAnimation(hostActivity, R.anim.push_left_in);

					AnimationListener listener = new ExerciseEnterAnimationListener(
							this, li);
					animation.setAnimationListener(listener);
					questionContainer.startAnimation(animation);
				} else {
					showToast("已经完成练习");
				}
			}
		}
	}

	/**
	 * Grades the tapped option once per question. The tag is the 1-based choice number set in
	 * showQuestion, so it compares directly with q.answer. A correct answer adds the question's
	 * weight to the score.
	 */
	private void onOptionSelected(TextView optionView) {
		if (answered) {
			this.showToast("这题已经做了，请做下一题.");
		} else {
			ExerciseQuestionState q = (ExerciseQuestionState) questions
					.get(this.exerciseState.questionPosition);
			boolean correct = false;
			// ---check answer---
			Integer selected = (Integer) optionView.getTag();
			// Tags are a permutation of 1 to 4, so at most one option can match q.answer.
			if (q.answer == selected.intValue()) {
				correct = true;
				optionView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_action_accept, 0, 0, 0);

				// Because of the -1 sentinel, a first correct answer worth 34 gives a score of 34,
				// not 33.
				if (this.exerciseState.score == -1)
					this.exerciseState.score = 0;
				this.exerciseState.score += q.weight;

			} else {
				optionView.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.ic_action_cancel, 0, 0, 0);
				// On a wrong answer, each option is checked against the answer so the right one
				// also gets the accept icon.
				if (q.answer == ((Integer) optionAView.getTag()).intValue()) {
					optionAView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_action_accept, 0, 0, 0);
				}
				if (q.answer == ((Integer) optionBView.getTag()).intValue()) {
					optionBView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_action_accept, 0, 0, 0);
				}
				if (q.answer == ((Integer) optionCView.getTag()).intValue()) {
					optionCView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_action_accept, 0, 0, 0);
				}
				if (q.answer == ((Integer) optionDView.getTag()).intValue()) {
					optionDView.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.ic_action_accept, 0, 0, 0);
				}
			}

			// In test mode a correct answer moves straight on and leaves answered false (the last
			// question is locked below). Otherwise the analysis is shown, and answered blocks
			// further taps until the next question is displayed.
			if (!practiceMode && correct) {
				this.showNextQuestion();
				this.answered = false;
			} else {
				// ---show analysis---
				analysisText.setVisibility(View.VISIBLE);
				scrollView.invalidate();
				handler.post(scrollDownTask);
				this.answered = true;
			}
			// A score of -1 or 0 is shown as 0, so the sentinel never reaches the display.
			if (this.exerciseState.score > 0) {
				scoreView.setText(String.valueOf(this.exerciseState.score),
						BufferType.NORMAL);
			} else {
				scoreView.setText(String.valueOf(0), BufferType.NORMAL);
			}
			// ---tip score---
			if (!practiceMode && questions.indexOf(q) + 1 >= questions.size()) {
				this.answered = true;
				String str = "";
				// The pass flag sits in a one-element array so the dialog listener and the button
				// label read the same value; a score above 60 passes.
				final boolean[] pass = new boolean[]{false};
				if (this.exerciseState.score <= 30) {
					str = "对不起，成绩不合格哦！建议您把当前课程专心的再学一次，相信下一次再考核的时候，你会有更好的成绩哦。";
				} else if (this.exerciseState.score <= 60) {
					str = "加油哦，差一点就合格了！您可以回头再学习一下，下次一定能测试出更好的成绩哦。";
				} else if (this.exerciseState.score <= 80) {
					str = "恭喜您，您已经及格了哦。您可以继续学习后面的课程了。";
					pass[0] = true;
				} else {
					str = "哇哦~~~ ，了不起哦！ 您得得分在80分以上，成绩非常棒。完全可以进入后续课程学习了。";
					pass[0] = true;
				}
				hostActivity.showAlertDialog("测试完成提示。", str, true, false,
						new ShareResultDialogListener(this, pass),
						(pass[0] ? "分享给其他人" : "确定"), null, "取消");
			}
		}
	}

	// Shows the given question with its options in a random order.
	static void showQuestion(MenuBookActivity_Exercise exercise, ExerciseQuestionState question) {
		// The scroll reset is posted rather than run directly, so it runs after the current layout
		// pass.
		exercise.handler.post(exercise.resetScrollTask);
		exercise.questionText.setText(exercise.exerciseState.questionPosition + 1 + ". " + question.text);
		exercise.progressText.setText("完成进度：" + (exercise.exerciseState.questionPosition + 1) + "/"
				+ exercise.questions.size());
		// The choice index is shuffled per display, and each tag stores index plus one. That is
		// why grading can compare tags straight with the 1-based answer. Each question needs at
		// least four choices.
		List order = randomOptionOrder();
		exercise.optionAView.setText("A ： " + question.choices[(Integer) order.get(0)].trim());
		exercise.optionAView.setTag((Integer) order.get(0) + 1);
		exercise.optionBView.setText("B ： " + question.choices[(Integer) order.get(1)].trim());
		exercise.optionBView.setTag((Integer) order.get(1) + 1);
		exercise.optionCView.setText("C ： " + question.choices[(Integer) order.get(2)].trim());
		exercise.optionCView.setTag((Integer) order.get(2) + 1);
		exercise.optionDView.setText("D ： " + question.choices[(Integer) order.get(3)].trim());
		exercise.optionDView.setTag((Integer) order.get(3) + 1);
		exercise.scoreView.setText(String.valueOf(exercise.exerciseState.score));
		exercise.optionAView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_action_unanswered, 0, 0, 0);
		exercise.optionBView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_action_unanswered, 0, 0, 0);
		exercise.optionCView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_action_unanswered, 0, 0, 0);
		exercise.optionDView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ic_action_unanswered, 0, 0, 0);
		// The hint itself is changed, so the analysis prefix is added only once even if the
		// question is shown again.
		if (!question.hint.startsWith("解析")) {
			question.hint = "解析：\n" + question.hint;
		}
		exercise.analysisText.setText(question.hint + "\n\n\u3000");
		exercise.analysisText.setVisibility(View.GONE);
		exercise.answered = false;
	}

	/**
	 * Draws random values in 0 to 3 and keeps only unseen ones until all four are present. The
	 * result is always a permutation of 0, 1, 2, 3.
	 */
	static List randomOptionOrder() {
		List indices = new ArrayList();
		Random random = new Random();
		do {
			int n = random.nextInt(4);
			if (!indices.contains(n)) {
				indices.add(n);
			}
		} while (indices.size() < 4);
		return indices;
	}

	/**
	 * Both panels are looked up under the button's parent and hidden. Only the one matching the
	 * button is shown again, so any other id leaves both hidden.
	 */
	private static void switchModePanels(View modeButton) {
		View parent = (View) modeButton.getParent();
		View trainPanel = parent.findViewById(R.id.exercisetextview_trainpanel);
		View testPanel = parent.findViewById(R.id.exercisetextview_testpanel);
		trainPanel.setVisibility(View.GONE);
		testPanel.setVisibility(View.GONE);
		switch (modeButton.getId()) {
		case R.id.exercisetextview_trainmodebutton:
			trainPanel.setVisibility(View.VISIBLE);
			break;
		case R.id.exercisetextview_testmodebutton:
			testPanel.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	// ------------------ overridden ------------------
	@Override
	protected final void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.exercisetextview_previouspracticebutton:
			if (questions.size() > 0) {
				ExerciseQuestionState li;
				// Going back from the first question wraps to the last one, which mirrors the
				// forward wrap in practice mode.
				if (exerciseState.questionPosition > 0) {
					li = (ExerciseQuestionState) questions.get(--exerciseState.questionPosition);
				} else {
					exerciseState.questionPosition = questions.size() - 1;
					li = (ExerciseQuestionState) questions.get(exerciseState.questionPosition);
				}
				Animation animation = AnimationUtils.loadAnimation(hostActivity,
						R.anim.push_right_in);

				AnimationListener listener = new ExerciseExitAnimationListener(this,
						li);
				animation.setAnimationListener(listener);
				questionContainer.startAnimation(animation);
			}
			break;
		case R.id.exercisetextview_nextpracticebutton:
			// Test mode allows moving on only after a graded answer. Practice mode can skip
			// freely.
			if (!this.practiceMode && !this.answered) {
				this.showToast("请选择一个答案后继续下一题。");
			} else {
				this.showNextQuestion();
			}
			break;
		case R.id.exercisetextview_optionatextview:
			this.onOptionSelected(this.optionAView);
			break;
		case R.id.exercisetextview_optionbtextview:
			this.onOptionSelected(this.optionBView);
			break;
		case R.id.exercisetextview_optionctextview:
			this.onOptionSelected(this.optionCView);
			break;
		case R.id.exercisetextview_optiondtextview:
			this.onOptionSelected(this.optionDView);
			break;
		case R.id.exercisetextview_trainmodebutton:
			switchModePanels(v);
			this.practiceMode = true;
			this.prevButton.setVisibility(View.VISIBLE);
			this.resultPanel.setVisibility(View.GONE);
			break;
		case R.id.exercisetextview_testmodebutton:
			switchModePanels(v);
			this.practiceMode = false;
			this.prevButton.setVisibility(View.GONE);
			this.resultPanel.setVisibility(View.VISIBLE);
			// Test mode resets the index state and sets the score to 0 rather than -1. It then
			// advances, but it does not reshuffle the questions.
			this.exerciseState.makeDefault();
			this.exerciseState.score = 0;
			this.scoreView.setText(String.valueOf(0), BufferType.NORMAL);
			this.showNextQuestion();
			break;
		}
	}

	/**
	 * Each "@"-separated record needs at least four lines: question text, "|"-separated choices,
	 * the numeric answer and the hint. Empty records are skipped. At least one question must
	 * result, because the weight split divides by the count.
	 */
	public void fullLogic(Curriculum cur) {
		{
			// ------------ get data from database text begins ------------
			for (String eq : cur.getExercise().split("@")) {
				if (StringUtil.isNotEmpty(eq)) {
					String[] sps = eq.split("\n");
					ExerciseQuestionState oq = new ExerciseQuestionState(this);
					oq.text = (normalizeText(sps[0]));
					oq.choices = sps[1].split("\\|");
					oq.answer = (Integer.valueOf(sps[2].trim()));
					oq.hint = (normalizeText(sps[3]));
					this.questions.add(oq);
				}
			}
			int totalQuestion = questions.size();
			// Splits 100 points evenly, giving the remainder to the first questions. For example,
			// 3 questions get 34, 33 and 33.
			int avg = 100 / totalQuestion;
			int remainder = 100 % totalQuestion;
			for (Object obj : questions) {
				ExerciseQuestionState q = (ExerciseQuestionState) obj;
				q.weight = (avg);
			}
			for (int i = 0; i < remainder; i++) {
				ExerciseQuestionState q = (ExerciseQuestionState) questions.get(i);
				q.weight++;
			}
			{
				// Builds a random permutation of indices by rejection and reorders the list by it.
				// This runs after weighting, so the extra points land on random positions.
				Random random = new Random();
				ArrayList indices = new ArrayList();
				do {
					int n = random.nextInt(this.questions.size());
					if (!indices.contains(n)) {
						indices.add(n);
					}
				} while (indices.size() < this.questions.size());
				ArrayList newList = new ArrayList();
				for (Object obj : indices) {
					int i = (Integer) obj;
					newList.add(this.questions.get(i));
				}
				this.questions.clear();
				this.questions.addAll(newList);
			}
			// ------------ get data from database text ends ------------

			showNextQuestion();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		questionText = (TextView) findViewById(R.id.exercisetextview_qtextview);
		progressText = (TextView) findViewById(R.id.exercisetextview_progresstextview);
		optionAView = (TextView) findViewById(R.id.exercisetextview_optionatextview);
		optionBView = (TextView) findViewById(R.id.exercisetextview_optionbtextview);
		optionCView = (TextView) findViewById(R.id.exercisetextview_optionctextview);
		optionDView = (TextView) findViewById(R.id.exercisetextview_optiondtextview);
		optionDView = (TextView) findViewById(R.id.exercisetextview_optiondtextview);
		nextButton = (TextView) findViewById(R.id.exercisetextview_nextpracticebutton);
		prevButton = (TextView) findViewById(R.id.exercisetextview_previouspracticebutton);
		analysisText = (TextView) findViewById(R.id.exercisetextview_analysistextview);
		labelText = (TextView) findViewById(R.id.exercisetextview_tipscorelabel);
		scoreView = (ImageNumberTextView) findViewById(R.id.exercisetextview_tipscore);
		questionContainer = findViewById(R.id.exercisetextview_qcontainer);
		practiceModeButton = findViewById(R.id.exercisetextview_trainmodebutton);
		testModeButton = findViewById(R.id.exercisetextview_testmodebutton);
		scrollView = (ScrollView) findViewById(R.id.exercisetextview_scrollview);
		resultPanel = findViewById(R.id.exercisetextview_scorepanel);
		nextButton.setOnClickListener(clickListener);
		prevButton.setOnClickListener(clickListener);
		optionAView.setOnClickListener(clickListener);
		optionBView.setOnClickListener(clickListener);
		optionCView.setOnClickListener(clickListener);
		optionDView.setOnClickListener(clickListener);
		practiceModeButton.setOnClickListener(clickListener);
		testModeButton.setOnClickListener(clickListener);
	}

	/**
	 * The font size is stored as text such as "18sp", and the suffix is stripped before parsing:
	 * "18sp" gives 18. A value that does not parse throws NumberFormatException.
	 */
	public void onResume(SharedPreferences prefs) {
		Integer color = prefs.getInt("display_font_color", CurriculumSettingActivity.defaultFontColor);
		String size = prefs.getString("display_font_size", "18sp").replace("sp",
				"");
		Integer fontSize = Integer.valueOf(size);
		questionText.setTextColor(color);
		progressText.setTextColor(color);
		optionAView.setTextColor(color);
		optionBView.setTextColor(color);
		optionCView.setTextColor(color);
		optionDView.setTextColor(color);
		optionDView.setTextColor(color);
		nextButton.setTextColor(color);
		prevButton.setTextColor(color);
		analysisText.setTextColor(color);
		labelText.setTextColor(color);
		scoreView.setTextColor(color);
		questionText.setTextSize(fontSize);
		optionAView.setTextSize(fontSize);
		optionBView.setTextSize(fontSize);
		optionCView.setTextSize(fontSize);
		optionDView.setTextSize(fontSize);
		analysisText.setTextSize(fontSize);
	}
}
