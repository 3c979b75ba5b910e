package com.dalranix.xgn_en;

/**
 * Runnable that smoothly scrolls the exercise's scroll view back to its top-left position (0, 0).
 */
final class ExerciseScrollToTopRunnable
  implements Runnable
{
  final MenuBookActivity_Exercise exercise;

  ExerciseScrollToTopRunnable(MenuBookActivity_Exercise exercise)
  {
    this.exercise = exercise;
  }

  @Override
  public final void run()
  {
    this.exercise.scrollView.smoothScrollTo(0, 0);
  }
}
