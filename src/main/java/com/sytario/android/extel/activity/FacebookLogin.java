package com.sytario.android.extel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sytario.android.extel.fragments.InviteFriendsFragment;

/**
 * A plain stand-in for the Facebook sign-in: the app has no Facebook SDK here, so this screen
 * shares the invite text with the Facebook app instead of signing in, then closes.
 */
public class FacebookLogin extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent fbIntent = new Intent(Intent.ACTION_SEND);
		fbIntent.setType("text/plain");
		fbIntent.setPackage("com.facebook.katana");
		fbIntent.putExtra(Intent.EXTRA_TEXT, InviteFriendsFragment.INVITE_TEXT);
		startActivity(Intent.createChooser(fbIntent, "Share with"));
		finish();
	}
}
