/*
 * Seeds the package, test and answer tables directly instead of downloading, then drives the
 * downloads screens. The first test goes from the grid through DownloadsDetailsActivity either to
 * OfflineInstructionScreen for an untaken test or to OfflineViewResultActivity for a completed
 * one. Along the way it checks the intent extras and the answer counts. The second fills more
 * packages than one grid page holds and checks that a first-page tile opens its own package. The
 * third writes a package to the card's database, removes the card, and checks that an existing
 * grid, rebuilt, still opens the package from the card.
 */
package com.sytario.android.extel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.DownloadsDetailsActivity;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.OfflineInstructionScreen;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.adapters.DatabaseHelper;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.PackageDbHelperSD;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.utils.StudentInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The downloads: the grid of downloaded packages, a package's downloaded tests; one not taken opens its instructions (from the
 * database), one taken its result with the attempt's counts.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	/**
	 * No user is passed here; the stub is used only for its url(), which serves the package image.
	 */
	@Rule
	public final ServiceRule service = new ServiceRule();

	@Test
	public void downloadedTestsOpenInstructionsOrResult() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageDbHelper packages = new PackageDbHelper(context);
		packages.open();
		// Package 12 is inserted first, so it takes the first tile, as the click below confirms,
		// and it gets the stub's image URL; package 11 has an empty image.
		packages.insertPackage("12", "JEE Main Mock Pack", service.stub.url() + "images/pkg12.png");
		packages.insertPackage("11", "Free", "");
		packages.close();
		TestDBHelper tests = new TestDBHelper(context);
		tests.open();
		// The last argument is the instruction HTML that the instruction screen later loads for
		// that test.
		tests.insertTest("201", "JEE Mock Test 1", "12", "30", "<p>Taken</p>");
		tests.insertTest("203", "JEE Sample Test", "12", "30", "<p>Read this first</p>");
		// Test 201 gets status "c", so the details list treats it as taken; 203 keeps the status
		// it was inserted with, which is passed on as "n".
		tests.updateStatus("201", "c", "05-12-2026", "501");
		tests.close();
		// Answer rows go straight into question_records through DatabaseHelper's writable
		// database.
		SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
		// Each pair is right option then chosen option: 201011 matches (correct), 201021 against
		// 201023 differs (incorrect), and an empty choice is not attempted. That gives 3
		// questions, 2 attempted, 1 not attempted, 1 correct and 1 incorrect, the counts asserted
		// at the end.
		String[][] answers = { { "201011", "201011" }, { "201021", "201023" }, { "201031", "" } };
		for (String[] answer : answers) {
			ContentValues row = new ContentValues();
			row.put("test_id", "201");
			row.put("rightOption", answer[0]);
			row.put("option_choose", answer[1]);
			db.insert("question_records", null, row);
		}
		db.close();

		final EduwizardsContainer grid = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent().putExtra("frag_id", 2)).setup().get();
		// The first tile's picture comes from the stub's URL and arrives later, so the test waits
		// for a drawable before checking the others.
		AppTestSupport.waitFor(() -> ((ImageView) grid.findViewById(R.id.downloads_ImageView11)).getDrawable() != null);
		// Package 11 has no image, so its tile shows the freetest background instead.
		assertEquals(R.drawable.freetest, shadowOf(grid.findViewById(R.id.downloads_ImageView12).getBackground())
				.getCreatedFromResId());
		// Only two packages exist, so the third slot is hidden.
		assertEquals(View.INVISIBLE, grid.findViewById(R.id.downloads_ImageView13).getVisibility());
		grid.findViewById(R.id.downloads_ImageView11).performClick();
		// getNextStartedActivity returns and removes the oldest started intent, so each later call
		// sees a newer one.
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals("JEE Main Mock Pack", intent.getStringExtra("package_name"));
		DownloadsDetailsActivity details = Robolectric.buildActivity(DownloadsDetailsActivity.class, intent).setup().get();
		ListView list = (ListView) details.findViewById(R.id.downloads_details_list);
		// The details list shows the two tests of package 12, with 201 at position 0 and 203 at
		// position 1.
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		Intent start = shadowOf(details).getNextStartedActivity();
		assertEquals(OfflineInstructionScreen.class.getName(), start.getComponent().getClassName());
		assertEquals("203", start.getStringExtra("testid"));
		assertEquals("JEE Sample Test", start.getStringExtra("testname"));
		assertEquals("n", start.getStringExtra("status"));
		assertEquals("30", start.getStringExtra("time_left"));
		// The extra must be present and false, because the rows are in the phone's database; the
		// default true makes a missing extra fail.
		assertTrue(start.hasExtra("isSDCARD") && !start.getBooleanExtra("isSDCARD", true));
		assertEquals("JEE Sample Test", StudentInfo.getTestName());
		// Opening instructions leaves the details screen open, unlike opening a result below.
		assertEquals(false, details.isFinishing());
		OfflineInstructionScreen instructions = Robolectric.buildActivity(OfflineInstructionScreen.class, start).setup().get();
		assertEquals("<p>Read this first</p>",
				shadowOf((WebView) instructions.findViewById(R.id.webview_data)).getLastLoadData().data);

		// A new details screen is built from the same intent, because the first one has already
		// started the instruction screen.
		details = Robolectric.buildActivity(DownloadsDetailsActivity.class, intent).setup().get();
		shadowOf((ListView) details.findViewById(R.id.downloads_details_list)).performItemClick(0);
		Intent result = shadowOf(details).getNextStartedActivity();
		assertEquals(OfflineViewResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("201", result.getStringExtra("testid"));
		assertEquals("c", result.getStringExtra("status"));
		assertEquals("1", result.getStringExtra("PREVIOUS_ACTIVITY"));
		// Opening a result finishes the details screen.
		assertTrue(details.isFinishing());
		// These counts come from the three answer rows written above.
		assertEquals("3", result.getStringExtra("total_ques"));
		assertEquals("2", result.getStringExtra("attempted"));
		assertEquals("1", result.getStringExtra("notAttempted"));
		assertEquals("1", result.getStringExtra("correct_answer"));
		assertEquals("1", result.getStringExtra("incorrect_answer"));
	}

	/** With more than twelve packages the grid has pages; each page's tile opens its own package. */
	@Test
	public void eachPageOpensItsOwnPackages() throws Exception {
		PackageDbHelper packages = new PackageDbHelper(RuntimeEnvironment.getApplication());
		packages.open();
		// Thirteen packages are more than one page of tiles, so the grid gets a second page.
		for (int i = 1; i <= 13; i++) {
			packages.insertPackage("" + i, "Package " + i, "");
		}
		packages.close();
		EduwizardsContainer grid = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent().putExtra("frag_id", 2)).setup().get();
		// The first tile of the first page must open package 1, the first inserted, and not a
		// package from another page.
		grid.findViewById(R.id.downloads_ImageView11).performClick();
		assertEquals("Package 1", shadowOf(grid).getNextStartedActivity().getStringExtra("package_name"));
	}

	/**
	 * A grid of the card's packages keeps its card, also when another grid opens after the card
	 * is gone and when it is made anew (a rotation) without the card.
	 */
	@Test
	public void aGridKeepsItsCardWhenTheCardIsGone() throws Exception {
		// A mounted, non-emulated external storage makes the packages go to the card, through
		// PackageDbHelperSD.
		ShadowEnvironment.setExternalStorageState("mounted");
		ShadowEnvironment.setIsExternalStorageEmulated(false);
		PackageDbHelper packages = new PackageDbHelperSD(RuntimeEnvironment.getApplication());
		packages.open();
		packages.insertPackage("11", "Free", "");
		packages.close();
		Intent downloads = new Intent().putExtra("frag_id", 2);
		ActivityController<EduwizardsContainer> grid = Robolectric.buildActivity(EduwizardsContainer.class, downloads)
				.setup();
		// The card is removed after the first grid is built; the second grid below is built
		// without it.
		ShadowEnvironment.setExternalStorageState("removed");
		Robolectric.buildActivity(EduwizardsContainer.class, downloads).setup();
		// recreate rebuilds the first grid, as on rotation, while the card is absent; its tile
		// must still open the card's package, with isSDCARD true.
		grid.recreate();
		grid.get().findViewById(R.id.downloads_ImageView11).performClick();
		Intent details = shadowOf(grid.get()).getNextStartedActivity();
		assertEquals("Free", details.getStringExtra("package_name"));
		assertTrue(details.getBooleanExtra("isSDCARD", false));
	}
}
