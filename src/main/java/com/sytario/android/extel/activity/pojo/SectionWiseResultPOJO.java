/*
 * Keeps the section-wise result in static fields, so one copy is shared by the whole process. Each
 * setter replaces its list outright, and a getter returns null until its setter has run.
 */
package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The section-wise page of an online result, filled from getResultSectionWise.
 */
public class SectionWiseResultPOJO {
	/**
	 * NativeServiceCall builds the comparison section names from each row's SECTION_NAME entry, so
	 * rows must keep that key.
	 */
	private static ArrayList<HashMap<String, String>> resultSummarySectionResult;
	private static ArrayList<HashMap<String, String>> overallPerformanceWiseResult;
	private static ArrayList<ComparisonPOJO> comparisionWiseResult;

	public static ArrayList<HashMap<String, String>> getResultSummarySectionResult() {
		return resultSummarySectionResult;
	}

	public static void setResultSummarySectionResult(ArrayList<HashMap<String, String>> value) {
		resultSummarySectionResult = value;
	}

	public static ArrayList<HashMap<String, String>> getOverallPerformanceWiseResult() {
		return overallPerformanceWiseResult;
	}

	public static void setOverallPerformanceWiseResult(ArrayList<HashMap<String, String>> value) {
		overallPerformanceWiseResult = value;
	}

	public static ArrayList<ComparisonPOJO> getComparisionWiseResult() {
		return comparisionWiseResult;
	}

	public static void setComparisionWiseResult(ArrayList<ComparisonPOJO> value) {
		comparisionWiseResult = value;
	}
}
