/*
 * Sends five result requests for StudentInfo's given test at once, each naming its own handler
 * here. Replies reach those handlers on the main thread in any order; each parses its JSON, stores
 * it in the static result POJOs and calls received. The shared counter opens NativeResultActivity,
 * with the caller's intent and its extras, when the fifth reply has been handled. If any request
 * gets no answer, its handler never runs and the result never opens.
 */
package com.sytario.android.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.activity.NativeResultActivity;
import com.sytario.android.extel.activity.pojo.ChapterSectionPOJO;
import com.sytario.android.extel.activity.pojo.ChapterWiseResultPOJO;
import com.sytario.android.extel.activity.pojo.ComparisonPOJO;
import com.sytario.android.extel.activity.pojo.DifficultyLevelWisePOJO;
import com.sytario.android.extel.activity.pojo.NagetiveMarkingWiseResultPOJO;
import com.sytario.android.extel.activity.pojo.OverAllResultPOJO;
import com.sytario.android.extel.activity.pojo.QuestionListFromGivenTestPOJO;
import com.sytario.android.extel.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.extel.activity.pojo.ScoringSchemePOJO;
import com.sytario.android.extel.activity.pojo.SectionWiseResultPOJO;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.GetResultOverallSummaryMethod;
import com.sytario.android.extel.services.GetResultQuestionsWiseMethod;
import com.sytario.android.extel.services.GetResultScoringSchemeMethod;
import com.sytario.android.extel.services.GetResultSectionWiseMethod;
import com.sytario.android.extel.services.test_screen.GetQuestionListFromGivenTestIdMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the online result of StudentInfo's given test, fills the result POJOs from the five
 * replies and then opens NativeResultActivity with the intent.
 */
public class NativeServiceCall {
	private final Context context;
	private final String userId;
	private final Intent intent;
	/**
	 * Counts handled replies for this instance; it is never reset, so one instance opens the
	 * result at most once.
	 */
	private int replies;

	public NativeServiceCall(Context context, String userId, Intent intent) {
		this.context = context;
		this.userId = userId;
		this.intent = intent;
	}

	public void NativeResult() {
		// Read once here, so all five requests ask about the same test even if StudentInfo changes
		// while they run.
		String givenTestId = StudentInfo.getgivenTestId();
		// Handler names are looked up by reflection, so each must match a public method below that
		// takes one RequestData.
		new GetResultOverallSummaryMethod().init(context, this, givenTestId, userId, AppConstants.SCHOOL_ID, "onOverallSummary");
		new GetResultSectionWiseMethod().init(context, this, givenTestId, userId, AppConstants.SCHOOL_ID, "onSectionWise");
		new GetResultQuestionsWiseMethod().init(context, this, givenTestId, userId, AppConstants.SCHOOL_ID, "onQuestionsWise");
		new GetResultScoringSchemeMethod().init(context, this, givenTestId, userId, AppConstants.SCHOOL_ID, "onScoringScheme");
		new GetQuestionListFromGivenTestIdMethods().init(context, this, givenTestId, "onQuestionList");
	}

	public void onOverallSummary(RequestData data) {
		// The reply must be an object holding every key read below; a missing key makes get return
		// null and the call throws, so received is never reached for this reply.
		JsonObject o = new JsonUtils(data.responseData.toString()).getJsonObject();
		OverAllResultPOJO.setTestName(o.get("test_name").getAsString());
		OverAllResultPOJO.setNumberOfQuestion(o.get("number_of_question").getAsString());
		OverAllResultPOJO.setAttempted(o.get("attempted").getAsString());
		OverAllResultPOJO.setNotAttempted(o.get("not_attempted").getAsString());
		OverAllResultPOJO.setCorrect(o.get("correct").getAsString());
		OverAllResultPOJO.setIncorrect(o.get("incorrect").getAsString());
		OverAllResultPOJO.setScore(o.get("score").getAsString());
		OverAllResultPOJO.setMaxMark(o.get("max_marks").getAsString());
		OverAllResultPOJO.setTotalStudent(o.get("total_students").getAsString());
		OverAllResultPOJO.setMyRank(o.get("rank").getAsString());
		OverAllResultPOJO.setOverAllPercentile(o.get("percentile").getAsString());
		OverAllResultPOJO.setCreationDate(o.get("submitted_on").getAsString());
		OverAllResultPOJO.setToppers(rows(o.getAsJsonArray("toppers")));
		received();
	}

	public void onSectionWise(RequestData data) {
		JsonObject o = new JsonUtils(data.responseData.toString()).getJsonObject();
		// rows turns each array into a list of string maps; for example,
		// [{"SECTION_NAME":"Physics","score":"12"}] becomes one map with those two entries.
		SectionWiseResultPOJO.setResultSummarySectionResult(rows(o.getAsJsonArray("sections")));
		SectionWiseResultPOJO.setOverallPerformanceWiseResult(rows(o.getAsJsonArray("performance")));
		ArrayList<String> sectionNames = new ArrayList<String>();
		// Reads the list just stored, so the section names follow the order of the "sections"
		// array.
		for (HashMap<String, String> section : SectionWiseResultPOJO.getResultSummarySectionResult()) {
			sectionNames.add(section.get("SECTION_NAME"));
		}
		ArrayList<ComparisonPOJO> comparison = new ArrayList<ComparisonPOJO>();
		for (JsonElement row : o.getAsJsonArray("comparison")) {
			ComparisonPOJO topper = new ComparisonPOJO();
			topper.setTopper(row.getAsJsonObject().get("topper").getAsString());
			topper.setSectionList(strings(row.getAsJsonObject().getAsJsonArray("sections")));
			// Every ComparisonPOJO gets this same list object, and its names pair with each
			// topper's "sections" values by position.
			topper.setSectionNameList(sectionNames);
			comparison.add(topper);
		}
		SectionWiseResultPOJO.setComparisionWiseResult(comparison);
		ArrayList<ChapterSectionPOJO> chapters = new ArrayList<ChapterSectionPOJO>();
		for (JsonElement row : o.getAsJsonArray("chapters")) {
			JsonObject c = row.getAsJsonObject();
			ChapterSectionPOJO chapter = new ChapterSectionPOJO();
			chapter.setChapterName(c.get("chapter_name").getAsString());
			chapter.setTotalQuestion(c.get("total_question").getAsString());
			chapter.setMyMarks(c.get("my_marks").getAsString());
			chapter.setTotalMarks(c.get("total_marks").getAsString());
			chapter.setAverageMarks(c.get("average_marks").getAsString());
			chapter.setComparisionList(rows(c.getAsJsonArray("toppers")));
			chapters.add(chapter);
		}
		ChapterWiseResultPOJO.setChapterSectionList(chapters);
		received();
	}

	public void onQuestionsWise(RequestData data) {
		JsonObject o = new JsonUtils(data.responseData.toString()).getJsonObject();
		QuestionWiseResultPOJO.setQuestionWiseResultList(rows(o.getAsJsonArray("questions")));
		// "difficulty" holds my, total, average and topper objects, each with Easy, Medium and
		// Hard keys, plus a "toppers" array.
		JsonObject d = o.getAsJsonObject("difficulty");
		JsonObject my = d.getAsJsonObject("my"), total = d.getAsJsonObject("total"),
				average = d.getAsJsonObject("average"), topper = d.getAsJsonObject("topper");
		DifficultyLevelWisePOJO.setMyMarksEasy(my.get("Easy").getAsString());
		DifficultyLevelWisePOJO.setMyMarksMedium(my.get("Medium").getAsString());
		DifficultyLevelWisePOJO.setMyMarksHard(my.get("Hard").getAsString());
		DifficultyLevelWisePOJO.setTotalMarksEasy(total.get("Easy").getAsString());
		DifficultyLevelWisePOJO.setTotalMarksMedium(total.get("Medium").getAsString());
		DifficultyLevelWisePOJO.setTotalMarksHard(total.get("Hard").getAsString());
		DifficultyLevelWisePOJO.setAvgMarksEasy(average.get("Easy").getAsString());
		DifficultyLevelWisePOJO.setAvgMarksMedium(average.get("Medium").getAsString());
		DifficultyLevelWisePOJO.setAvgMarksHard(average.get("Hard").getAsString());
		DifficultyLevelWisePOJO.setTopperMarksEasy(topper.get("Easy").getAsString());
		DifficultyLevelWisePOJO.setTopperMarksMedium(topper.get("Medium").getAsString());
		DifficultyLevelWisePOJO.setTopperMarksHard(topper.get("Hard").getAsString());
		DifficultyLevelWisePOJO.setTopperList(rows(d.getAsJsonArray("toppers")));
		// Only the student's own negative marks are read per level; the other students' figures
		// come in as the "toppers" rows.
		JsonObject n = o.getAsJsonObject("negative");
		NagetiveMarkingWiseResultPOJO.setMyMarksNegativeEasy(n.getAsJsonObject("my").get("Easy").getAsString());
		NagetiveMarkingWiseResultPOJO.setMyMarksNegativeMedium(n.getAsJsonObject("my").get("Medium").getAsString());
		NagetiveMarkingWiseResultPOJO.setMyMarksNegativeHard(n.getAsJsonObject("my").get("Hard").getAsString());
		NagetiveMarkingWiseResultPOJO.setTopperList(rows(n.getAsJsonArray("toppers")));
		received();
	}

	public void onScoringScheme(RequestData data) {
		// The instruction is kept as the HTML text the service sends.
		ScoringSchemePOJO.setInstruction(new JsonUtils(data.responseData.toString()).getJsonObject()
				.get("instruction").getAsString());
		received();
	}

	public void onQuestionList(RequestData data) {
		// Rebuilds the question map keyed by question_id, replacing any earlier test's questions.
		QuestionListFromGivenTestPOJO.setQuestionList(new JsonUtils(data.responseData.toString()).getJsonObject());
		received();
	}

	/** Opens the result once all five replies are in. */
	private void received() {
		// Pre-increment: after the fifth handler replies is 5 and the result opens; a sixth call
		// would make it 6 and open nothing.
		if (++replies == 5) {
			// setClass replaces the target but keeps the extras the caller put on the intent.
			intent.setClass(context, NativeResultActivity.class);
			context.startActivity(intent);
		}
	}

	private static ArrayList<HashMap<String, String>> rows(JsonArray array) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (JsonElement element : array) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				// Each value must be a JSON primitive, and a nested object or a null value throws;
				// a number keeps its text, so 12 becomes "12".
				row.put(entry.getKey(), entry.getValue().getAsString());
			}
			rows.add(row);
		}
		return rows;
	}

	private static ArrayList<String> strings(JsonArray array) {
		ArrayList<String> strings = new ArrayList<String>();
		for (JsonElement element : array) {
			// Each element must be a primitive; for example, ["40","35"] gives "40" and "35" in
			// that order.
			strings.add(element.getAsString());
		}
		return strings;
	}
}
