package com.sytario.android.extel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.sytario.android.extel.R;
import com.sytario.android.extel.fragments.InviteFriendsFragment;

/**
 * Lists the phone's contacts with a number; choosing one opens an SMS to that number with the
 * invite text.
 */
public class SelectContacts extends Activity {
	ListView contactsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_contacts);
		contactsList = (ListView) findViewById(R.id.select_contacts_list);
		if (Build.VERSION.SDK_INT < 23
				|| checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		} else {
			requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			loadContacts();
		}
	}

	/** The contacts' rows to list: their numbers. */
	Uri contactsUri() {
		return Phone.CONTENT_URI;
	}

	/** The invite to the chosen number. */
	Intent invite(String number) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", InviteFriendsFragment.INVITE_TEXT);
		return intent;
	}

	/** Shows each row's value (DATA1: the number or address) with its contact's name; a click invites it. */
	void loadContacts() {
		Cursor cursor = getContentResolver().query(contactsUri(),
				new String[] { Data._ID, Data.DISPLAY_NAME, Data.DATA1 }, null, null, Data.DISPLAY_NAME);
		startManagingCursor(cursor);
		contactsList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
				cursor, new String[] { Data.DISPLAY_NAME, Data.DATA1 }, new int[] {
						android.R.id.text1, android.R.id.text2 }, 0));
		contactsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(invite(((Cursor) parent.getItemAtPosition(position)).getString(2)));
			}
		});
	}
}
