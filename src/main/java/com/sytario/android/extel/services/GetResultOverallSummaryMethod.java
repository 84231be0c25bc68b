/*
 * Builds the request for a test result's overall summary and hands it to WebServiceUtility. init
 * puts the following into one JSONObject: the action name from AppConstants.METHOD_LIST, the
 * given-test, user and school ids, and four fixed API credential fields. It wraps that object
 * under the "param" key and passes it to makeCallToWebService, together with the caller's context,
 * requester and response string. The nested MESSAGE_FLAG enum maps codes 1 to 3 to status text;
 * init does not use it.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultOverallSummaryMethod {
    public enum MESSAGE_FLAG {
        /**
         * Each constant stores its fixed code, so INACTIVE_USER_FLAG yields getMsgCode() 3 and
         * statusMessage() "Inactive user".
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This value is returned only if msgCode matches none of the three branches below.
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

        MESSAGE_FLAG(int msgCode) {
            this.msgCode = msgCode;
        }
    }

    public void init(Context context, Object requesterObject, String givenTestId, String userId, String Stu_school_id, String resultOverallSummaryResponse) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The action string comes from the shared METHOD_LIST entry, so renaming it there
            // changes what this request asks for.
            jsonObj.put("action", AppConstants.METHOD_LIST.getResultOverallSummary.getMethodName());
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("User_Id", userId);
            jsonObj.put("Stu_school_id", Stu_school_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        // The whole payload travels as the single "param" entry rather than as separate map
        // fields.
        requestParamsMap.put("param", jsonObj);
        // The last argument is passed through unchanged as the fourth argument of
        // makeCallToWebService.
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap, resultOverallSummaryResponse);
    }
}
