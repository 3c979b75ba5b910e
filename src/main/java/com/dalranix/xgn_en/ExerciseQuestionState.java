package com.dalranix.xgn_en;

final class ExerciseQuestionState
{
  int answer;
  String text;
  String hint;
  String[] choices;
  final MenuBookActivity_Exercise exercise;
  int weight;

  ExerciseQuestionState(MenuBookActivity_Exercise exercise)
  {
    this.exercise = exercise;
    // Each new question state starts with weight 0.
    this.weight = 0;
  }
}
