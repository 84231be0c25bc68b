/*
 * Drives unpurchased package 1 through its purchase gate. The paid tile is dimmed and opens a
 * dialog: the negative button starts nothing, and the positive one opens WebViewActivity on the
 * stub's purchase page, which is then fetched over HTTP. The free tile opens
 * InstructionPageActivity and the completed tile opens NativeResultActivity. After
 * service.purchase and a reopen, the paid tile is bright and opens instructions. The activity
 * field is shared with tile(), so each test must assign it first; the second test checks that
 * closing another My Tests screen leaves the first screen's gate in place.
 */
package com.sytario.android.extel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.extel.activity.InstructionPageActivity;
import com.sytario.android.extel.activity.NativeResultActivity;
import com.sytario.android.extel.activity.WebViewActivity;
import com.sytario.android.utils.StudentInfo;

import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The purchase gate of an unpurchased package: paid tests dimmed and asking to purchase, free
 * and completed tests open, also after a second My Tests has closed; a purchase (set by test code
 * only) lifts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseGateTest {
	@Rule
	public final ServiceRule service = new ServiceRule("501", "asha@example.com");
	/**
	 * tile() reads this field, so reassigning it, as after the purchase, points every later tile()
	 * call at the new screen.
	 */
	private DashboardActivity activity;

	@Test
	public void paidTestsAskToPurchaseUntilPurchased() throws Exception {
		activity = AppTestSupport.openPackage(1);
		// The tile order is completed, paid, free: only the paid one is dimmed to 0.4.
		assertEquals(1f, tile(R.id.test_details_txtview_11).getAlpha(), 0);
		assertEquals(0.4f, tile(R.id.test_details_txtview_12).getAlpha(), 0);
		assertEquals(1f, tile(R.id.test_details_txtview_13).getAlpha(), 0);

		// The paid tile shows a dialog instead of starting a screen.
		tile(R.id.test_details_txtview_12).performClick();
		final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Waits until the dialog has closed before checking that nothing was started.
		AppTestSupport.waitFor(() -> !dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		tile(R.id.test_details_txtview_12).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper's pending tasks lets the start of the purchase page take effect
		// before it is followed.
		shadowOf(Looper.getMainLooper()).idle();
		WebViewActivity page = AppTestSupport.follow(activity, WebViewActivity.class);
		assertEquals("VD", page.getIntent().getStringExtra("Vd"));
		String url = shadowOf((WebView) page.findViewById(R.id.purchase_webview)).getLastLoadedUrl();
		// The page URL carries the package id 12 and the user id 501 from the rule as query
		// parameters.
		assertEquals(service.stub.url() + "purchase.php?package_id=12&user_id=501", url);
		// The page is fetched from the stub directly: it must name the package, say it is not
		// purchased and contain no form.
		InputStream in = new URL(url).openStream();
		String html = new String(in.readAllBytes(), "UTF-8");
		in.close();
		assertTrue(html.contains("JEE Main Mock Pack") && html.contains("not purchased") && !html.contains("<form"));

		tile(R.id.test_details_txtview_13).performClick();
		Intent free = shadowOf(activity).getNextStartedActivity();
		assertEquals(InstructionPageActivity.class.getName(), free.getComponent().getClassName());
		assertEquals("JEE Main Mock Pack", free.getStringExtra("package_name"));
		assertEquals("12", free.getStringExtra("package_id"));
		assertEquals(service.stub.url() + "images/pkg12.png", free.getStringExtra("image_url"));
		assertEquals("Physics", free.getStringExtra("section_name"));
		// StudentInfo keeps the chosen test id globally, and the free tile sets it to 203.
		assertEquals("203", StudentInfo.getTestID());

		tile(R.id.test_details_txtview_11).performClick();
		// The result screen starts only after other work finishes, so the test polls with peek,
		// which does not consume the intent, before taking it.
		AppTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(NativeResultActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The completed tile sets the given-test id of that attempt in StudentInfo.
		assertEquals("9001", StudentInfo.getgivenTestId());

		// The purchase only shows after reopening, because the new screen loads the package as
		// purchased.
		service.purchase("501", "12");
		activity = AppTestSupport.openPackage(1);
		assertEquals(1f, tile(R.id.test_details_txtview_12).getAlpha(), 0);
		tile(R.id.test_details_txtview_12).performClick();
		assertEquals(InstructionPageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The now-unlocked paid tile sets the test id to 202.
		assertEquals("202", StudentInfo.getTestID());
	}

	@Test
	public void paidTestAsksToPurchaseAfterASecondMyTestsCloses() throws Exception {
		activity = AppTestSupport.openPackage(1);
		// A second My Tests screen is opened and given a package while the first one stays alive.
		ActivityController<DashboardActivity> second = Robolectric.buildActivity(DashboardActivity.class).setup();
		AppTestSupport.choosePackage(second.get(), 0);
		// The second screen runs through pause, stop and destroy; its teardown must not lift the
		// first screen's gate.
		second.pause().stop().destroy();

		tile(R.id.test_details_txtview_12).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The paid tile on the first screen still starts nothing and shows the purchase dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	private android.view.View tile(int textId) {
		return MyTestsTest.tile(activity, textId);
	}
}
