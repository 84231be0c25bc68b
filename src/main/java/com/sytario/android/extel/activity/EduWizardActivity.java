/*
 * Reads the stored student id from the app's private preferences. An empty or absent id sends the
 * user to the login in LoginContainer and closes this screen; otherwise the id goes into
 * StudentInfo and the home buttons are wired.
 */
package com.sytario.android.extel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytario.android.extel.R;
import com.sytario.android.utils.StudentInfo;

/**
 * The launcher and home. With no stored student id it opens the login instead; else it offers My
 * Tests and the container's screens, whose frag_id is each button's tag.
 */
public class EduWizardActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = getSharedPreferences(getString(R.string.MY_PREFRENCE), MODE_PRIVATE)
				.getString(getString(R.string.Pref_stuID_Key), "");
		if (userId.length() == 0) {
			Intent intent = new Intent(this, LoginContainer.class);
			intent.putExtra("frag_id", 8);
			startActivity(intent);
			// Finishing removes the home from the back stack, so back from the login leaves the
			// app instead of landing on a home with no layout.
			finish();
			return;
		}
		StudentInfo.setUSER_ID(userId);
		setContentView(R.layout.home);
		findViewById(R.id.home_mytests_btn).setOnClickListener(this);
		findViewById(R.id.home_downloads_btn).setOnClickListener(this);
		findViewById(R.id.home_profile_btn).setOnClickListener(this);
		findViewById(R.id.home_invite_btn).setOnClickListener(this);
		findViewById(R.id.home_reports_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_mytests_btn) {
			startActivity(new Intent(this, DashboardActivity.class));
		} else {
			Intent intent = new Intent(this, EduwizardsContainer.class);
			// Every button other than My Tests must carry a tag holding a decimal number, or
			// parseInt throws; for example, a tag of "2" opens the downloads pager.
			intent.putExtra("frag_id", Integer.parseInt((String) v.getTag()));
			startActivity(intent);
		}
	}
}
