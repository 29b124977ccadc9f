package com.brarevan.saywhatttt;

import java.io.Serializable;

/**
 * One question and its answer on a blank sheet, saved inside save.bin.
 */
public class QNA implements Serializable {
	private static final long serialVersionUID = 1L;
	private String question;
	private String answer;

	public QNA(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
