package com.brarevan.saywhatttt;

/**
 * One word-file item: the answer (ANS) and the question (QNS) that goes with it.
 */
public class XMLClass {
	private String ans;
	private String qns;

	public XMLClass(String ans, String qns) {
		this.ans = ans;
		this.qns = qns;
	}

	public String getAns() {
		return ans;
	}

	public String getQns() {
		return qns;
	}
}
