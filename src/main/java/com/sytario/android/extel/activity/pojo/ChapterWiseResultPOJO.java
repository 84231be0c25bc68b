/*
 * Keeps the chapter-wise list in one static field, so every reader gets the list last set, and it
 * lasts until replaced or the process ends.
 */
package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;

/**
 * The chapter-wise page of an online result.
 */
public class ChapterWiseResultPOJO {
	private static ArrayList<ChapterSectionPOJO> chapterSectionList;

	public static ArrayList<ChapterSectionPOJO> getChapterSectionList() {
		return chapterSectionList;
	}

	public static void setChapterSectionList(ArrayList<ChapterSectionPOJO> value) {
		chapterSectionList = value;
	}
}
