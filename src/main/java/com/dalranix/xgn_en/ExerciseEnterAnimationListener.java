/*
 * Animation listener that, when the outgoing animation ends, shows the question held in the given
 * ExerciseQuestionState and then runs the right-in animation, loaded through the exercise's host
 * activity, on the question container. Start and repeat events are ignored, so the swap happens
 * only once the previous animation has finished.
 */
package com.dalranix.xgn_en;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ExerciseEnterAnimationListener
  implements Animation.AnimationListener
{
  final MenuBookActivity_Exercise exercise;
  final ExerciseQuestionState state;

  ExerciseEnterAnimationListener(MenuBookActivity_Exercise exercise, ExerciseQuestionState state)
  {
    this.exercise = exercise;
    this.state = state;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // showQuestion runs with this state before the follow-up animation
    // R.anim.xgn_book_exercise_right_in starts on the same container.
    MenuBookActivity_Exercise.showQuestion(this.exercise, this.state);
    Animation nextAnimation = AnimationUtils.loadAnimation(this.exercise.hostActivity, R.anim.xgn_book_exercise_right_in);
    this.exercise.questionContainer.startAnimation(nextAnimation);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
