/*
 * A FragmentPagerAdapter pages through one NativeAwesomeCardFragment per title, each created from
 * its index, and PagerSlidingTabStrip draws the titles as tabs bound to the pager.
 */
package com.sytario.android.extel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.sytario.android.extel.R;

/**
 * Shows an online result, already in the result POJOs, in seven tabs of NativeAwesomeCardFragment.
 */
public class NativeResultActivity extends FragmentActivity {
	/**
	 * A title's index here is the position passed to NativeAwesomeCardFragment.newInstance.
	 * Reordering the titles without changing that fragment therefore changes which result a tab
	 * shows.
	 */
	private static final String[] TITLES = { "Overall", "Section Wise", "Chapter Wise", "Question Wise",
			"Difficulty Level Wise", "Negative Marking Wise", "Scoring Scheme" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.native_result);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}

			@Override
			public int getCount() {
				// The page count follows the titles, so adding a title adds a tab and a page.
				return TITLES.length;
			}

			@Override
			public Fragment getItem(int position) {
				return NativeAwesomeCardFragment.newInstance(position);
			}
		});
		((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
	}
}
