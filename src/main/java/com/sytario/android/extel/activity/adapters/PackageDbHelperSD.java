package com.sytario.android.extel.activity.adapters;

import android.content.Context;

/**
 * PackageDbHelper on the SD card's database.
 */
public class PackageDbHelperSD extends PackageDbHelper {

	public PackageDbHelperSD(Context context) {
		super(new DatabaseHelperSD(context));
	}
}
