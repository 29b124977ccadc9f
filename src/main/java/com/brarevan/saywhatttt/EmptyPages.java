package com.brarevan.saywhatttt;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A blank sheet: its title and its question and answer pairs, saved inside save.bin.
 */
public class EmptyPages implements Serializable {
	private static final long serialVersionUID = 1L;
	String title = "";
	ArrayList<QNA> listOfQNA = new ArrayList<QNA>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<QNA> getListOfQNA() {
		return listOfQNA;
	}

	public void addToListOfQNA(QNA qna) {
		listOfQNA.add(qna);
	}
}
