/*
 * Keeps the logged-in student's id and the open test's ids, status and name in static fields, so
 * all callers in the process share one copy; each setter overwrites the value and each getter
 * returns the last one set.
 */
package com.sytario.android.utils;

/**
 * The logged-in student and the test being opened, shared by the screens.
 */
public class StudentInfo {
	/**
	 * Starts as an empty string while the other fields start null, so getUSER_ID returns "" rather
	 * than null until a setter is called.
	 */
	private static String USER_ID = "";
	private static String givenTestId;
	private static String status;
	private static String testID;
	private static String testName;

	public static String getUSER_ID() {
		return USER_ID;
	}

	public static void setUSER_ID(String userId) {
		USER_ID = userId;
	}

	public static String getgivenTestId() {
		return givenTestId;
	}

	public static void setgivenTestId(String id) {
		givenTestId = id;
	}

	public static String getStatus() {
		return status;
	}

	public static void setStatus(String testStatus) {
		status = testStatus;
	}

	public static String getTestID() {
		return testID;
	}

	public static void setTestID(String id) {
		testID = id;
	}

	public static String getTestName() {
		return testName;
	}

	public static void setTestName(String name) {
		testName = name;
	}
}
