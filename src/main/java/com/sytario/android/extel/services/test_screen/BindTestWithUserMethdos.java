/*
 * Builds the request that binds a given test to a user and passes it to
 * WebServiceUtility.makeCallToWebService. init writes the action, the two ids and four fixed
 * credential strings into one JSONObject, logs the action and ids, and wraps the object under
 * "param". The nested MESSAGE_FLAG enum only turns codes 1 to 3 into status text, and init does
 * not read it.
 */
package com.sytario.android.extel.services.test_screen;

import android.content.Context;
import android.util.Log;

import com.sytario.android.extel.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindTestWithUserMethdos {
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
		 * Compares msgCode with 1, 2 and 3 in turn, and the first assignment is returned only for
		 * a code outside that range. For example, INACTIVE_USER_FLAG, built with 3, yields
		 * "Inactive user".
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
	 * bindTestWithUser
	•	Given_Test_ID
	•	User_id
	•	API_KEY
	•	ACCESS_KEY
	•	API_USERNAME
	•	API_PASSWORD
	 */

		public void init(Context context,final Object targetObject,
				final String userIDStrEmail,
				String givenTestIDStr,
				String bindTestResponseMethod) {

			JSONObject jsonObj = new JSONObject();

			try {
				// The action is the literal "bindTestWithUser" and not a METHOD_LIST entry, so
				// this server action name is kept only in this file.
				jsonObj.put("action", "bindTestWithUser");			
				jsonObj.put("Given_Test_ID", givenTestIDStr);			
				jsonObj.put("User_id", userIDStrEmail);			
				jsonObj.put("API_KEY", "YOUR_API_KEY");			

				jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");			
				jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");			
				jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");			

				// These logs run only after every put has succeeded, because a JSONException jumps
				// straight to the catch.
				Log.i("action", "bindTestWithUser");
				Log.i("Given_TestID", givenTestIDStr);
				Log.i("User_Id", userIDStrEmail);
				
				
			} catch (JSONException e) {
				// The exception is printed and not rethrown, so the call below still goes out with
				// the keys added before the failure.
				e.printStackTrace();
			}

			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("param", jsonObj);

			WebServiceUtility.makeCallToWebService(context,
			targetObject, data,bindTestResponseMethod);

		}
}
