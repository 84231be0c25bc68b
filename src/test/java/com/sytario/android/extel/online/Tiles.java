package com.sytario.android.extel.online;

import android.support.v4.app.FragmentActivity;

import com.sytario.android.extel.activity.DashboardActivityData;
import com.sytario.android.extel.fragments.MyTestDetailsFragment;
import com.sytario.android.extel.servicepojo.StudentTestListPOJO;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/**
 * The test tiles of the "Free" package as the dashboard shows them, in a plain host.
 */
class Tiles {
	/** A host showing one tile: the test, its status and the student's given test id. */
	static FragmentActivity show(String testId, String name, String status, String givenTestId) {
		DashboardActivityData.setPackageID("11");
		DashboardActivityData.setPackage_name("Free");
		StudentTestListPOJO test = new StudentTestListPOJO();
		test.setTestId(testId);
		test.setTestName(name);
		test.settStatus(status);
		test.setGivenTestId(givenTestId);
		ArrayList<StudentTestListPOJO> tests = new ArrayList<StudentTestListPOJO>();
		tests.add(test);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MyTestDetailsFragment(0, tests, true)).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}
}
