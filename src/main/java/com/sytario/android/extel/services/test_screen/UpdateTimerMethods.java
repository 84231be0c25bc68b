/*
 * Sends the remaining time for a given test to the server. init fills a JSONObject with the action
 * from AppConstants.METHOD_LIST.updateTimer, the given test id, the time left and the fixed
 * credentials. It wraps the object under "param" and passes it to
 * WebServiceUtility.makeCallToWebService with the caller's target object and response method name.
 * MESSAGE_FLAG maps codes 1 to 3 to text and is not used by init.
 */
package com.sytario.android.extel.services.test_screen;

import android.content.Context;

import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateTimerMethods {
	// Message Code defined for different states
	// constructor defined to initialize msgCode enum variable
	public enum MESSAGE_FLAG {
		USER_AUTHENTICAED_FLAG(1),
		USER_NOT_AUTHENTICAED_FLAG(2),
		INACTIVE_USER_FLAG(3);

		// This constructor would initialize the above three enums with
		// corresponding msgCode int values.
		MESSAGE_FLAG(int msgCode) {
			this.msgCode = msgCode;
		}

		/**
		 * Assigned once by the constructor, so getMsgCode always returns the value given in the
		 * constant's declaration.
		 */
		private final int msgCode;

		public String statusMessage() {
			String msg = "User Not Authenticated, either Password or email is incorrect";
			if (msgCode == 1) {
				msg = "User Authenticated";
			} else if (msgCode == 2) {
				msg = "Not Authenticated, either Password or email is incorrect.";
			} else if (msgCode == 3) {
				msg = "Inactive user";
			}

			return msg;
		}

		public int getMsgCode() {
			return msgCode;
		}
	}

	/*
	 * updateTimer
	•	Given_TestID
	•	Time_Left
	•	API_KEY
	•	ACCESS_KEY
	•	API_USERNAME
	•	API_PASSWORD
	 */

	public void init(Context context, final Object targetObject,
			String givenTestIDStr, String timeLeftStr,
			String updateTimerMethodsResponseMethod) {

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("action",
					AppConstants.METHOD_LIST.updateTimer.getMethodName());
			jsonObj.put("Given_TestID",
					givenTestIDStr);
			// Time_Left is sent as a JSON string in whatever format the caller supplies. Nothing
			// here parses or checks it.
			jsonObj.put("Time_Left",
					timeLeftStr);

			jsonObj.put("API_KEY",
					"YOUR_API_KEY");

			jsonObj.put("ACCESS_KEY",
					"YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME",
					"YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD",
					"YOUR_API_PASSWORD");

		} catch (JSONException e) {
			// The exception is printed and execution continues, so the timer update is still sent
			// with the keys already stored.
			e.printStackTrace();
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);

		WebServiceUtility.makeCallToWebService(context, targetObject, data,
				updateTimerMethodsResponseMethod);

	}
}
