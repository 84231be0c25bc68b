/*
 * Holds the negative-marking page's figures in static fields shared by the whole process: the
 * student's marks lost at each of three levels and the toppers' list, each null until set and
 * overwritten by the next result.
 */
package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The negative-marking page of an online result. Toppers have the keys USERNAME, NEGATIVEEASYMARKS, NEGATIVEMEDIUMMARKS and NEGATIVEHARDMARKS.
 */
public class NagetiveMarkingWiseResultPOJO {
	/**
	 * These match the negativeEasy, negativeMedium and negativeHard columns of
	 * DatabaseHandler.getNegativeMarking; before a sync that query gives them as positive amounts,
	 * summing ABS of each wrong answer's negative marks.
	 */
	private static String myMarksNegativeEasy;
	private static String myMarksNegativeMedium;
	private static String myMarksNegativeHard;
	private static ArrayList<HashMap<String, String>> topperList;

	public static String getMyMarksNegativeEasy() {
		return myMarksNegativeEasy;
	}

	public static void setMyMarksNegativeEasy(String value) {
		myMarksNegativeEasy = value;
	}

	public static String getMyMarksNegativeMedium() {
		return myMarksNegativeMedium;
	}

	public static void setMyMarksNegativeMedium(String value) {
		myMarksNegativeMedium = value;
	}

	public static String getMyMarksNegativeHard() {
		return myMarksNegativeHard;
	}

	public static void setMyMarksNegativeHard(String value) {
		myMarksNegativeHard = value;
	}

	public static ArrayList<HashMap<String, String>> getTopperList() {
		return topperList;
	}

	public static void setTopperList(ArrayList<HashMap<String, String>> value) {
		topperList = value;
	}
}
