package com.sytario.android.extel.services;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

/**
 * Uploads a picked photo file (execute(path)) to the given URL in the background, then calls the
 * named method of the requester with the reply string on the main thread; not called when the
 * upload fails.
 */
public class CallServiceAsync extends AsyncTask<String, Void, String> {
	private Object requester;
	private String url, fileName, responseMethod;

	public CallServiceAsync(Object requester, String url, String fileName, String responseMethod) {
		this.requester = requester;
		this.url = url;
		this.fileName = fileName;
		this.responseMethod = responseMethod;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			ByteArrayOutputStream file = new ByteArrayOutputStream();
			WebServiceUtility.copy(new FileInputStream(params[0]), file);
			String reply = WebServiceUtility.post(url, "application/octet-stream", file.toByteArray());
			Log.i("CallServiceAsync", "Uploaded " + fileName);
			return reply;
		} catch (Exception e) {
			Log.e("CallServiceAsync", "Upload of " + fileName + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		if (response != null) {
			WebServiceUtility.callMethod(requester, responseMethod, String.class, response);
		}
	}
}
