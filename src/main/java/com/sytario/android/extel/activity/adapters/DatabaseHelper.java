/*
 * Creates the schema of the app's local SQLite database when the database is first created:
 * SQLiteOpenHelper calls onCreate then, and each TABLES entry is run as a CREATE TABLE statement.
 * The same class also serves the SD card copy through the constructor that takes a name, which
 * DatabaseHelperSD calls with a full path ending in DATABASE_NAME. With the version fixed at 1 and
 * onUpgrade empty, this class leaves the schema of an existing file as it is.
 */
package com.sytario.android.extel.activity.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database on internal storage: downloaded packages and tests, the offline attempts and
 * the result figures fetched by a sync. Column names are the ones the screens read.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * File name of the internal database; DatabaseHelperSD appends it to the SD card path, so both
	 * stores use the same name.
	 */
	static final String DATABASE_NAME = "extel.db";
	/**
	 * Each entry is the text after CREATE TABLE, a table name with its column list. The figure
	 * tables have no primary key, so repeated inserts add duplicate rows, and
	 * DatabaseHandler.deleteSyncedFigures clears a test's rows before a new sync. In
	 * question_records, _id AUTOINCREMENT gives the file order the queries sort by, and
	 * option_choose defaults to '', which DatabaseHandler counts as not attempted.
	 */
	private static final String[] TABLES = {
			"packages (package_id TEXT PRIMARY KEY, package_name TEXT, package_image TEXT)",
			"tests (test_id TEXT PRIMARY KEY, test_name TEXT, package_id TEXT, time_left TEXT, instruction TEXT,"
					+ " status TEXT DEFAULT 'n', submitted_on TEXT, stu_id TEXT, isSynced TEXT DEFAULT 'no', sync_date TEXT)",
			"test_view_ids (view_id INTEGER, test_id TEXT, owner INTEGER)",
			"test_payments (test_id TEXT PRIMARY KEY, payment TEXT)",
			"question_records (_id INTEGER PRIMARY KEY AUTOINCREMENT, test_id TEXT, question_id TEXT, section_id TEXT,"
					+ " section_name TEXT, level_name TEXT, rightOption TEXT, option_choose TEXT DEFAULT '', marked TEXT DEFAULT '0',"
					+ " questions_marks TEXT, questions_negativemarks TEXT, question_time TEXT DEFAULT '0',"
					+ " attempt_percentage TEXT DEFAULT '', correct_percentage TEXT DEFAULT '', incorrect_percentage TEXT DEFAULT '')",
			"offline_sync (test_id TEXT, max_marks TEXT, my_marks TEXT, tot_students TEXT, overall_rank TEXT,"
					+ " overall_percentile TEXT, submitted_On TEXT)",
			"ranks (test_id TEXT, TopperName TEXT, TopperScore TEXT)",
			"section_performance (test_id TEXT, section_name TEXT, my_marks TEXT, total_marks TEXT, avg_marks TEXT,"
					+ " toppers_marks TEXT)",
			"section_comparision (test_id TEXT, TopperName TEXT, Section1 TEXT, Section2 TEXT, Section3 TEXT,"
					+ " Section4 TEXT, Section5 TEXT)",
			"difficulty (test_id TEXT, mymarksEasy TEXT, totalmarksEasy TEXT, avgmarksEasy TEXT, toppersmarksEasy TEXT,"
					+ " mymarksMedium TEXT, totalmarksMedium TEXT, avgmarksMedium TEXT, toppersmarksMedium TEXT,"
					+ " mymarksHard TEXT, totalmarksHard TEXT, avgmarksHard TEXT, toppersmarksHard TEXT)",
			"difficulty_topper (test_id TEXT, userName TEXT, easyScore TEXT, mediumScore TEXT, hardScore TEXT)",
			"negative_marking (test_id TEXT, negativeEasy TEXT, negativeMedium TEXT, negativeHard TEXT)",
			"negative_marking_topper (test_id TEXT, nTopperName TEXT, nTopperEasy TEXT, nTopperMedium TEXT,"
					+ " nTopperHard TEXT)" };

	public DatabaseHelper(Context context) {
		this(context, DATABASE_NAME);
	}

	DatabaseHelper(Context context, String name) {
		// Schema version 1 with no cursor factory; because onUpgrade does nothing, an edited
		// TABLES list only affects databases created afterwards.
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("CREATE TABLE " + table);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
