/*
 * Holds one topper's marks by section beside the section names, in two lists that are set
 * separately.
 */
package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;

/**
 * One topper's marks in each section, with the section names.
 */
public class ComparisonPOJO {
	private String topper;
	/**
	 * Nothing here ties its length to sectionNameList; matching the two lists by index is left to
	 * whoever fills both.
	 */
	private ArrayList<String> sectionList;
	private ArrayList<String> sectionNameList;

	public String getTopper() {
		return topper;
	}

	public void setTopper(String topper) {
		this.topper = topper;
	}

	public ArrayList<String> getSectionList() {
		return sectionList;
	}

	public void setSectionList(ArrayList<String> sectionList) {
		this.sectionList = sectionList;
	}

	public ArrayList<String> getSectionNameList() {
		return sectionNameList;
	}

	public void setSectionNameList(ArrayList<String> sectionNameList) {
		this.sectionNameList = sectionNameList;
	}
}
