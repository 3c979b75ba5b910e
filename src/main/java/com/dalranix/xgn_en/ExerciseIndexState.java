package com.dalranix.xgn_en;

final class ExerciseIndexState
{
  int maxScore;
  final MenuBookActivity_Exercise exercise;
  int lessonIndex;
  int questionIndex;

  ExerciseIndexState(MenuBookActivity_Exercise exercise)
  {
    this.exercise = exercise;
    // Both indexes start at -1; maxScore stays 0 until makeDefault sets it.
    this.lessonIndex = -1;
    this.questionIndex = -1;
  }

  public final void makeDefault()
  {
    this.lessonIndex = -1;
    this.questionIndex = -1;
    this.maxScore = 100;
  }
}
