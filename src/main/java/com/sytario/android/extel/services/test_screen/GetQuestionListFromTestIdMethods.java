/*
 * Requests the question list for a test id, as opposed to a given test id. init writes the literal
 * action "getQuestionListFromTest_id", the key "test_id" and the fixed credentials into one
 * JSONObject. The object goes into a map under "param", which
 * WebServiceUtility.makeCallToWebService receives with the caller's target object and response
 * method name. MESSAGE_FLAG holds three status codes with text and is separate from init.
 */
package com.sytario.android.extel.services.test_screen;

import android.content.Context;

import com.sytario.android.extel.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQuestionListFromTestIdMethods {
// Message Code defined for different states
// constructor defined to initialize msgCode enum variable
	public enum MESSAGE_FLAG {
		USER_AUTHENTICAED_FLAG(1),
		USER_NOT_AUTHENTICAED_FLAG(2),
		INACTIVE_USER_FLAG(3);
		
		// This constructor would initialize the above three enums with corresponding msgCode int values.
		MESSAGE_FLAG(int msgCode) {
			this.msgCode = msgCode;
		} 
		
		private final int msgCode;
		
		/**
		 * Each declared constant matches one branch. For example, USER_AUTHENTICAED_FLAG, with
		 * code 1, returns "User Authenticated".
		 */
		public String statusMessage() {
			String msg = "User Not Authenticated, either Password or email is incorrect";
			if(msgCode == 1) {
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
	 * getQuestionListFromTest_id
	•	test_id
	•	API_KEY
	•	ACCESS_KEY
	•	API_USERNAME
	•	API_PASSWORD
	 */


		public void init(Context context, final Object targetObject, 
				String testIDStr,
				String getQuestionListFromTestIdResponseMethod) {

			JSONObject jsonObj = new JSONObject();

			try {
				// Both the action and the id key are spelled in lower case with underscores. The
				// server matches them exactly, so they cannot be swapped for the Given_TestID form
				// used by the other requests.
				jsonObj.put("action", "getQuestionListFromTest_id");
				jsonObj.put("test_id", testIDStr);			
								
				jsonObj.put("API_KEY", "YOUR_API_KEY");			
				
				jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");			
				jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");			
				jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");			

			} catch (JSONException e) {
				// Printing and continuing means the call still goes out, carrying the keys that
				// were stored before the failure.
				e.printStackTrace();
			}

			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("param", jsonObj);

			WebServiceUtility.makeCallToWebService(context,
			targetObject, data,getQuestionListFromTestIdResponseMethod);

		}
}
