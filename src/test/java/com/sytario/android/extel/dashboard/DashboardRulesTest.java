/*
 * Runs two dashboard scenarios against the service stub held by the rule. Each scenario drives a
 * DashboardActivity opened through AppTestSupport. The first taps Download on an unpurchased
 * package and checks the refusal toast and that the stub got no question-list request. It then
 * writes the package row into PackageDbHelper by hand and reselects the package to read its tiles.
 * The second checks that the package list is locked while a download runs, and that Download only
 * comes back once the newly chosen package's tests are shown.
 */
package com.sytario.android.extel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A package with paid tests that is not purchased: Download is refused, and offered only once the
 * package's own tests are shown; once downloaded (its purchase gone) its tiles show downloaded, the
 * paid one dimmed, without a crash. No package is chosen while a download runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {
	/**
	 * JUnit applies this rule around each test method, and both tests read its stub, including the
	 * requests it has received.
	 */
	@Rule
	public final ServiceRule service = new ServiceRule("501", "asha@example.com");

	@Test
	public void unpurchasedPackageIsNotDownloadedAndShowsWhenDownloaded() throws Exception {
		DashboardActivity activity = AppTestSupport.openPackage(1);
		activity.findViewById(R.id.dashboard_download_button).performClick();
		assertEquals("Purchase this package to download it.", ShadowToast.getTextOfLatestToast());
		// A refusal sends nothing, so there is no event to wait on; a fixed half second gives any
		// stray background request time to reach the stub before the check.
		final long end = System.currentTimeMillis() + 500;
		AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
		// Every received request is checked, and none may have the action that fetches a test's
		// question list, since such a request would mean the download started despite the refusal.
		for (JsonObject request : service.stub.received) {
			assertTrue(!request.get("action").getAsString().equals("getQuestionListFromTest_id"));
		}

		PackageDbHelper db = new PackageDbHelper(activity);
		db.open();
		// Inserting the package row directly, with an empty image string, makes the package count
		// as downloaded without running a download.
		db.insertPackage("12", "JEE Main Mock Pack", "");
		db.close();
		// Choosing the same position again reloads the tiles, so they reflect the row just
		// written.
		AppTestSupport.choosePackage(activity, 1);
		assertEquals(R.drawable.downloaded, shadowOf(MyTestsTest.tile(activity, R.id.test_details_txtview_11)
				.getDrawable()).getCreatedFromResId());
		// A delta of 0 demands exact floats: the first tile keeps alpha 1 while the paid second
		// tile stays dimmed at 0.4, even though the package now counts as downloaded.
		assertEquals(1f, MyTestsTest.tile(activity, R.id.test_details_txtview_11).getAlpha(), 0);
		assertEquals(0.4f, MyTestsTest.tile(activity, R.id.test_details_txtview_12).getAlpha(), 0);
	}

	@Test
	public void downloadActsOnlyOnTheShownPackagesOwnTests() throws Exception {
		DashboardActivity activity = AppTestSupport.openPackage(0);
		View download = activity.findViewById(R.id.dashboard_download_button);
		ListView packages = activity.findViewById(R.id.dashboard_packages_list);
		download.performClick();
		// The list is disabled as soon as Download is clicked, so no other package can be chosen
		// while the download runs.
		assertFalse(packages.isEnabled());
		// Polls until the download ends and re-enables the list.
		AppTestSupport.waitFor(packages::isEnabled);
		shadowOf(packages).performItemClick(1);
		// Right after the switch, the new package's tests are not loaded yet, so Download is
		// hidden and the pager has no adapter.
		assertFalse(download.isShown());
		assertEquals(null, ((ViewPager) activity.findViewById(R.id.dashboard_pager)).getAdapter());
		// Download reappears only once the chosen package's own tests are shown, so the click
		// below acts on package 1 and is refused.
		AppTestSupport.waitFor(download::isShown);
		download.performClick();
		assertEquals("Purchase this package to download it.", ShadowToast.getTextOfLatestToast());
		// Only package 11 from the first download is recorded, and the refused package adds
		// nothing.
		assertEquals("[11]", new PackageDbHelper(activity).getDownloadePackagesList().toString());
	}
}
