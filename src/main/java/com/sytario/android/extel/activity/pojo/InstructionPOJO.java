package com.sytario.android.extel.activity.pojo;

import android.content.Context;
import android.database.Cursor;

import com.sytario.android.extel.activity.adapters.TestDBHelper;

/**
 * The instructions of a downloaded test.
 */
public class InstructionPOJO {

	/**
	 * The test's instruction HTML from the internal database, "" when there is none.
	 */
	public static String getInstructionFormDB(Context context, String testId) {
		TestDBHelper db = new TestDBHelper(context);
		db.open();
		Cursor cursor = db.getTest(testId);
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("instruction")) : "";
		} finally {
			cursor.close();
			db.close();
		}
	}
}
