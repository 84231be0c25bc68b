package com.sytario.android.extel.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.sytario.android.extel.activity.pojo.Contact;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;

/**
 * The offline attempts (question_records) and the result figures a sync stores beside them. Every
 * figure table is read by test id; before a sync its cursor is empty, but for the student's own
 * marks by section, by difficulty and lost by difficulty, which the attempt gives.
 */
public class DatabaseHandler extends DatabaseAdapter {
	private static final String ATTEMPTED = "option_choose != ''";
	private static final String CORRECT = ATTEMPTED + " AND option_choose = rightOption";
	private static final String INCORRECT = ATTEMPTED + " AND option_choose != rightOption";
	private static final String MARKS = "CASE WHEN " + CORRECT + " THEN questions_marks WHEN " + INCORRECT
			+ " THEN -ABS(questions_negativemarks) END";
	private static final String[] LEVELS = { "Easy", "Medium", "Hard" };
	private static final String OF_TEST = " FROM question_records WHERE test_id = ?";

	public DatabaseHandler(Context context) {
		this(new DatabaseHelper(context));
	}

	DatabaseHandler(DatabaseHelper helper) {
		super(helper);
	}

	/** The handler on the SD card's database when FragmentUtils.getSdCardState(), else internal; opened. */
	public static DatabaseHandler openFor(Context context) {
		DatabaseHandler handler = FragmentUtils.getSdCardState() ? new DatabaseHandlerSD(context)
				: new DatabaseHandler(context);
		handler.open();
		return handler;
	}

	private Cursor byTest(String table, String testId) {
		return db.query(table, null, "test_id = ?", new String[] { testId }, null, null, "rowid");
	}

	public Cursor getOfflineSync(String testId) {
		return byTest("offline_sync", testId);
	}

	public Cursor getMyMarks(String testId) {
		return db.query("offline_sync", new String[] { "my_marks" }, "test_id = ?", new String[] { testId }, null,
				null, null);
	}

	public Cursor getRanks(String testId) {
		return byTest("ranks", testId);
	}

	/** The test's questions in the file's order. */
	public Cursor getQuesRecordList(String testId) {
		return byTest("question_records", testId);
	}

	/** The test's sections in the file's order. */
	public Cursor getSectionList(String testId) {
		return db.query("question_records", new String[] { "section_name", "section_id" }, "test_id = ?",
				new String[] { testId }, "section_id", null, "MIN(_id)");
	}

	private int count(Contact contact, String where) {
		return (int) DatabaseUtils.queryNumEntries(db, "question_records",
				"section_id = ?" + (where == null ? "" : " AND " + where), new String[] { contact.getSectionId() });
	}

	public int getSectionTotalCount(Contact contact) {
		return count(contact, null);
	}

	public int getSectionTotalCorrectCount(Contact contact) {
		return count(contact, CORRECT);
	}

	public int getSectionTotalInCorrectCount(Contact contact) {
		return count(contact, INCORRECT);
	}

	public int getSectionTotalNotAttempedCount(Contact contact) {
		return count(contact, "option_choose = ''");
	}

	/** The test's synced rows of the table, or else the rows of the query over the attempt. */
	private Cursor syncedOrAttempt(String table, String testId, String attemptQuery) {
		Cursor synced = byTest(table, testId);
		if (synced.getCount() > 0) {
			return synced;
		}
		synced.close();
		return db.rawQuery(attemptQuery, new String[] { testId });
	}

	/** Before a sync: each section's marks and total, without average and toppers' marks. */
	public Cursor getSectionPerformance(String testId) {
		return syncedOrAttempt("section_performance", testId, "SELECT section_name, TOTAL(" + MARKS
				+ ") AS my_marks, TOTAL(questions_marks) AS total_marks, '' AS avg_marks, '' AS toppers_marks" + OF_TEST
				+ " GROUP BY section_id ORDER BY MIN(_id)");
	}

	public Cursor getSectionComparision(String testId) {
		return byTest("section_comparision", testId);
	}

	/** Before a sync: the marks and total of each difficulty level, without average and topper. */
	public Cursor getDifficulty(String testId) {
		String query = "SELECT ''";
		for (String level : LEVELS) {
			query += ", TOTAL(CASE WHEN level_name = '" + level + "' THEN " + MARKS + " END) AS mymarks" + level
					+ ", TOTAL(CASE WHEN level_name = '" + level + "' THEN questions_marks END) AS totalmarks" + level
					+ ", '' AS avgmarks" + level + ", '' AS toppersmarks" + level;
		}
		return syncedOrAttempt("difficulty", testId, query + OF_TEST);
	}

	public Cursor getDifficultyTopper(String testId) {
		return byTest("difficulty_topper", testId);
	}

	/** Before a sync: the marks lost at each difficulty level. */
	public Cursor getNegativeMarking(String testId) {
		String query = "SELECT ''";
		for (String level : LEVELS) {
			query += ", TOTAL(CASE WHEN level_name = '" + level + "' AND " + INCORRECT
					+ " THEN ABS(questions_negativemarks) END) AS negative" + level;
		}
		return syncedOrAttempt("negative_marking", testId, query + OF_TEST);
	}

	public Cursor getNegativeMarkingTopper(String testId) {
		return byTest("negative_marking_topper", testId);
	}

	/** The option chosen for the question in its latest attempt, "" if none. */
	public String getLatestOptionChoose(String questionId) {
		Cursor c = db.query("question_records", new String[] { "option_choose" }, "question_id = ?",
				new String[] { questionId }, null, null, "_id DESC", "1");
		try {
			return c.moveToFirst() ? c.getString(0) : "";
		} finally {
			c.close();
		}
	}

	/** Seconds spent on each question of the contact's test, in the file's order. */
	public ArrayList<String> getQuestionTime(Contact contact) {
		ArrayList<String> times = new ArrayList<String>();
		Cursor c = getQuesRecordList(contact.getTestId());
		while (c.moveToNext()) {
			times.add(c.getString(c.getColumnIndex("question_time")));
		}
		c.close();
		return times;
	}

	/** Before a new attempt at the test is stored: its earlier question rows go. */
	public void deleteAttempt(String testId) {
		db.delete("question_records", "test_id = ?", new String[] { testId });
	}

	/**
	 * Stores one question of the attempt (values: question_records columns with test_id and
	 * question_id): updates its row, or adds it after the others.
	 */
	public void saveQuestion(ContentValues values) {
		String[] key = { values.getAsString("test_id"), values.getAsString("question_id") };
		if (db.update("question_records", values, "test_id = ? AND question_id = ?", key) == 0) {
			db.insert("question_records", null, values);
		}
	}

	/**
	 * The attempt's figures: columns total, attempted, correct, incorrect (counts), marks (right
	 * answers' marks less wrong answers' negative marks, whatever their sign) and max_marks.
	 */
	public Cursor getAttempt(String testId) {
		Cursor c = db.rawQuery("SELECT COUNT(*) AS total, COUNT(CASE WHEN " + ATTEMPTED
				+ " THEN 1 END) AS attempted, COUNT(CASE WHEN " + CORRECT + " THEN 1 END) AS correct, COUNT(CASE WHEN "
				+ INCORRECT + " THEN 1 END) AS incorrect, TOTAL(" + MARKS + ") AS marks, TOTAL(questions_marks) AS max_marks"
				+ OF_TEST, new String[] { testId });
		c.moveToFirst();
		return c;
	}

	// Sync: the result figures fetched for a synced attempt.

	private static final String[] SYNCED_TABLES = { "offline_sync", "ranks", "section_performance",
			"section_comparision", "difficulty", "difficulty_topper", "negative_marking", "negative_marking_topper" };

	/** Drops the test's synced figures, so that a new sync replaces them. */
	public void deleteSyncedFigures(String testId) {
		for (String table : SYNCED_TABLES) {
			db.delete(table, "test_id = ?", new String[] { testId });
		}
	}

	/** Adds a row of the test's synced figures to the table; values hold its other columns. */
	public void insertSyncedFigures(String table, String testId, ContentValues values) {
		values.put("test_id", testId);
		db.insert(table, null, values);
	}

	/** Stores the percentages of the completed attempts that attempted the question, got it right, got it wrong. */
	public void updateQuestionPercentages(String testId, String questionId, String attempt, String correct,
			String incorrect) {
		ContentValues values = new ContentValues();
		values.put("attempt_percentage", attempt);
		values.put("correct_percentage", correct);
		values.put("incorrect_percentage", incorrect);
		db.update("question_records", values, "test_id = ? AND question_id = ?", new String[] { testId, questionId });
	}
}
