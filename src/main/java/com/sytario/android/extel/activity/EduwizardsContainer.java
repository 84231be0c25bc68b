package com.sytario.android.extel.activity;

import android.support.v4.app.FragmentActivity;

import com.sytario.android.extel.fragments.MyProfileFragment;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class EduwizardsContainer extends FragmentActivity implements MyProfileFragment.OnSignUpSuccessfull {
	@Override
	public void onSignUpSuccessfull() {
	}
}
