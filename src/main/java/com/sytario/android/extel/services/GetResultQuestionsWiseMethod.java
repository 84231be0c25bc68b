/*
 * Builds the request for a test result broken down question by question and passes it to
 * WebServiceUtility. init fills one JSONObject with the following: the getResultQuestionsWise
 * action name from AppConstants.METHOD_LIST, the given-test, user and school ids, and four fixed
 * API credential fields. It stores that object under "param" and calls makeCallToWebService with
 * the context, requester and response string. The nested MESSAGE_FLAG enum maps codes 1 to 3 to
 * status text and is independent of init.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultQuestionsWiseMethod {
    public enum MESSAGE_FLAG {
        /**
         * Constants carry codes 1, 2 and 3, which statusMessage turns into text; for example,
         * USER_AUTHENTICAED_FLAG gives "User Authenticated".
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This is a fallback, kept only when msgCode matches none of the branches that follow.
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

    public void init(Context context, Object requesterObject, String givenTestId, String userId, String stu_school_id, String resultQuestionWiseResponse) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getResultQuestionsWise.getMethodName());
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("User_Id", userId);
            // The key keeps the server's mixed-case spelling "Stu_school_id", the same spelling
            // the other result requests use.
            jsonObj.put("Stu_school_id",stu_school_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        // The JSON object is the only map entry, under "param", which is how makeCallToWebService
        // receives the request body.
        requestParamsMap.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap, resultQuestionWiseResponse);
    }
}
