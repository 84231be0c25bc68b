/*
 * Robolectric test of the Reports list on the home screen. The list shows only tests that have an
 * attempt: of two stored tests, only the taken one appears. Opening a list entry starts the result
 * screen with the report list as its previous screen. Back from that result returns to the
 * container showing the same list.
 */
package com.sytario.android.extel.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.EduWizardActivity;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.adapters.TestDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	@Test
	public void reportsListTheTestsTakenAndOpenTheirResult() throws Exception {
		OfflineFixture.install();
		// Adds a second test to the package that is never taken, so the list has something it must
		// leave out.
		TestDBHelper tests = new TestDBHelper(RuntimeEnvironment.getApplication());
		tests.open();
		tests.insertTest("302", "Not taken", "31", "10", "");
		tests.close();
		OfflineFixture.take(2, 1, 0);
		AppTestSupport.logIn("501", "s@example.com");
		EduWizardActivity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		home.findViewById(R.id.home_reports_btn).performClick();
		EduwizardsContainer host = AppTestSupport.follow(home, EduwizardsContainer.class);

		ListView list = host.findViewById(R.id.report_list);
		// One entry, although two tests are stored.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Mock", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent result = shadowOf(host).getNextStartedActivity();
		assertEquals(true, host.isFinishing());
		// As in the summary's intent, except that the previous-screen value names the reports
		// fragment.
		assertEquals("Bundle[{correct_answer=1, incorrect_answer=1, testname=Mock, status=c, testid=301, total_ques=3,"
				+ " attempted=2, isSDCARD=false, notAttempted=1, PREVIOUS_ACTIVITY=ReportFragment}]",
				result.getExtras().toString());

		OfflineViewResultActivity a = Robolectric.buildActivity(OfflineViewResultActivity.class, result).setup().get();
		// Back from a result opened from the reports returns to the container with fragment id 6,
		// which shows the list again.
		a.onBackPressed();
		host = AppTestSupport.follow(a, EduwizardsContainer.class);
		assertEquals(6, host.getIntent().getIntExtra("frag_id", 0));
		assertEquals(1, ((ListView) host.findViewById(R.id.report_list)).getAdapter().getCount());
	}
}
