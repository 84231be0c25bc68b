/*
 * Builds the list of tests taken offline from the local database and shows it with the built-in
 * two-line row layout. The database on the SD card is used when a real, mounted card is present,
 * otherwise the one in app storage. Tapping a row opens that test's result through
 * TestSummaryActivity, naming this screen as the caller.
 */
package com.sytario.android.extel.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.TestSummaryActivity;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports: the tests taken offline; a row opens its result.
 */
public class ReportFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.report_fragment, container, false);
		final ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// Emulated storage counts as no card, so a phone without a card reads the app-storage
		// database.
		TestDBHelper helper = FragmentUtils.getSdCardState() ? new TestDBHelperSD(getActivity())
				: new TestDBHelper(getActivity());
		helper.open();
		Cursor tests = helper.getTakenTests();
		// The whole cursor is read on the main thread, and the cursor and helper are closed right
		// after, so the rows list is the only copy kept.
		while (tests.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("test_id", tests.getString(tests.getColumnIndex("test_id")));
			row.put("test_name", tests.getString(tests.getColumnIndex("test_name")));
			row.put("submitted_on", "Submitted on " + tests.getString(tests.getColumnIndex("submitted_on")));
			rows.add(row);
		}
		tests.close();
		helper.close();
		ListView list = (ListView) v.findViewById(R.id.report_list);
		// With no taken tests the rows list is empty and the report_empty view shows instead.
		list.setEmptyView(v.findViewById(R.id.report_empty));
		list.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2, new String[] {
				"test_name", "submitted_on" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes rows directly because the adapter was built on this same list
				// in the same order.
				HashMap<String, String> row = rows.get(position);
				startActivity(TestSummaryActivity.resultIntent(getActivity(), row.get("test_id"), row.get("test_name"),
						"ReportFragment"));
				// The result's back opens the reports again.
				getActivity().finish();
			}
		});
		return v;
	}
}
