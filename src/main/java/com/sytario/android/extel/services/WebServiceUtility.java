package com.sytario.android.extel.services;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lht.cmlibrary.RequestData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Posts a request's "param" JSON to the web service in the background, then hands the reply to a
 * method of the requester, named by the caller, on the main thread.
 */
public class WebServiceUtility {

	public static void makeCallToWebService(Context context, Object requesterObject,
			HashMap<String, Object> requestParamsMap) {
		makeCallToWebService(context, requesterObject, requestParamsMap, "onDataResponseFromService");
	}

	public static void makeCallToWebService(Context context, final Object requesterObject,
			final HashMap<String, Object> requestParamsMap, final String responseMethod) {
		new AsyncTask<Void, Void, RequestData>() {
			@Override
			protected RequestData doInBackground(Void... params) {
				try {
					RequestData requestData = new RequestData();
					requestData.responseData = post(AppConstants.getServiceUrl(), "application/x-www-form-urlencoded",
							("param=" + URLEncoder.encode(requestParamsMap.get("param").toString(), "UTF-8")).getBytes("UTF-8"));
					return requestData;
				} catch (Exception e) {
					// No answer: the requester is not called.
					Log.e("WebServiceUtility", "No answer from the web service", e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(RequestData requestData) {
				if (requestData != null) {
					callMethod(requesterObject, responseMethod, RequestData.class, requestData);
				}
			}
		}.execute();
	}

	/**
	 * Sends the body to the URL and returns the reply body.
	 */
	static String post(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", contentType);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		copy(connection.getInputStream(), reply);
		return reply.toString("UTF-8");
	}

	/**
	 * Copies the stream to its end into out, and closes it.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
	}

	/**
	 * Calls the named public method of the target with one argument.
	 */
	static void callMethod(Object target, String methodName, Class<?> argType, Object arg) {
		try {
			target.getClass().getMethod(methodName, argType).invoke(target, arg);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
