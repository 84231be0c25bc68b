/*
 * Records the answer chosen for a question and names the next question. init builds one JSONObject
 * from the action in AppConstants.METHOD_LIST.updateAnswer, the given test id, five int fields and
 * the fixed credentials. It then sends the object under "param" through
 * WebServiceUtility.makeCallToWebService with the caller's target object and response method name.
 * MESSAGE_FLAG turns codes 1 to 3 into text and is separate from init.
 */
package com.sytario.android.extel.services.test_screen;

import android.content.Context;

import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAnswerMethods {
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

		/**
		 * Each of the three constants matches its own branch, for example code 1 gives "User
		 * Authenticated". The initial text applies only to any other code.
		 */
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
	 * updateAnswer

	Required Parameters:
•	Given_TestID
•	Given_Question_id
•	Given_Answer_id
•	Given_Option_sno
•	Question_Time
•	Next_Given_Question_id
•	API_KEY
•	ACCESS_KEY
•	API_USERNAME
•	API_PASSWORD
	 */

	public void init(Context context, final Object targetObject,
			String givenTestIDStr, int givenQuestionID, int givenAnswerID,
			int givenOptionSno,	int questionTime,
			int nextGivenQuestionID,
			String updateAnswerResponseMethod) {

		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("action",
					AppConstants.METHOD_LIST.updateAnswer.getMethodName());
			
			jsonObj.put("Given_TestID",
					givenTestIDStr);
			// All five of these values are ints, so they reach the server as JSON numbers. Only
			// Given_TestID is a string, so a call with ids 42 and 43 sends 42 and 43 but "T1" for
			// the test.
			jsonObj.put("Given_Question_id",
					givenQuestionID);
			jsonObj.put("Given_Answer_id",
					givenAnswerID);
			jsonObj.put("Given_Option_sno",
					givenOptionSno);
			jsonObj.put("Question_Time",
					questionTime);
			jsonObj.put("Next_Given_Question_id",
					nextGivenQuestionID);

			jsonObj.put("API_KEY",
					"YOUR_API_KEY");

			jsonObj.put("ACCESS_KEY",
					"YOUR_ACCESS_KEY");
			jsonObj.put("API_USERNAME",
					"YOUR_API_USERNAME");
			jsonObj.put("API_PASSWORD",
					"YOUR_API_PASSWORD");

		} catch (JSONException e) {
			// A failed put is only printed, and the update below is still sent.
			e.printStackTrace();
		}

		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("param", jsonObj);

		// The map holds just the "param" entry. The target object and response method name go
		// along unchanged.
		WebServiceUtility.makeCallToWebService(context, targetObject, data,
				updateAnswerResponseMethod);

	}
}
