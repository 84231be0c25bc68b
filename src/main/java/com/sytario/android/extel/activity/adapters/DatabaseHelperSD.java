package com.sytario.android.extel.activity.adapters;

import android.content.Context;

import com.sytario.android.utils.FragmentUtils;

/**
 * The same database as DatabaseHelper, kept on the SD card.
 */
public class DatabaseHelperSD extends DatabaseHelper {

	public DatabaseHelperSD(Context context) {
		super(context, FragmentUtils.getSdcardPath(context) + "/" + DATABASE_NAME);
	}
}
