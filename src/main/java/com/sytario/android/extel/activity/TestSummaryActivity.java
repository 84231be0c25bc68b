/*
 * Shows the summary of an offline attempt and keeps the result intent ready for View Result.
 * resultIntent reads the attempt's row and puts its counts into the intent's extras. onCreate
 * builds that intent first, then reads only the marks itself, and fills the summary text from the
 * intent's extras, so the summary and the result show the same counts.
 */
package com.sytario.android.extel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.utils.FragmentUtils;

import java.text.DecimalFormat;

/**
 * The summary of an offline attempt (extras test_id, test_name): total questions, attempted, not
 * attempted, correct, incorrect and marks. View Result opens its result.
 */
public class TestSummaryActivity extends Activity implements OnClickListener {
	/**
	 * Built once in onCreate and started unchanged by onClick.
	 */
	private Intent result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_summary);
		String testId = getIntent().getStringExtra("test_id");
		String testName = getIntent().getStringExtra("test_name");
		result = resultIntent(this, testId, testName, "2");
		DatabaseHandler db = DatabaseHandler.openFor(this);
		Cursor attempt = db.getAttempt(testId);
		DecimalFormat format = new DecimalFormat("#.##");
		// Marks below zero show as 0, and "#.##" keeps at most two decimals without trailing
		// zeros: -1.5 of 50.0 shows "0/50", 12.5 of 40 shows "12.5/40".
		String marks = format.format(Math.max(0, attempt.getFloat(attempt.getColumnIndex("marks")))) + "/"
				+ format.format(attempt.getFloat(attempt.getColumnIndex("max_marks")));
		attempt.close();
		db.close();
		((TextView) findViewById(R.id.summary_test_name)).setText(testName);
		((TextView) findViewById(R.id.summary_figures)).setText("Total questions: "
				+ result.getStringExtra("total_ques") + "\nAttempted: " + result.getStringExtra("attempted")
				+ "\nNot attempted: " + result.getStringExtra("notAttempted") + "\nCorrect: "
				+ result.getStringExtra("correct_answer") + "\nIncorrect: " + result.getStringExtra("incorrect_answer")
				+ "\nMarks: " + marks);
		findViewById(R.id.summary_view_result).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(result);
		// Finishing keeps Back from returning to this summary.
		finish();
	}

	/**
	 * The intent that opens the result of a test taken offline, with the attempt's figures as
	 * OfflineViewResultActivity reads them and the given PREVIOUS_ACTIVITY.
	 */
	public static Intent resultIntent(Context context, String testId, String testName, String previousActivity) {
		// Opens and closes its own handler, so a caller needs only a context.
		DatabaseHandler db = DatabaseHandler.openFor(context);
		Cursor attempt = db.getAttempt(testId);
		int total = attempt.getInt(attempt.getColumnIndex("total"));
		int attempted = attempt.getInt(attempt.getColumnIndex("attempted"));
		Intent intent = new Intent(context, OfflineViewResultActivity.class);
		intent.putExtra("testid", testId);
		intent.putExtra("testname", testName);
		intent.putExtra("status", "c");
		intent.putExtra("total_ques", String.valueOf(total));
		intent.putExtra("attempted", String.valueOf(attempted));
		// Derived, not stored: 30 total and 22 attempted give "8".
		intent.putExtra("notAttempted", String.valueOf(total - attempted));
		intent.putExtra("correct_answer", attempt.getString(attempt.getColumnIndex("correct")));
		intent.putExtra("incorrect_answer", attempt.getString(attempt.getColumnIndex("incorrect")));
		intent.putExtra("PREVIOUS_ACTIVITY", previousActivity);
		// The storage state is read when the intent is built.
		intent.putExtra("isSDCARD", FragmentUtils.getSdCardState());
		attempt.close();
		db.close();
		return intent;
	}
}
