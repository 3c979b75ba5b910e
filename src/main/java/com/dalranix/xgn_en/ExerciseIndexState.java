package com.dalranix.xgn_en;

final class ExerciseIndexState
{
  int maxScore;
  final MenuBookActivity_Exercise exercise;
  int questionPosition;
  int score;

  ExerciseIndexState(MenuBookActivity_Exercise exercise)
  {
    this.exercise = exercise;
    // The position and the score start at -1; maxScore stays 0 until makeDefault sets it.
    this.questionPosition = -1;
    this.score = -1;
  }

  public final void makeDefault()
  {
    this.questionPosition = -1;
    this.score = -1;
    this.maxScore = 100;
  }
}
