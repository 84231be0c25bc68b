/*
 * Shows four invite buttons that all route to one click handler, which tells them apart by
 * comparing the clicked view with the stored fields. The Facebook, e-mail and contacts buttons
 * each start their own activity. The WhatsApp button shares INVITE_TEXT as plain text.
 */
package com.sytario.android.extel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.EmailContactsActivity;
import com.sytario.android.extel.activity.FacebookLogin;
import com.sytario.android.extel.activity.SelectContacts;

public class InviteFriendsFragment extends Fragment implements
		android.view.View.OnClickListener {
	/** The invite message; every invite button sends it. */
	public static final String INVITE_TEXT = "I tried this great free app for Online Testing. Has Free tests for all major exams. Strongly recommended. You can Download at https://play.google.com/store/apps/details?id=com.sytario.android.extel or visit www.onlinetests.example.";
	LinearLayout facebookBtn;
	LinearLayout emailBtn;
	LinearLayout contactsBtn;
	LinearLayout whatsBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.invite_friends_layout, container,
				false);
		facebookBtn = (LinearLayout) v.findViewById(R.id.invite_facebook_btn);
		emailBtn = (LinearLayout) v.findViewById(R.id.invite_email_btn);
		contactsBtn = (LinearLayout) v.findViewById(R.id.invite_contacts_btn);
		whatsBtn = (LinearLayout) v.findViewById(R.id.invite_whatsapp_btn);
		// The fragment itself is the listener, so onClick must compare views; these fields stay
		// null until onCreateView has run.
		facebookBtn.setOnClickListener(this);
		emailBtn.setOnClickListener(this);
		contactsBtn.setOnClickListener(this);
		whatsBtn.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Separate ifs are enough because each button is a distinct view, so a click matches at
		// most one branch.
		if (v == facebookBtn) {
			Intent intent = new Intent(getActivity(), FacebookLogin.class);
			getActivity().startActivity(intent);
		}
		if (v == emailBtn) {
			Intent intent = new Intent(getActivity(),
					EmailContactsActivity.class);
			getActivity().startActivity(intent);
		}
		if (v == contactsBtn) {
			Intent intent = new Intent(getActivity(), SelectContacts.class);
			getActivity().startActivity(intent);
		}
		if (v == whatsBtn) {
			// setPackage limits the send to activities inside the com.whatsapp package, and
			// createChooser wraps it so the user picks among those.
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			waIntent.setPackage("com.whatsapp");
			if (waIntent != null) {
				waIntent.putExtra(Intent.EXTRA_TEXT, INVITE_TEXT);
				startActivity(Intent.createChooser(waIntent, "Share with"));
			}
		}
	}
}
