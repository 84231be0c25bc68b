package com.sytario.android.extel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sytario.android.utils.StudentInfo;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.WebServiceStub;

/**
 * Shared by the tests: the web service stand-in, waiting for background replies, and logging in.
 */
public class AppTestSupport {

	/** Starts the stand-in on a free port of 127.0.0.1 and points the app at it. */
	public static WebServiceStub startService() throws Exception {
		WebServiceStub stub = WebServiceStub.start(0);
		System.setProperty("extel.service.url", stub.url());
		return stub;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("Timed out waiting");
			}
			Thread.sleep(10);
		}
	}

	/** Stores the student as logged in, as the login screen does. */
	public static void logIn(String userId, String email) {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE).edit()
				.putString(context.getString(R.string.Pref_stuID_Key), userId)
				.putString(context.getString(R.string.Pref_usrname_Key), email).commit();
		StudentInfo.setUSER_ID(userId);
	}
}
