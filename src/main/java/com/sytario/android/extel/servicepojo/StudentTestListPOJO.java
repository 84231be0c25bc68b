package com.sytario.android.extel.servicepojo;

import java.io.Serializable;

/**
 * One test of a package as the service lists it for the student. Status is "n" new, "p" in
 * progress or "c" completed.
 */
public class StudentTestListPOJO implements Serializable {
	private String testName, testId, tStatus, givenTestId, sectionName;

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getTestId() {
		return testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String gettStatus() {
		return tStatus;
	}

	public void settStatus(String tStatus) {
		this.tStatus = tStatus;
	}

	public String getGivenTestId() {
		return givenTestId;
	}

	public void setGivenTestId(String givenTestId) {
		this.givenTestId = givenTestId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
