/*
 * Registers FakeContacts as the contacts provider, opens the invite screen with frag_id 4, and
 * presses each invite button in turn, following the screen each one starts. The order matters,
 * because the e-mail step grants READ_CONTACTS and the contacts step relies on that grant.
 * assertShare unwraps a share chooser, and rows reads the name and value shown on each list row.
 */
package com.sytario.android.extel.invite;

import static com.sytario.android.extel.AppTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.EmailContactsActivity;
import com.sytario.android.extel.activity.FacebookLogin;
import com.sytario.android.extel.activity.SelectContacts;
import com.sytario.android.extel.fragments.InviteFriendsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

	/** The phone's contacts: Asha has an e-mail and a number, Ravi a number, Mei an e-mail. */
	public static class FakeContacts extends ContentProvider {
		/**
		 * Each row holds an id, the data kind matched against the query URI's last segment
		 * ("emails" or "phones"), a display name and the address or number; one name appears under
		 * both kinds.
		 */
		static final String[][] DATA = { { "1", "emails", "Asha", "asha@mail.example" },
				{ "2", "phones", "Asha", "555 0101" }, { "3", "phones", "Ravi", "555 0202" },
				{ "4", "emails", "Mei", "mei@mail.example" } };

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection, so it returns exactly the columns asked
			// for.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : DATA) {
				// ContactsContract's e-mail and phone URIs end in "emails" and "phones", so each
				// query returns only rows of its own kind, in DATA order.
				if (row[1].equals(uri.getLastPathSegment())) {
					MatrixCursor.RowBuilder b = cursor.newRow();
					for (String column : projection) {
						// In ContactsContract, "data1" holds the address or number; any other
						// requested column gets null.
						b.add(column.equals("_id") ? row[0] : column.equals("display_name") ? row[2]
								: column.equals("data1") ? row[3] : null);
					}
				}
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports the provider as loaded.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only query is used; insert, delete and update change nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void eachButtonSendsTheInviteText() {
		// Registering under ContactsContract.AUTHORITY sends the screens' contact queries to
		// FakeContacts.
		Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
		Activity host = Robolectric.buildActivity(EduwizardsContainer.class, new Intent(
				RuntimeEnvironment.getApplication(), EduwizardsContainer.class).putExtra("frag_id", 4)).setup().get();

		// Facebook: the stand-in sign-in shares the text with the Facebook app and closes.
		host.findViewById(R.id.invite_facebook_btn).performClick();
		Activity fb = follow(host, FacebookLogin.class);
		// The screen started from the sign-in must be a chooser for the first app's package,
		// carrying the invite text.
		assertShare(shadowOf(fb).getNextStartedActivity(), "com.facebook.katana");
		assertTrue(fb.isFinishing());

		// E-mail: asks for the contacts permission first, then lists the contacts with an e-mail.
		host.findViewById(R.id.invite_email_btn).performClick();
		Activity email = follow(host, EmailContactsActivity.class);
		ListView list = (ListView) email.findViewById(R.id.select_contacts_list);
		// The screen asks for READ_CONTACTS first, and its list has no adapter until the
		// permission is granted.
		assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(email).getLastRequestedPermission().requestedPermissions[0]);
		assertEquals(null, list.getAdapter());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// After granting the permission in the application's shadow, the result callback is called
		// directly with request code 1, as the platform would after the prompt.
		email.onRequestPermissionsResult(1, new String[] { Manifest.permission.READ_CONTACTS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		// Only the two e-mail rows are listed, each ending in "|".
		assertEquals("Asha asha@mail.example|Mei mei@mail.example|", rows(list));
		// Position 1 is the second e-mail contact, so the mail goes to that address.
		shadowOf(list).performItemClick(1);
		Intent mail = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:mei@mail.example", mail.getDataString());
		assertEquals(InviteFriendsFragment.INVITE_TEXT, mail.getStringExtra(Intent.EXTRA_TEXT));

		// Contacts: the permission is granted now; lists the contacts with a number, texts one.
		host.findViewById(R.id.invite_contacts_btn).performClick();
		// No permission step happens here, because the grant from the e-mail step is still in
		// force.
		Activity sms = follow(host, SelectContacts.class);
		list = (ListView) sms.findViewById(R.id.select_contacts_list);
		assertEquals("Asha 555 0101|Ravi 555 0202|", rows(list));
		shadowOf(list).performItemClick(1);
		Intent text = shadowOf(sms).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, text.getAction());
		// The number's space is encoded in the URI, so the string is decoded before comparing.
		assertEquals("smsto:555 0202", Uri.decode(text.getDataString()));
		assertEquals(InviteFriendsFragment.INVITE_TEXT, text.getStringExtra("sms_body"));

		// WhatsApp: the share chooser.
		host.findViewById(R.id.invite_whatsapp_btn).performClick();
		// This button starts the chooser from the host itself.
		assertShare(shadowOf(host).getNextStartedActivity(), "com.whatsapp");
	}

	/**
	 * Checks a chooser whose inner ACTION_SEND intent is aimed at the given app package and
	 * carries the invite text.
	 */
	private static void assertShare(Intent chooser, String app) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app, share.getPackage());
		assertEquals(InviteFriendsFragment.INVITE_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static String rows(ListView list) {
		// populateItems lays out the list's rows, so getChildAt can reach them.
		shadowOf(list).populateItems();
		String rows = "";
		// Each row adds its text1, a space, its text2 and "|"; an empty list gives "".
		for (int i = 0; i < list.getChildCount(); i++) {
			rows += ((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText() + " "
					+ ((TextView) list.getChildAt(i).findViewById(android.R.id.text2)).getText() + "|";
		}
		return rows;
	}
}
