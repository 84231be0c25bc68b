/*
 * Holds the overall page of a result in static fields, one set for the whole process: the test
 * name, question counts, score, maximum, class size, rank, percentile, a date and the toppers'
 * list. Setters overwrite what a previous result left, and getters return null for any field never
 * set. A field that the latest fill skips therefore still holds the earlier test's value.
 */
package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The overall page of an online result, filled from getResultOverallSummary. Toppers have the keys NAME and SCORE.
 */
public class OverAllResultPOJO {
	private static String testName;
	private static String numberOfQuestion;
	/**
	 * The counts are kept as the strings received. Any link between them, such as attempted plus
	 * notAttempted making numberOfQuestion, is left to the code that fills them.
	 */
	private static String attempted;
	private static String notAttempted;
	private static String correct;
	private static String incorrect;
	private static String score;
	private static String maxMark;
	private static String totalStudent;
	private static String myRank;
	private static String overAllPercentile;
	private static String creationDate;
	/**
	 * Kept by reference as given, with one map for each topper.
	 */
	private static ArrayList<HashMap<String, String>> toppers;

	public static String getTestName() {
		return testName;
	}

	public static void setTestName(String value) {
		testName = value;
	}

	public static String getNumberOfQuestion() {
		return numberOfQuestion;
	}

	public static void setNumberOfQuestion(String value) {
		numberOfQuestion = value;
	}

	public static String getAttempted() {
		return attempted;
	}

	public static void setAttempted(String value) {
		attempted = value;
	}

	public static String getNotAttempted() {
		return notAttempted;
	}

	public static void setNotAttempted(String value) {
		notAttempted = value;
	}

	public static String getCorrect() {
		return correct;
	}

	public static void setCorrect(String value) {
		correct = value;
	}

	public static String getIncorrect() {
		return incorrect;
	}

	public static void setIncorrect(String value) {
		incorrect = value;
	}

	public static String getScore() {
		return score;
	}

	public static void setScore(String value) {
		score = value;
	}

	public static String getMaxMark() {
		return maxMark;
	}

	public static void setMaxMark(String value) {
		maxMark = value;
	}

	public static String getTotalStudent() {
		return totalStudent;
	}

	public static void setTotalStudent(String value) {
		totalStudent = value;
	}

	public static String getMyRank() {
		return myRank;
	}

	public static void setMyRank(String value) {
		myRank = value;
	}

	public static String getOverAllPercentile() {
		return overAllPercentile;
	}

	public static void setOverAllPercentile(String value) {
		overAllPercentile = value;
	}

	public static String getCreationDate() {
		return creationDate;
	}

	public static void setCreationDate(String value) {
		creationDate = value;
	}

	public static ArrayList<HashMap<String, String>> getToppers() {
		return toppers;
	}

	public static void setToppers(ArrayList<HashMap<String, String>> value) {
		toppers = value;
	}
}
