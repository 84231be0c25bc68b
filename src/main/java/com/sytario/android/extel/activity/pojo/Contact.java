/*
 * Carries the ids DatabaseHandler reads: getSectionId for the section counts and getTestId for
 * getQuestionTime.
 */
package com.sytario.android.extel.activity.pojo;

/**
 * The test and section that a database query is about.
 */
public class Contact {
	private String testId;
	private String sectionId;
	private String sectionName;

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
