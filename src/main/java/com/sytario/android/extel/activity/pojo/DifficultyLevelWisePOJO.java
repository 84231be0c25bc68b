/*
 * Holds the difficulty page's figures in static fields, so one set exists for the whole process.
 * Each setter overwrites what an earlier result left, and each getter returns null until its field
 * is first set. For each of Easy, Medium and Hard it keeps the student's marks, the total, the
 * average and the topper's marks. These match the difficulty table's columns that
 * DatabaseHandler.getDifficulty returns, which gives '' for average and topper before a sync.
 */
package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The difficulty page of an online result. Toppers have the keys USERNAME, EASYSCORE, MEDIUMSCORE and HARDSCORE.
 */
public class DifficultyLevelWisePOJO {
	/**
	 * Twelve strings, four a level in the order of the difficulty table's columns: my marks,
	 * total, average, topper; none is parsed here.
	 */
	private static String myMarksEasy;
	private static String totalMarksEasy;
	private static String avgMarksEasy;
	private static String topperMarksEasy;
	private static String myMarksMedium;
	private static String totalMarksMedium;
	private static String avgMarksMedium;
	private static String topperMarksMedium;
	private static String myMarksHard;
	private static String totalMarksHard;
	private static String avgMarksHard;
	private static String topperMarksHard;
	/**
	 * The list is kept by reference, so later changes by its owner show through getTopperList.
	 */
	private static ArrayList<HashMap<String, String>> topperList;

	public static String getMyMarksEasy() {
		return myMarksEasy;
	}

	public static void setMyMarksEasy(String value) {
		myMarksEasy = value;
	}

	public static String getTotalMarksEasy() {
		return totalMarksEasy;
	}

	public static void setTotalMarksEasy(String value) {
		totalMarksEasy = value;
	}

	public static String getAvgMarksEasy() {
		return avgMarksEasy;
	}

	public static void setAvgMarksEasy(String value) {
		avgMarksEasy = value;
	}

	public static String getTopperMarksEasy() {
		return topperMarksEasy;
	}

	public static void setTopperMarksEasy(String value) {
		topperMarksEasy = value;
	}

	public static String getMyMarksMedium() {
		return myMarksMedium;
	}

	public static void setMyMarksMedium(String value) {
		myMarksMedium = value;
	}

	public static String getTotalMarksMedium() {
		return totalMarksMedium;
	}

	public static void setTotalMarksMedium(String value) {
		totalMarksMedium = value;
	}

	public static String getAvgMarksMedium() {
		return avgMarksMedium;
	}

	public static void setAvgMarksMedium(String value) {
		avgMarksMedium = value;
	}

	public static String getTopperMarksMedium() {
		return topperMarksMedium;
	}

	public static void setTopperMarksMedium(String value) {
		topperMarksMedium = value;
	}

	public static String getMyMarksHard() {
		return myMarksHard;
	}

	public static void setMyMarksHard(String value) {
		myMarksHard = value;
	}

	public static String getTotalMarksHard() {
		return totalMarksHard;
	}

	public static void setTotalMarksHard(String value) {
		totalMarksHard = value;
	}

	public static String getAvgMarksHard() {
		return avgMarksHard;
	}

	public static void setAvgMarksHard(String value) {
		avgMarksHard = value;
	}

	public static String getTopperMarksHard() {
		return topperMarksHard;
	}

	public static void setTopperMarksHard(String value) {
		topperMarksHard = value;
	}

	public static ArrayList<HashMap<String, String>> getTopperList() {
		return topperList;
	}

	public static void setTopperList(ArrayList<HashMap<String, String>> value) {
		topperList = value;
	}
}
