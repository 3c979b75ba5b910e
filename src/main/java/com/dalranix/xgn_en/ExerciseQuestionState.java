package com.dalranix.xgn_en;

final class ExerciseQuestionState
{
  int answer;
  String text;
  String hint;
  String[] choices;
  final MenuBookActivity_Exercise exercise;
  int attempts;

  ExerciseQuestionState(MenuBookActivity_Exercise exercise)
  {
    this.exercise = exercise;
    // Each new question state counts attempts from 0.
    this.attempts = 0;
  }
}
