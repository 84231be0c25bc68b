package com.sytario.android.extel.services;

import android.content.Context;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class GetclassesListMethods {
	public void init(Context context, Object requesterObject, String responceMethod) {
	}
}
