/*
 * Holds one chapter's figures for a result page as strings, with a list of maps for the toppers'
 * marks; it only keeps what the setters are given and does no parsing or checks.
 */
package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One chapter's marks, with the toppers' marks (keys Topper and TopperMarks).
 */
public class ChapterSectionPOJO {
	/**
	 * Each figure is kept as the string received and is null until set.
	 */
	private String chapterName;
	private String totalQuestion;
	private String myMarks;
	private String totalMarks;
	private String averageMarks;
	/**
	 * The list is stored and returned as given, not copied, so the caller's later changes to it
	 * show here.
	 */
	private ArrayList<HashMap<String, String>> comparisionList;

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getTotalQuestion() {
		return totalQuestion;
	}

	public void setTotalQuestion(String totalQuestion) {
		this.totalQuestion = totalQuestion;
	}

	public String getMyMarks() {
		return myMarks;
	}

	public void setMyMarks(String myMarks) {
		this.myMarks = myMarks;
	}

	public String getTotalMarks() {
		return totalMarks;
	}

	public void setTotalMarks(String totalMarks) {
		this.totalMarks = totalMarks;
	}

	public String getAverageMarks() {
		return averageMarks;
	}

	public void setAverageMarks(String averageMarks) {
		this.averageMarks = averageMarks;
	}

	public ArrayList<HashMap<String, String>> getComparisionList() {
		return comparisionList;
	}

	public void setComparisionList(ArrayList<HashMap<String, String>> comparisionList) {
		this.comparisionList = comparisionList;
	}
}
