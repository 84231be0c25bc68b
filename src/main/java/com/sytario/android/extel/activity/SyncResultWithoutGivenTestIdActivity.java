package com.sytario.android.extel.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.GetResultOverallSummaryMethod;
import com.sytario.android.extel.services.GetResultQuestionsWiseMethod;
import com.sytario.android.extel.services.GetResultSectionWiseMethod;
import com.sytario.android.extel.services.test_screen.BindTestWithUserMethdos;
import com.sytario.android.extel.services.test_screen.GetInstructionPageMethods;
import com.sytario.android.extel.services.test_screen.SubmitTestMethods;
import com.sytario.android.extel.services.test_screen.UpdateAnswerMethods;
import com.sytario.android.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Syncs an offline attempt (extras stu_id, testid; the storage follows
 * FragmentUtils.getSdCardState(), as on the result screen). The service makes a given test of it
 * for the student, gets each answered question with its option and time, and the submit; then the
 * result figures the offline result shows are fetched and stored in place of the test's earlier
 * ones, and RESULT_OK goes back. Each step waits for the service's answer; without one the screen
 * never returns RESULT_OK.
 */
public class SyncResultWithoutGivenTestIdActivity extends Activity {
	private static final String[] LEVELS = { "Easy", "Medium", "Hard" };
	private String stuId, testId, givenTestId;
	private DatabaseHandler db;
	/** The attempt in the file's order: question id, option id chosen ("" = not attempted), seconds. */
	private ArrayList<String[]> attempt = new ArrayList<String[]>();
	/** Each option id of the test with its number (1-4) among its question's options. */
	private HashMap<String, Integer> optionNumbers = new HashMap<String, Integer>();
	/** The index in attempt of the next question to send. */
	private int next;
	private JsonObject overall, sectionWise;
	private TextView progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_result);
		progress = (TextView) findViewById(R.id.sync_progress);
		progress.setText("Sending your answers...");
		stuId = getIntent().getStringExtra("stu_id");
		testId = getIntent().getStringExtra("testid");
		db = DatabaseHandler.openFor(this);
		Cursor c = db.getQuesRecordList(testId);
		while (c.moveToNext()) {
			attempt.add(new String[] { c.getString(c.getColumnIndex("question_id")),
					c.getString(c.getColumnIndex("option_choose")), c.getString(c.getColumnIndex("question_time")) });
		}
		c.close();
		try {
			for (JsonElement section : new JsonUtils(OfflineQuestionActivity.readTestFile(this, testId)).getJsonObject()
					.getAsJsonArray("sections")) {
				for (JsonElement question : section.getAsJsonObject().getAsJsonArray("questions")) {
					int k = 0;
					for (JsonElement option : question.getAsJsonObject().getAsJsonArray("options")) {
						optionNumbers.put(option.getAsJsonObject().get("OptionId").getAsString(), ++k);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		new GetInstructionPageMethods().init(this, this, testId, null, stuId, AppConstants.SCHOOL_ID, "onGivenTest");
	}

	/** The new given test is bound to the student. */
	public void onGivenTest(RequestData data) {
		givenTestId = reply(data).get("Given_TestID").getAsString();
		new BindTestWithUserMethdos().init(this, this, stuId, givenTestId, "onAnswerSent");
	}

	/** Sends the next attempted question (one not attempted is skipped); after the last, submits. */
	public void onAnswerSent(RequestData data) {
		while (next < attempt.size() && attempt.get(next)[1].equals("")) {
			next++;
		}
		if (next < attempt.size()) {
			String[] q = attempt.get(next++);
			new UpdateAnswerMethods().init(this, this, givenTestId, Integer.parseInt(q[0]), Integer.parseInt(q[1]),
					optionNumbers.get(q[1]), Integer.parseInt(q[2]),
					next < attempt.size() ? Integer.parseInt(attempt.get(next)[0]) : 0, "onAnswerSent");
		} else {
			String[] last = attempt.get(attempt.size() - 1);
			new SubmitTestMethods().init(this, this, givenTestId, Integer.parseInt(last[0]), Integer.parseInt(last[2]),
					"onSubmitted");
		}
	}

	public void onSubmitted(RequestData data) {
		progress.setText("Fetching your result...");
		new GetResultOverallSummaryMethod().init(this, this, givenTestId, stuId, AppConstants.SCHOOL_ID, "onOverall");
	}

	public void onOverall(RequestData data) {
		overall = reply(data);
		new GetResultSectionWiseMethod().init(this, this, givenTestId, stuId, AppConstants.SCHOOL_ID, "onSectionWise");
	}

	public void onSectionWise(RequestData data) {
		sectionWise = reply(data);
		new GetResultQuestionsWiseMethod().init(this, this, givenTestId, stuId, AppConstants.SCHOOL_ID, "onQuestionsWise");
	}

	/** Stores the three replies' figures in place of the test's earlier ones and returns RESULT_OK. */
	public void onQuestionsWise(RequestData data) {
		JsonObject questions = reply(data), difficulty = questions.getAsJsonObject("difficulty"),
				negative = questions.getAsJsonObject("negative");
		db.deleteSyncedFigures(testId);
		add("offline_sync", overall, "max_marks", "max_marks", "my_marks", "score", "tot_students", "total_students",
				"overall_rank", "rank", "overall_percentile", "percentile", "submitted_On", "submitted_on");
		for (JsonElement t : overall.getAsJsonArray("toppers")) {
			add("ranks", t, "TopperName", "NAME", "TopperScore", "SCORE");
		}
		for (JsonElement s : sectionWise.getAsJsonArray("performance")) {
			add("section_performance", s, "section_name", "SECTION_NAME", "my_marks", "MYMARKS", "total_marks",
					"TOTALMARKS", "avg_marks", "AVERAGE_MARKS", "toppers_marks", "TOPPERS_MARKS");
		}
		// Only the toppers there are: the section tab parses their marks without an empty check.
		for (JsonElement t : sectionWise.getAsJsonArray("comparison")) {
			String name = t.getAsJsonObject().get("topper").getAsString();
			JsonArray marks = t.getAsJsonObject().getAsJsonArray("sections");
			ContentValues row = new ContentValues();
			row.put("TopperName", name);
			for (int i = 0; i < 5; i++) {
				row.put("Section" + (i + 1), i < marks.size() ? marks.get(i).getAsString() : "");
			}
			if (name.length() > 0) {
				db.insertSyncedFigures("section_comparision", testId, row);
			}
		}
		ContentValues levels = new ContentValues(), lost = new ContentValues();
		for (String level : LEVELS) {
			levels.put("mymarks" + level, difficulty.getAsJsonObject("my").get(level).getAsString());
			levels.put("totalmarks" + level, difficulty.getAsJsonObject("total").get(level).getAsString());
			levels.put("avgmarks" + level, difficulty.getAsJsonObject("average").get(level).getAsString());
			levels.put("toppersmarks" + level, difficulty.getAsJsonObject("topper").get(level).getAsString());
			lost.put("negative" + level, negative.getAsJsonObject("my").get(level).getAsString());
		}
		db.insertSyncedFigures("difficulty", testId, levels);
		db.insertSyncedFigures("negative_marking", testId, lost);
		for (JsonElement t : difficulty.getAsJsonArray("toppers")) {
			add("difficulty_topper", t, "userName", "USERNAME", "easyScore", "EASYSCORE", "mediumScore", "MEDIUMSCORE",
					"hardScore", "HARDSCORE");
		}
		for (JsonElement t : negative.getAsJsonArray("toppers")) {
			add("negative_marking_topper", t, "nTopperName", "USERNAME", "nTopperEasy", "NEGATIVEEASYMARKS",
					"nTopperMedium", "NEGATIVEMEDIUMMARKS", "nTopperHard", "NEGATIVEHARDMARKS");
		}
		for (JsonElement e : questions.getAsJsonArray("questions")) {
			JsonObject q = e.getAsJsonObject();
			db.updateQuestionPercentages(testId, q.get("QUESTION_ID").getAsString(),
					q.get("TOTAL_ATTEMPT_PERCENTAGE").getAsString(), q.get("TOTAL_CORRECT_ATTEMPT_PERCENTAGE").getAsString(),
					q.get("TOTAL_INCORRECT_ATTEMPT_PERCENTAGE").getAsString());
		}
		setResult(RESULT_OK);
		finish();
	}

	/** Adds a row to the table: pairs of column and the reply object's key holding its value. */
	private void add(String table, JsonElement o, String... columnsAndKeys) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < columnsAndKeys.length; i += 2) {
			row.put(columnsAndKeys[i], o.getAsJsonObject().get(columnsAndKeys[i + 1]).getAsString());
		}
		db.insertSyncedFigures(table, testId, row);
	}

	private static JsonObject reply(RequestData data) {
		return new JsonUtils(data.responseData.toString()).getJsonObject();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
