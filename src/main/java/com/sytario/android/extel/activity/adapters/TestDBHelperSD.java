package com.sytario.android.extel.activity.adapters;

import android.content.Context;

/**
 * TestDBHelper on the SD card's database.
 */
public class TestDBHelperSD extends TestDBHelper {

	public TestDBHelperSD(Context context) {
		super(new DatabaseHelperSD(context));
	}
}
