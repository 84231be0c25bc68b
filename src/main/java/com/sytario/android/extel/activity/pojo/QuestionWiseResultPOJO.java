package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row a question of an online result, in test order, filled from getResultQuestionsWise.
 */
public class QuestionWiseResultPOJO {
	private static ArrayList<HashMap<String, String>> questionWiseResultList;

	public static ArrayList<HashMap<String, String>> getQuestionWiseResultList() {
		return questionWiseResultList;
	}

	public static void setQuestionWiseResultList(ArrayList<HashMap<String, String>> value) {
		questionWiseResultList = value;
	}
}
