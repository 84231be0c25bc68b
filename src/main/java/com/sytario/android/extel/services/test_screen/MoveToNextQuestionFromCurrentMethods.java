/*
 * Reports a move from the current question to the next one. init stores the action from
 * AppConstants.METHOD_LIST, the given test id, the current question id, the time spent on it, the
 * next question id and the fixed credentials in one JSONObject. It logs the action and the four
 * values, then passes the object under "param" to WebServiceUtility.makeCallToWebService with the
 * caller's target object and response method name. MESSAGE_FLAG maps codes 1 to 3 to text and is
 * separate from init.
 */
package com.sytario.android.extel.services.test_screen;

import android.content.Context;
import android.util.Log;

import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MoveToNextQuestionFromCurrentMethods {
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
		 * Final and set only by the constructor, so each constant's code is fixed at 1, 2 or 3.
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
	 * moveToNextQuestionFromCurrent
	•	Given_TestID
	•	Given_Question_id
	•	Question_Time
	•	Next_Given_Question_id
	•	API_KEY
	•	ACCESS_KEY
	•	API_USERNAME
	•	API_PASSWORD
	 */

	public void init(Context context, final Object targetObject,
			String givenTestIDStr,
			String givenQuestionIDStr,
			String questionTimeStr,
			String nextGivenQuestionIDStr,
			String moveToNextQuestionFromCurrentResponseMethod) {

		JSONObject jsonObj = new JSONObject();

		try {
			AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName();
			jsonObj.put("action",
					AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName());
			jsonObj.put("Given_TestID",
					givenTestIDStr);
			jsonObj.put("Given_Question_id",
					givenQuestionIDStr);
			// Question_Time arrives as a string, so it is sent as a JSON string. The submit and
			// update-answer requests send their times as numbers instead.
			jsonObj.put("Question_Time",
					questionTimeStr);
			jsonObj.put(
					"Next_Given_Question_id",
					nextGivenQuestionIDStr);

			jsonObj.put("API_KEY",
					"YOUR_API_KEY");

			jsonObj.put("ACCESS_KEY",
					"YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME",
					"YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD",
					"YOUR_API_PASSWORD");
			// The logging sits inside the try after the last put, so it runs only when every put
			// has succeeded.
			Log.i("action", AppConstants.METHOD_LIST.moveToNextQuestionFromCurrent.getMethodName());
			Log.i("Given_TestID", givenTestIDStr);
			Log.i("Given_Question_id", givenQuestionIDStr);
			Log.i("Question_Time", questionTimeStr);
			Log.i("Next_Given_Question_id", nextGivenQuestionIDStr);
			
		} catch (JSONException e) {
			// The exception is not rethrown, so a partly filled object still reaches the web
			// service call.
			e.printStackTrace();
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);

		// The same JSONObject that was logged above is the one sent.
		WebServiceUtility.makeCallToWebService(context, targetObject, data,
				moveToNextQuestionFromCurrentResponseMethod);

	}
}
