/*
 * Sends a student's login to the web service and names the possible reply codes. init packs the
 * action, e-mail, password and API credentials into one JSON object under "param".
 * WebServiceUtility posts it in the background and then calls the requester's method named by
 * responceMethod with the reply.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentLoginMethods {
    public enum MESSAGE_FLAG {
        /**
         * The service returns 1 to 3 in "code"; compare with getMsgCode, not ordinal, since
         * ordinals start at 0.
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This first message is kept only for a code other than 1, 2 or 3.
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

    /**
     * Logs a student in by e-mail and password. The reply's "code" is a MESSAGE_FLAG code; code 1
     * also carries the student's "user_id".
     */
    public void init(Context context, Object requesterObject, String email, String password, String responceMethod) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentLogin.getMethodName());
            jsonObj.put("username", email);
            jsonObj.put("password", password);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap, responceMethod);
    }
}
