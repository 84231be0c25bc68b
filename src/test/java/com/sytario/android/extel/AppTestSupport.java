package com.sytario.android.extel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.utils.StudentInfo;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.WebServiceStub;

/**
 * Shared by the tests: the web service stand-in, waiting for background replies, logging in,
 * following to the next screen, reading a text, and choosing and downloading a package on My Tests.
 */
public class AppTestSupport {

	/** Starts the stand-in on a free port of 127.0.0.1 and points the app at it. */
	public static WebServiceStub startService() throws Exception {
		WebServiceStub stub = WebServiceStub.start(0);
		System.setProperty("extel.service.url", stub.url());
		return stub;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting");
			}
			Thread.sleep(10);
		}
	}

	/** Stores the student as logged in, as the login screen does. */
	public static void logIn(String userId, String email) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE).edit()
				.putString(context.getString(R.string.Pref_stuID_Key), userId)
				.putString(context.getString(R.string.Pref_usrname_Key), email).commit();
		StudentInfo.setUSER_ID(userId);
	}

	/** Builds the screen the activity started last, after checking that it is of the class. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The text of the view with the id in the parent. */
	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of the view with the id on the screen. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens My Tests and chooses the package at the position (0 "Free", 1 "JEE Main Mock Pack"). */
	public static DashboardActivity openPackage(int position) throws Exception {
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		choosePackage(dashboard, position);
		return dashboard;
	}

	/** Clicks the package at the position once the list has come, and waits for its tests' tiles. */
	public static void choosePackage(DashboardActivity dashboard, int position) throws Exception {
		ListView packages = dashboard.findViewById(R.id.dashboard_packages_list);
		waitFor(() -> packages.getAdapter() != null);
		waitForNewTiles(dashboard, () -> shadowOf(packages).performItemClick(position));
	}

	/** Clicks Download and waits for the tiles shown anew when the package is saved. */
	public static void download(DashboardActivity dashboard) throws Exception {
		waitForNewTiles(dashboard, () -> dashboard.findViewById(R.id.dashboard_download_button).performClick());
	}

	private static void waitForNewTiles(DashboardActivity dashboard, Runnable click) throws Exception {
		ViewPager pager = dashboard.findViewById(R.id.dashboard_pager);
		Object shown = pager.getAdapter();
		click.run();
		waitFor(() -> pager.getAdapter() != shown && pager.getAdapter() != null);
	}
}
