/*
 * Checks the My Tests tiles of DashboardActivity after changing the stub's data before the screen
 * loads it. A paused attempt for test 202 and an empty package 13 are added. Each tile's image
 * follows its test's status: completed shows view result, paused shows continue, untaken shows
 * start. The package without tests hides the tiles and shows the no-record text. The second test
 * recreates the screen and checks that the next choice shows that package's own tiles. The static
 * tile helper is shared with the other dashboard tests.
 */
package com.sytario.android.extel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.DashboardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * My Tests: a package's tests as tiles by status, and "no record" for a package without tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTestsTest {
	@Rule
	public final ServiceRule service = new ServiceRule("501", "asha@example.com");

	@Test
	public void tilesShowEachTestByStatus() throws Exception {
		// The stub data must be changed before openPackage reads it; status "p" for test 202 makes
		// its tile show continue_bg.
		service.stub.data.getAsJsonArray("given_tests").add(JsonParser.parseString(
				"{given_test_id:'9100',test_id:'202',user_id:'501',status:'p',time_left:'900',answers:{}}"));
		// An empty tests array gives a package with nothing to show.
		service.stub.data.getAsJsonArray("packages").add(JsonParser.parseString(
				"{package_id:'13',package_name:'Empty',package_image:'',expired_on:'',tests:[]}"));
		DashboardActivity activity = AppTestSupport.openPackage(1);
		// Three packages: two from the stub's data plus the one added above.
		assertEquals(3, ((ListView) activity.findViewById(R.id.dashboard_packages_list)).getAdapter().getCount());
		assertTile(activity, R.id.test_details_txtview_11, "JEE Mock Test 1", R.drawable.veiw_result_bg);
		assertTile(activity, R.id.test_details_txtview_12, "JEE Mock Test 2", R.drawable.continue_bg);
		assertTile(activity, R.id.test_details_txtview_13, "JEE Sample Test", R.drawable.start_bg);
		assertEquals(View.GONE, activity.findViewById(R.id.mytest_norecord_txt).getVisibility());

		// Position 2 is the added empty package, so the first tile becomes invisible and the
		// no-record text visible.
		AppTestSupport.choosePackage(activity, 2);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.test_details_txtview_11).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mytest_norecord_txt).getVisibility());
	}

	/** My Tests made anew (a rotation) goes on; the package chosen next shows its own tiles. */
	@Test
	public void madeAnewItShowsTheNextPackagesOwnTiles() throws Exception {
		ActivityController<DashboardActivity> screen = Robolectric.buildActivity(DashboardActivity.class).setup();
		AppTestSupport.choosePackage(screen.get(), 1);
		// After recreate, screen.get() returns the new activity, so the next choice goes to the
		// rebuilt screen.
		screen.recreate();
		AppTestSupport.choosePackage(screen.get(), 0);
		// Package 0's first test name must show, not a tile left from package 1 before the
		// rebuild.
		assertEquals("Physics Basics", AppTestSupport.text(screen.get(), R.id.test_details_txtview_11));
	}

	/**
	 * Checks both the name under the tile and the drawable resource the tile image was made from.
	 */
	static void assertTile(DashboardActivity activity, int textId, String name, int image) {
		assertEquals(name, ((TextView) activity.findViewById(textId)).getText().toString());
		assertEquals(image, shadowOf(tile(activity, textId).getDrawable()).getCreatedFromResId());
	}

	/** The tile above the name; the tiles' own ids change when they are shown. */
	static ImageView tile(android.app.Activity activity, int textId) {
		// Takes child 0 of the name view's parent, so it relies on the image being the first child
		// of the same group; this lets the name's fixed id find the tile.
		return (ImageView) ((ViewGroup) activity.findViewById(textId).getParent()).getChildAt(0);
	}
}
