package com.sytario.android.extel.online;

import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.DashboardActivity;

import org.robolectric.Robolectric;

/**
 * My Tests with the "Free" package chosen: Physics Basics on tile 11, Chemistry Basics on tile 12.
 */
class Tiles {
	static DashboardActivity show() throws Exception {
		final DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		final ListView packages = (ListView) dashboard.findViewById(R.id.dashboard_packages_list);
		waitFor(() -> packages.getAdapter() != null);
		shadowOf(packages).performItemClick(0);
		waitFor(() -> dashboard.findViewById(R.id.test_details_imgview_12) != null);
		return dashboard;
	}
}
