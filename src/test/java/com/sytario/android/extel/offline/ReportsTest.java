package com.sytario.android.extel.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.fragments.ReportFragment;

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
		TestDBHelper tests = new TestDBHelper(RuntimeEnvironment.getApplication());
		tests.open();
		tests.insertTest("302", "Not taken", "31", "10", "");
		tests.close();
		OfflineFixture.take(2, 1, 0);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReportFragment()).commit();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = host.findViewById(R.id.report_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Mock", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent result = shadowOf(host).getNextStartedActivity();
		assertEquals("Bundle[{correct_answer=1, incorrect_answer=1, testname=Mock, status=c, testid=301, total_ques=3,"
				+ " attempted=2, isSDCARD=false, notAttempted=1, PREVIOUS_ACTIVITY=ReportFragment}]",
				result.getExtras().toString());

		OfflineViewResultActivity a = Robolectric.buildActivity(OfflineViewResultActivity.class, result).setup().get();
		a.onBackPressed();
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(EduwizardsContainer.class.getName(), back.getComponent().getClassName());
		assertEquals(6, back.getIntExtra("frag_id", 0));
	}
}
