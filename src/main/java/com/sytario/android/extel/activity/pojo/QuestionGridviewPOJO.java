package com.sytario.android.extel.activity.pojo;

/**
 * One cell of the question grid: the question's index and its state.
 */
public class QuestionGridviewPOJO {
	private int quesNo;
	private int status;

	public int getQuesNo() {
		return quesNo;
	}

	public void setQuesNo(int quesNo) {
		this.quesNo = quesNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
