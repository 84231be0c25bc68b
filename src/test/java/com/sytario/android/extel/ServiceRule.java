package com.sytario.android.extel;

import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import server.WebServiceStub;

/**
 * Starts the web service stand-in before each test, logs the student in if one is given, and
 * stops the stand-in after the test; records purchases in it.
 */
public class ServiceRule extends ExternalResource {
	private final String userId;
	private final String email;
	public WebServiceStub stub;

	public ServiceRule() {
		this(null, null);
	}

	public ServiceRule(String userId, String email) {
		this.userId = userId;
		this.email = email;
	}

	@Override
	protected void before() throws Exception {
		stub = AppTestSupport.startService();
		if (userId != null) {
			AppTestSupport.logIn(userId, email);
		}
	}

	@Override
	protected void after() {
		stub.stop();
	}

	/** Records the student's purchase of the package in the stand-in (only test code may). */
	public void purchase(String userId, String packageId) {
		stub.data.getAsJsonArray("purchases").add(JsonParser.parseString(
				"{user_id:'" + userId + "',package_id:'" + packageId + "',purchase_on:'01-01-2026'}"));
	}
}
