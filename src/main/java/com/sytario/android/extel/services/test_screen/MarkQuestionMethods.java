/*
 * Marks one question of a given test on the server. init fills a JSONObject with the action name
 * from AppConstants.METHOD_LIST.markQuestion, the given test and question ids and the fixed
 * credentials. It wraps the object under "param" and hands it to
 * WebServiceUtility.makeCallToWebService with the caller's target object and response method name.
 * The MESSAGE_FLAG enum converts codes 1 to 3 to text and is not used by init.
 */
package com.sytario.android.extel.services.test_screen;

import android.content.Context;

import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkQuestionMethods {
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

		private final int msgCode;

		public String statusMessage() {
			String msg = "User Not Authenticated, either Password or email is incorrect";
			// Any code other than 1, 2 or 3 keeps the initial message. No declared constant
			// reaches that case.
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
	 * markQuestion
	•	Given_TestID
	•	Given_Question_id
	•	API_KEY
	•	ACCESS_KEY
	•	API_USERNAME
	•	API_PASSWORD
	 */

	public void init(Context context, final Object targetObject,
			String givenTestIDStr, String givenQuestionIdStr,
			String markQuestionResponseMethod) {

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("action",
					AppConstants.METHOD_LIST.markQuestion.getMethodName());
			jsonObj.put("Given_TestID",
					givenTestIDStr);
			// Both ids are passed as strings, so they are serialized as JSON strings, for example
			// "7" and not 7.
			jsonObj.put("Given_Question_id",
					givenQuestionIdStr);

			jsonObj.put("API_KEY",
					"YOUR_API_KEY");

			jsonObj.put("ACCESS_KEY",
					"YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME",
					"YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD",
					"YOUR_API_PASSWORD");

		} catch (JSONException e) {
			// The exception is printed only, so the request is still sent with whatever keys were
			// already stored.
			e.printStackTrace();
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);

		WebServiceUtility.makeCallToWebService(context, targetObject, data,
				markQuestionResponseMethod);

	}
}
