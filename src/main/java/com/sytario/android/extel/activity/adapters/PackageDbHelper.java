package com.sytario.android.extel.activity.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The downloaded packages: id, name and image URL.
 */
public class PackageDbHelper extends DatabaseAdapter {

	public PackageDbHelper(Context context) {
		this(new DatabaseHelper(context));
	}

	PackageDbHelper(DatabaseHelper helper) {
		super(helper);
	}

	public long insertPackage(String packageId, String packageName, String packageImage) {
		ContentValues values = new ContentValues();
		values.put("package_id", packageId);
		values.put("package_name", packageName);
		values.put("package_image", packageImage);
		return db.insertWithOnConflict("packages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The id of the package with this name, or null.
	 */
	public String getPackageId(String packageName) {
		Cursor cursor = db.query("packages", new String[] { "package_id" }, "package_name = ?",
				new String[] { packageName }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The package's image URL, or null when it has none.
	 */
	public String getPackageImage(String packageName) {
		Cursor cursor = db.query("packages", new String[] { "package_image" }, "package_name = ?",
				new String[] { packageName }, null, null, null);
		try {
			String image = cursor.moveToFirst() ? cursor.getString(0) : null;
			return image == null || image.length() == 0 ? null : image;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The ids of the downloaded packages; opens and closes the database itself.
	 */
	public ArrayList<String> getDownloadePackagesList() {
		return getColumn("package_id");
	}

	/**
	 * The names of the downloaded packages; opens and closes the database itself.
	 */
	public ArrayList<String> getDownloadedPackageNames() {
		return getColumn("package_name");
	}

	private ArrayList<String> getColumn(String column) {
		ArrayList<String> list = new ArrayList<String>();
		open();
		Cursor cursor = db.query("packages", new String[] { column }, null, null, null, null, "rowid");
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		close();
		return list;
	}
}
