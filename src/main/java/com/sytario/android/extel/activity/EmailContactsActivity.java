package com.sytario.android.extel.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;

import com.sytario.android.extel.fragments.InviteFriendsFragment;

/**
 * Lists the phone's contacts that have an e-mail address; choosing one opens an e-mail to that
 * address with the invite text.
 */
public class EmailContactsActivity extends SelectContacts {

	@Override
	Uri contactsUri() {
		return Email.CONTENT_URI;
	}

	@Override
	Intent invite(String address) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		intent.putExtra(Intent.EXTRA_SUBJECT, "Try this online testing app");
		intent.putExtra(Intent.EXTRA_TEXT, InviteFriendsFragment.INVITE_TEXT);
		return intent;
	}
}
