package com.sytario.android.extel.activity.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytario.android.extel.activity.pojo.Contact;

import java.util.ArrayList;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class DatabaseHandler {
	private DatabaseHelper helper;
	SQLiteDatabase db;

	public DatabaseHandler(Context context) {
		this(new DatabaseHelper(context));
	}

	DatabaseHandler(DatabaseHelper helper) {
		this.helper = helper;
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public Cursor getOfflineSync(String testId) { return null; }
	public Cursor getMyMarks(String testId) { return null; }
	public Cursor getRanks(String testId) { return null; }
	public Cursor getQuesRecordList(String testId) { return null; }
	public Cursor getSectionList(String testId) { return null; }
	public int getSectionTotalCount(Contact contact) { return 0; }
	public int getSectionTotalCorrectCount(Contact contact) { return 0; }
	public int getSectionTotalInCorrectCount(Contact contact) { return 0; }
	public int getSectionTotalNotAttempedCount(Contact contact) { return 0; }
	public Cursor getSectionPerformance(String testId) { return null; }
	public Cursor getSectionComparision(String testId) { return null; }
	public Cursor getDifficulty(String testId) { return null; }
	public Cursor getDifficultyTopper(String testId) { return null; }
	public Cursor getNegativeMarking(String testId) { return null; }
	public Cursor getNegativeMarkingTopper(String testId) { return null; }
	public String getOptionChoose2(String questionId) { return ""; }
	public ArrayList<String> getQuestionTime(Contact contact) { return null; }
}
