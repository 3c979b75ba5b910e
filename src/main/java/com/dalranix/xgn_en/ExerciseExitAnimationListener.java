/*
 * Animation listener that, when an animation ends, shows the question in the given
 * ExerciseQuestionState and then slides the question container in with the left-in animation,
 * loaded from the host activity. It is the mirror of ExerciseEnterAnimationListener, and start and
 * repeat events are ignored.
 */
package com.dalranix.xgn_en;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ExerciseExitAnimationListener
  implements Animation.AnimationListener
{
  final MenuBookActivity_Exercise exercise;
  final ExerciseQuestionState state;

  ExerciseExitAnimationListener(MenuBookActivity_Exercise exercise, ExerciseQuestionState state)
  {
    this.exercise = exercise;
    this.state = state;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // Same sequence as the enter listener, but the follow-up animation on the container is
    // R.anim.xgn_book_exercise_left_in.
    MenuBookActivity_Exercise.showQuestion(this.exercise, this.state);
    Animation nextAnimation = AnimationUtils.loadAnimation(this.exercise.hostActivity, R.anim.xgn_book_exercise_left_in);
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
