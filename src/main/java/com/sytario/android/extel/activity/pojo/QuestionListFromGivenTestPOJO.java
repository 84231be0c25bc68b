package com.sytario.android.extel.activity.pojo;

import java.util.ArrayList;
import java.util.HashMap;
// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class QuestionListFromGivenTestPOJO {
	public static void getQuestion(String questionId) {
	}
	public static String[] getQuestion() { return null; }
	public static ArrayList<HashMap<String, String>> getOptionsData() { return null; }
	public static String getRightOptionID() { return null; }
	public static String[] getAnswerExplainData() { return null; }
}
