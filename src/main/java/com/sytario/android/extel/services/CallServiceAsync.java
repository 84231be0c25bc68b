package com.sytario.android.extel.services;

import android.content.Context;
import android.os.AsyncTask;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class CallServiceAsync extends AsyncTask<String, Void, String> {
	public CallServiceAsync(Context context, String url, String fileName, String responseMethod) {
	}
	protected String doInBackground(String... params) { return null; }
}
