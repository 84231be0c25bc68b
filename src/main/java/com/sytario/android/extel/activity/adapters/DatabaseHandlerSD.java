package com.sytario.android.extel.activity.adapters;

import android.content.Context;

/**
 * DatabaseHandler on the SD card's database.
 */
public class DatabaseHandlerSD extends DatabaseHandler {

	public DatabaseHandlerSD(Context context) {
		super(new DatabaseHelperSD(context));
	}
}
