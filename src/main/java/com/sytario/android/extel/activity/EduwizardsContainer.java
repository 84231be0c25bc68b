/*
 * For frag_id 2 the screen is a ViewPager over the downloaded package names, read from the SD-card
 * or the internal database, whichever is chosen once at creation. Any other id puts one fragment
 * into container_frame, and onSignUpSuccessfull swaps it for a fresh profile. An absent frag_id
 * means 3, and any id other than 2, 3 or 4 gives the reports.
 */
package com.sytario.android.extel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.PackageDbHelperSD;
import com.sytario.android.extel.fragments.DownloadsFragment;
import com.sytario.android.extel.fragments.InviteFriendsFragment;
import com.sytario.android.extel.fragments.MyProfileFragment;
import com.sytario.android.extel.fragments.ReportFragment;
import com.sytario.android.utils.FragmentUtils;

import java.util.ArrayList;

/**
 * Hosts the home's screens by frag_id: 2 the downloaded packages in pages of 12, 3 the profile,
 * 4 the invites, 6 the reports.
 */
public class EduwizardsContainer extends FragmentActivity implements MyProfileFragment.OnSignUpSuccessfull {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int fragId = getIntent().getIntExtra("frag_id", 3);
		if (fragId == 2) {
			setContentView(R.layout.downloads_pager);
			final boolean isSDCARD = FragmentUtils.getSdCardState();
			// The names are read once here, so a package downloaded while this pager exists shows
			// only after the screen is made anew.
			final ArrayList<String> names = isSDCARD ? new PackageDbHelperSD(this).getDownloadedPackageNames()
					: new PackageDbHelper(this).getDownloadedPackageNames();
			((ViewPager) findViewById(R.id.downloads_pager)).setAdapter(new FragmentPagerAdapter(
					getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int page) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("isSDCARD", isSDCARD);
					return DownloadsFragment.init(page, new ArrayList<String>(names.subList(page * 12,
							Math.min(names.size(), page * 12 + 12))), bundle);
				}

				@Override
				public int getCount() {
					// Pages hold 12 names each, rounded up, with at least one page: 0 names give
					// one empty page, 12 give one page, and 13 give two, the second holding only
					// the last name.
					return Math.max(1, (names.size() + 11) / 12);
				}
			});
			return;
		}
		setContentView(R.layout.container);
		// On re-creation the fragment manager restores the earlier fragment, so adding one again
		// would stack two.
		if (savedInstanceState == null) {
			Fragment fragment = fragId == 3 ? new MyProfileFragment()
					: fragId == 4 ? new InviteFriendsFragment() : new ReportFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container_frame, fragment).commit();
		}
	}

	/**
	 * After a saved edit, shows the profile anew as stored.
	 */
	@Override
	public void onSignUpSuccessfull() {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container_frame, new MyProfileFragment()).commit();
	}
}
