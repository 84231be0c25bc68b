/*
 * Sends the request for a test's instruction page through WebServiceUtility.makeCallToWebService.
 * init puts the action name from AppConstants.METHOD_LIST, four ids and the fixed credentials into
 * one JSONObject, then stores it under "param" in a map that travels with the caller's target
 * object and response method name. The MESSAGE_FLAG enum maps codes 1 to 3 to text and stands
 * apart from init.
 */
package com.sytario.android.extel.services.test_screen;

import android.content.Context;

import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.WebServiceUtility;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetInstructionPageMethods {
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
		
		/**
		 * Set once by the constructor from the constant's argument, so getMsgCode returns 1, 2 or
		 * 3 for the three declared constants.
		 */
		private final int msgCode;
		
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
	 * getInstructionPage
	•	User_Id
	•	TestID
	•	Given_TestID
	•	Stu_school_id
	•	API_KEY
	•	ACCESS_KEY
	•	API_USERNAME
	•	API_PASSWORD
	 */


		public void init(Context context, final Object targetObject, 
				String testIDStr,
				String givenTestIDStr,
				String userIDStrEmail,
				String schoolIDStr,
				
				String getInstructionPageMethodsResponseMethod) {

			JSONObject jsonObj = new JSONObject();

			try {
				jsonObj.put("action", AppConstants.METHOD_LIST.getInstructionPage.getMethodName());

				// Keys are case-sensitive. This request uses "User_Id", while the bind request
				// uses "User_id", so each key has to match its own server action.
				jsonObj.put("User_Id", userIDStrEmail);			
				jsonObj.put("TestID", testIDStr);			
				jsonObj.put("Given_TestID", givenTestIDStr);			
				jsonObj.put("Stu_school_id", schoolIDStr);			
				
				jsonObj.put("API_KEY", "YOUR_API_KEY");			
				
				jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");			
				jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");			
				jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");			

			} catch (JSONException e) {
				// A failed put is only printed, and the call below still runs with the keys stored
				// so far.
				e.printStackTrace();
			}

			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("param", jsonObj);

			// The map carries exactly one entry, and the JSON body is under "param".
			WebServiceUtility.makeCallToWebService(context,
			targetObject, data,getInstructionPageMethodsResponseMethod);

		}
}
