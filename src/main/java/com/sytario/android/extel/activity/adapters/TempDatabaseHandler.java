package com.sytario.android.extel.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Maps the test tiles' view ids to test ids, each row kept for the screen (context) that made it,
 * and keeps each test's payment ("p" paid, "f" free) from the test list.
 */
public class TempDatabaseHandler extends DatabaseAdapter {
	private int owner;

	public TempDatabaseHandler(Context context) {
		super(new DatabaseHelper(context));
		owner = System.identityHashCode(context);
	}

	public long insertIntoTestIDTable(String testId, int viewId) {
		ContentValues values = new ContentValues();
		values.put("view_id", viewId);
		values.put("test_id", testId);
		values.put("owner", owner);
		return db.insert("test_view_ids", null, values);
	}

	public String getTestIdByViewID(int viewId) {
		return getString("test_view_ids", "test_id", "view_id = ?", String.valueOf(viewId), null);
	}

	public long setTestPayment(String testId, String payment) {
		ContentValues values = new ContentValues();
		values.put("test_id", testId);
		values.put("payment", payment);
		return db.insertWithOnConflict("test_payments", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The test's payment, "" when unknown.
	 */
	public String getTestPayment(String testId) {
		return testId == null ? "" : getString("test_payments", "payment", "test_id = ?", testId, "");
	}

	/**
	 * Clears the view ids of its own screen's tiles.
	 */
	public int clearData() {
		return db.delete("test_view_ids", "owner = ?", new String[] { String.valueOf(owner) });
	}

	private String getString(String table, String column, String where, String arg, String otherwise) {
		Cursor cursor = db.query(table, new String[] { column }, where, new String[] { arg }, null, null, null);
		try {
			return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : otherwise;
		} finally {
			cursor.close();
		}
	}
}
