/*
 * A mutable pair of strings with getters and setters. Both are null until set.
 */
package com.dalranix.core.dto;

/**
 * A question and its answer (HTML).
 */
public class Faq {
	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
