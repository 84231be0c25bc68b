/*
 * Builds the request for a test result's scoring scheme and forwards it to WebServiceUtility. init
 * assembles one JSONObject from the following: the getResultScoringScheme action name from
 * AppConstants.METHOD_LIST, the given-test, user and school ids, and four fixed API credential
 * fields. It then places that object under "param" and calls makeCallToWebService with the
 * caller's context, requester and response string. The nested MESSAGE_FLAG enum turns codes 1 to 3
 * into status text and plays no part in init.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultScoringSchemeMethod {
    public enum MESSAGE_FLAG {
        /**
         * Each flag's code is fixed at declaration; for example, USER_NOT_AUTHENTICAED_FLAG holds
         * 2 and reports "Not Authenticated, either Password or email is incorrect."
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This value survives only when none of the three code checks below matches.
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

    public void init(Context context, Object requesterObject, String givenTestId, String userId, String stu_school_id, String resultScoringSchemeResponse) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The action value selects which server operation runs; the remaining fields are its
            // arguments.
            jsonObj.put("action", AppConstants.METHOD_LIST.getResultScoringScheme.getMethodName());
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("User_Id", userId);
            jsonObj.put("Stu_school_id", stu_school_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        // The payload is nested under the single key "param" expected by makeCallToWebService.
        requestParamsMap.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap, resultScoringSchemeResponse);
    }
}
