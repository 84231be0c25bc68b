package com.sytario.android.extel.services;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = connection.getOutputStream();
			InputStream file = new FileInputStream(params[0]);
			byte[] buffer = new byte[4096];
			for (int n; (n = file.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			file.close();
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			Log.i("CallServiceAsync", "Uploaded " + fileName);
			return reply.toString("UTF-8");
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
