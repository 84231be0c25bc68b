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

	/** Shows each number with its contact's name; a click texts the number. */
	void loadContacts() {
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null,
				Phone.DISPLAY_NAME);
		startManagingCursor(cursor);
		contactsList.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
				cursor, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] {
						android.R.id.text1, android.R.id.text2 }, 0));
		contactsList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + c.getString(2)));
				intent.putExtra("sms_body", InviteFriendsFragment.INVITE_TEXT);
				startActivity(intent);
			}
		});
	}
}
