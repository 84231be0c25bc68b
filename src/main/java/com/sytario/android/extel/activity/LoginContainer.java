package com.sytario.android.extel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sytario.android.extel.R;
import com.sytario.android.extel.fragments.LoginFragment;
import com.sytario.android.extel.fragments.MyProfileFragment;

/**
 * Hosts the login (frag_id 8) or the registration (frag_id 9).
 */
public class LoginContainer extends FragmentActivity implements MyProfileFragment.OnSignUpSuccessfull {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container_frame,
					getIntent().getIntExtra("frag_id", 8) == 9 ? new MyProfileFragment() : new LoginFragment())
					.commit();
		}
	}

	/**
	 * Only an edit needs this, and edits are made in EduwizardsContainer; a registration opens the
	 * login itself, and its photo's upload needs nothing here.
	 */
	@Override
	public void onSignUpSuccessfull() {
	}
}
