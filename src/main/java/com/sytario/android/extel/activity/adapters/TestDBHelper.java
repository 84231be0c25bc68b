/*
 * Reads and writes the tests table through the db field that DatabaseAdapter.open sets, so open
 * must run before any method here. Inserts replace any row with the same test_id. Updates change
 * only the listed columns of the row with that test_id and return the number of rows changed.
 */
package com.sytario.android.extel.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The downloaded tests: one row a test, with its package, time, instructions, status and sync
 * state.
 */
public class TestDBHelper extends DatabaseAdapter {

	public TestDBHelper(Context context) {
		this(new DatabaseHelper(context));
	}

	TestDBHelper(DatabaseHelper helper) {
		super(helper);
	}

	public long insertTest(String testId, String testName, String packageId, String timeLeft, String instruction) {
		ContentValues values = new ContentValues();
		values.put("test_id", testId);
		values.put("test_name", testName);
		values.put("package_id", packageId);
		values.put("time_left", timeLeft);
		values.put("instruction", instruction);
		// CONFLICT_REPLACE deletes the old row before inserting, so a re-inserted test gets status
		// 'n' and isSynced 'no' again, and submitted_on, stu_id and sync_date become null.
		return db.insertWithOnConflict("tests", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public Cursor getTest(String testId) {
		// The cursor is returned open; the caller closes it, as InstructionPOJO does.
		return db.query("tests", null, "test_id = ?", new String[] { testId }, null, null, null);
	}

	public Cursor getPackageTests(String packageId) {
		// Ordered by rowid, which follows the order the rows were inserted.
		return db.query("tests", null, "package_id = ?", new String[] { packageId }, null, null, "rowid");
	}

	/** The tests taken offline (status "c"). */
	public Cursor getTakenTests() {
		return db.query("tests", null, "status = ?", new String[] { "c" }, null, null, "rowid");
	}

	/**
	 * Records a submitted attempt.
	 */
	public int updateStatus(String testId, String status, String submittedOn, String stuId) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		values.put("submitted_on", submittedOn);
		values.put("stu_id", stuId);
		// Returns 0 when no test has this id; no row is created then.
		return db.update("tests", values, "test_id = ?", new String[] { testId });
	}

	public int updateSync(String testId, String isSynced, String date) {
		ContentValues values = new ContentValues();
		values.put("isSynced", isSynced);
		values.put("sync_date", date);
		return db.update("tests", values, "test_id = ?", new String[] { testId });
	}
}
