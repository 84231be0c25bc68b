/*
 * With a mounted, non-emulated external storage, downloads package 0 and checks that its file lies
 * under the card path from FragmentUtils. It then follows the downloads grid to
 * DownloadsDetailsActivity with isSDCARD true, on to OfflineInstructionScreen, whose page shows
 * the question count, and on to OfflineQuestionActivity. Submitting the test marks it completed in
 * the card's test database, read back through TestDBHelperSD.
 */
package com.sytario.android.extel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.ListView;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.extel.activity.DownloadsDetailsActivity;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.OfflineInstructionScreen;
import com.sytario.android.extel.activity.OfflineQuestionActivity;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.utils.FragmentUtils;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * With an SD card, a download goes to the card's folder and database, and the downloads, the
 * instructions and the test screen read it there.
 */
@RunWith(RobolectricTestRunner.class)
public class SdCardTest {
	@Rule
	public final ServiceRule service = new ServiceRule("501", "asha@example.com");

	@Test
	public void downloadedTestIsKeptAndTakenFromTheCard() throws Exception {
		// The storage state is set before the dashboard opens, so the download picks the card.
		ShadowEnvironment.setExternalStorageState("mounted");
		ShadowEnvironment.setIsExternalStorageEmulated(false);
		DashboardActivity dashboard = AppTestSupport.openPackage(0);
		AppTestSupport.download(dashboard);
		// Package 0's test 101 is saved under the card path, in the same folder layout as in app
		// storage.
		assertTrue(new File(FragmentUtils.getSdcardPath(dashboard), "DownloadedTestsList/101/jsonData.xdata").exists());
		// Package 11 is the one listed as downloaded.
		assertEquals("[11]", new PackageDbHelper(dashboard).getDownloadePackagesList().toString());

		EduwizardsContainer downloads = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent().putExtra("frag_id", 2)).setup().get();
		downloads.findViewById(R.id.downloads_ImageView11).performClick();
		DownloadsDetailsActivity details = AppTestSupport.follow(downloads, DownloadsDetailsActivity.class);
		assertEquals(true, details.getIntent().getBooleanExtra("isSDCARD", false));
		ListView list = details.findViewById(R.id.downloads_details_list);
		// The details list shows the package's two downloaded tests.
		assertEquals(2, list.getAdapter().getCount());
		// Position 0 is test 101, not yet taken, so its instructions open and the details screen
		// finishes.
		shadowOf(list).performItemClick(0);
		OfflineInstructionScreen instructions = AppTestSupport.follow(details, OfflineInstructionScreen.class);
		assertTrue(details.isFinishing());
		// The instruction page built from the card's data lists six questions.
		assertTrue(shadowOf((WebView) instructions.findViewById(R.id.webview_data)).getLastLoadData().data
				.contains("<li>No. of Questions:6</li>"));
		instructions.findViewById(R.id.instruction_start_button).performClick();
		OfflineQuestionActivity test = AppTestSupport.follow(instructions, OfflineQuestionActivity.class);
		// The first question screen shows number 1 with its section name.
		assertEquals("Question 1 (Physics)", AppTestSupport.text(test, R.id.question_number));
		// Submitting at once still completes the test; the card's database must then hold status
		// "c" for 101.
		test.findViewById(R.id.question_submit).performClick();
		TestDBHelperSD tests = new TestDBHelperSD(test);
		tests.open();
		Cursor row = tests.getTest("101");
		// The cursor must be moved to its first row before a column can be read.
		row.moveToFirst();
		assertEquals("c", row.getString(row.getColumnIndex("status")));
		row.close();
		tests.close();
	}
}
