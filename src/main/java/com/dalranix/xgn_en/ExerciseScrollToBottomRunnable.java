package com.dalranix.xgn_en;

/**
 * Runnable that scrolls the exercise's scroll view to its bottom.
 */
final class ExerciseScrollToBottomRunnable
  implements Runnable
{
  final MenuBookActivity_Exercise exercise;

  ExerciseScrollToBottomRunnable(MenuBookActivity_Exercise exercise)
  {
    this.exercise = exercise;
  }

  @Override
  public final void run()
  {
    // The offset is the content height minus the visible height. For example, content 1200 px tall
    // in an 800 px view scrolls to 400, while content 600 px tall gives -200 and no scroll.
    int offset = this.exercise.scrollView.getChildAt(0).getHeight() - this.exercise.scrollView.getMeasuredHeight();
    if (offset > 0)
      this.exercise.scrollView.smoothScrollTo(0, offset);
  }
}
