package com.sytario.android.extel.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sytario.android.extel.activity.pojo.Contact;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;

/**
 * The offline attempts (question_records) and the result figures a sync stores beside them. Every
 * figure table is read by test id; before a sync its cursor is empty.
 */
public class DatabaseHandler {
	private static final String ATTEMPTED = "option_choose != ''";
	private static final String CORRECT = ATTEMPTED + " AND option_choose = rightOption";
	private static final String INCORRECT = ATTEMPTED + " AND option_choose != rightOption";
	private DatabaseHelper helper;
	SQLiteDatabase db;

	public DatabaseHandler(Context context) {
		this(new DatabaseHelper(context));
	}

	DatabaseHandler(DatabaseHelper helper) {
		this.helper = helper;
	}

	/** The handler on the SD card's database when FragmentUtils.getSdCardState(), else internal; opened. */
	public static DatabaseHandler openFor(Context context) {
		DatabaseHandler handler = FragmentUtils.getSdCardState() ? new DatabaseHandlerSD(context)
				: new DatabaseHandler(context);
		handler.open();
		return handler;
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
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

	public Cursor getSectionPerformance(String testId) {
		return byTest("section_performance", testId);
	}

	public Cursor getSectionComparision(String testId) {
		return byTest("section_comparision", testId);
	}

	public Cursor getDifficulty(String testId) {
		return byTest("difficulty", testId);
	}

	public Cursor getDifficultyTopper(String testId) {
		return byTest("difficulty_topper", testId);
	}

	public Cursor getNegativeMarking(String testId) {
		return byTest("negative_marking", testId);
	}

	public Cursor getNegativeMarkingTopper(String testId) {
		return byTest("negative_marking_topper", testId);
	}

	/** The option chosen for the question in its latest attempt, "" if none. */
	public String getOptionChoose2(String questionId) {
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

	/** Starts a new attempt at the test: its earlier question rows go. */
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
				+ INCORRECT + " THEN 1 END) AS incorrect, TOTAL(CASE WHEN " + CORRECT + " THEN questions_marks WHEN "
				+ INCORRECT + " THEN -ABS(questions_negativemarks) END) AS marks, TOTAL(questions_marks) AS max_marks"
				+ " FROM question_records WHERE test_id = ?", new String[] { testId });
		c.moveToFirst();
		return c;
	}
}
