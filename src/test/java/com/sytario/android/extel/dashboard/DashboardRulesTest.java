package com.sytario.android.extel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.WebServiceStub;

/**
 * A package with paid tests that is not purchased: Download is refused, and once downloaded (its
 * purchase gone) its tiles show downloaded, the paid one dimmed, without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {
	private WebServiceStub stub;

	@Before
	public void setUp() throws Exception {
		stub = AppTestSupport.startService();
		AppTestSupport.logIn("501", "asha@example.com");
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void unpurchasedPackageIsNotDownloadedAndShowsWhenDownloaded() throws Exception {
		final DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		final ListView packages = (ListView) activity.findViewById(R.id.dashboard_packages_list);
		AppTestSupport.waitFor(() -> packages.getAdapter() != null);
		shadowOf(packages).performItemClick(1);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.dashboard_pager);
		AppTestSupport.waitFor(() -> pager.getAdapter() != null);
		activity.findViewById(R.id.dashboard_download_button).performClick();
		assertEquals("Purchase this package to download it.", ShadowToast.getTextOfLatestToast());
		for (JsonObject request : stub.received) {
			assertTrue(!request.get("action").getAsString().equals("getQuestionListFromTest_id"));
		}

		PackageDbHelper db = new PackageDbHelper(activity);
		db.open();
		db.insertPackage("12", "JEE Main Mock Pack", "");
		db.close();
		final Object online = pager.getAdapter();
		shadowOf(packages).performItemClick(1);
		AppTestSupport.waitFor(() -> pager.getAdapter() != online);
		assertEquals(R.drawable.downloaded, shadowOf(MyTestsTest.tile(activity, R.id.test_details_txtview_11)
				.getDrawable()).getCreatedFromResId());
		assertEquals(1f, MyTestsTest.tile(activity, R.id.test_details_txtview_11).getAlpha(), 0);
		assertEquals(0.4f, MyTestsTest.tile(activity, R.id.test_details_txtview_12).getAlpha(), 0);
	}
}
