package com.sytario.android.extel.activity.adapters;

import android.database.sqlite.SQLiteDatabase;

/**
 * Opens and closes the local database (internal or SD card) for the classes that read and write
 * its tables.
 */
public class DatabaseAdapter {
	private DatabaseHelper helper;
	SQLiteDatabase db;

	DatabaseAdapter(DatabaseHelper helper) {
		this.helper = helper;
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}
}
