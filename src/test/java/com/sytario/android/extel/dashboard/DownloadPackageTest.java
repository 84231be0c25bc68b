/*
 * Buys package 12 through service.purchase, opens it on the dashboard and runs a full download,
 * then checks every place the download writes to. It reads each test's jsonData.xdata under the
 * app's DownloadedTestsList folder and the figure files, the package row and image URL in
 * PackageDbHelper, the test rows in TestDBHelper, and the instruction saved for test 202. It then
 * checks a tile's downloaded image and builds the downloads grid with frag_id 2 to see one package
 * listed.
 */
package com.sytario.android.extel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.pojo.InstructionPOJO;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Download of a purchased package: files, images, rows and instructions saved; tiles show
 * "downloaded" and the downloads screen lists the package.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPackageTest {
	@Rule
	public final ServiceRule service = new ServiceRule("501", "asha@example.com");

	@Test
	public void downloadSavesEveryTestOfThePackage() throws Exception {
		// The purchase is made before openPackage, so the package is loaded as purchased and
		// Download is allowed.
		service.purchase("501", "12");
		DashboardActivity activity = AppTestSupport.openPackage(1);
		AppTestSupport.download(activity);

		File folder = new File(activity.getFilesDir(), "DownloadedTestsList");
		// Each of the package's three tests gets its own folder named by test id, and each saved
		// file must hold two sections.
		for (String id : new String[] { "201", "202", "203" }) {
			JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(
					new File(folder, id + "/jsonData.xdata").toPath()), "UTF-8")).getAsJsonObject();
			assertEquals(2, file.getAsJsonArray("sections").size());
		}
		// The figure of test 201 must have bytes, while for 203 only the file's existence is
		// checked.
		assertTrue(Files.readAllBytes(new File(folder, "201/fig_block.png").toPath()).length > 0);
		assertTrue(new File(folder, "203/fig_block.png").exists());

		PackageDbHelper packageDb = new PackageDbHelper(activity);
		assertEquals("[12]", packageDb.getDownloadePackagesList().toString());
		packageDb.open();
		// The stored image address is the stub's own URL plus the image path, so it depends on
		// where the stub listens.
		assertEquals(service.stub.url() + "images/pkg12.png", packageDb.getPackageImage("JEE Main Mock Pack"));
		packageDb.close();
		TestDBHelper testDb = new TestDBHelper(activity);
		testDb.open();
		Cursor tests = testDb.getPackageTests("12");
		// All three tests are stored under package id 12; the first row is read for its name and
		// time.
		assertEquals(3, tests.getCount());
		tests.moveToFirst();
		assertEquals("JEE Mock Test 1", tests.getString(tests.getColumnIndex("test_name")));
		assertEquals("30", tests.getString(tests.getColumnIndex("time_left")));
		tests.close();
		testDb.close();
		// The expected text is the instruction field of element 3 of the stub's tests array,
		// compared with what InstructionPOJO reads from the database for test 202.
		assertEquals(service.stub.data.getAsJsonArray("tests").get(3).getAsJsonObject().get("instruction").getAsString(),
				InstructionPOJO.getInstructionFormDB(activity, "202"));
		assertEquals(R.drawable.downloaded, shadowOf(MyTestsTest.tile(activity, R.id.test_details_txtview_12)
				.getDrawable()).getCreatedFromResId());

		// frag_id 2 makes the container show the downloads grid.
		EduwizardsContainer downloads = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent().putExtra("frag_id", 2)).setup().get();
		// With exactly one downloaded package, the first grid slot is visible and the second is
		// invisible.
		assertEquals(View.VISIBLE, downloads.findViewById(R.id.downloads_ImageView11).getVisibility());
		assertEquals(View.INVISIBLE, downloads.findViewById(R.id.downloads_ImageView12).getVisibility());
	}
}
