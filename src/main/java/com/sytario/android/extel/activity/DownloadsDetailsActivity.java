/*
 * Finds the package's id by its name in the package database, then reads that package's test rows
 * from the test database and lists them. The isSDCARD extra picks the SD-card helper classes for
 * both databases and is passed on to the next screen. The test database stays open for the
 * screen's life and is closed in onDestroy.
 */
package com.sytario.android.extel.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.PackageDbHelperSD;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;

/**
 * The downloaded tests of a package (extra package_name, else the dashboard's package): a test
 * not taken opens its instructions, a taken one its result.
 */
public class DownloadsDetailsActivity extends Activity {
	private boolean isSDCARD;
	private TestDBHelper db;
	/**
	 * Each entry is {test_id, test_name, status, time_left} in the cursor's order, so a list
	 * position indexes the same test in names and tests.
	 */
	private ArrayList<String[]> tests = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloads_details);
		isSDCARD = getIntent().getBooleanExtra("isSDCARD", false);
		String name = getIntent().getStringExtra("package_name");
		if (name == null) {
			name = DashboardActivityData.getPackage_name();
		}
		((TextView) findViewById(R.id.downloads_details_title)).setText(name);
		PackageDbHelper packages = isSDCARD ? new PackageDbHelperSD(this) : new PackageDbHelper(this);
		packages.open();
		String packageId = packages.getPackageId(name);
		packages.close();
		db = isSDCARD ? new TestDBHelperSD(this) : new TestDBHelper(this);
		db.open();
		Cursor cursor = db.getPackageTests(packageId);
		ArrayList<String> names = new ArrayList<String>();
		while (cursor.moveToNext()) {
			String[] test = { cursor.getString(cursor.getColumnIndex("test_id")),
					cursor.getString(cursor.getColumnIndex("test_name")),
					cursor.getString(cursor.getColumnIndex("status")),
					cursor.getString(cursor.getColumnIndex("time_left")) };
			tests.add(test);
			// A status of "c", in either letter case, marks a submitted test; any other non-null
			// status, an empty one included, is offered to start.
			names.add(test[1] + (test[2].equalsIgnoreCase("c") ? " - View result" : " - Start"));
		}
		cursor.close();
		ListView list = (ListView) findViewById(R.id.downloads_details_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openTest(tests.get(position));
			}
		});
	}

	private void openTest(String[] test) {
		Intent intent;
		if (test[2].equalsIgnoreCase("c")) {
			intent = TestSummaryActivity.resultIntent(this, test[0], test[1], "1");
		} else {
			StudentInfo.setTestName(test[1]);
			intent = new Intent(this, OfflineInstructionScreen.class);
			intent.putExtra("testid", test[0]);
			intent.putExtra("testname", test[1]);
			intent.putExtra("status", test[2]);
			intent.putExtra("time_left", test[3]);
		}
		// Both branches carry isSDCARD, so the next screen reads the same storage this list came
		// from.
		intent.putExtra("isSDCARD", isSDCARD);
		startActivity(intent);
		// The result screen, and the instruction screen on the SD card, start this screen again on
		// back; the instruction screen on internal storage comes back to this one.
		if (isSDCARD || test[2].equalsIgnoreCase("c")) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed here, not after the query, because db was opened in onCreate and is kept for the
		// whole life of the screen.
		db.close();
	}
}
