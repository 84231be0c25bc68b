/*
 * Builds the request for the list of states and hands it to WebServiceUtility. init sends the
 * literal action "getstatesList", which is not taken from METHOD_LIST, along with four fixed API
 * credential fields and no caller data. It wraps the object under "param" and calls
 * makeCallToWebService with the context, requester and response string. The nested MESSAGE_FLAG
 * enum maps codes 1 to 3 to status text.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStatessListMethods {
    public enum MESSAGE_FLAG {
        /**
         * The constants hold codes 1, 2 and 3, and statusMessage maps each code to a fixed
         * sentence.
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This is the result only if msgCode matches no branch below.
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

    public void init(Context context, Object requesterObject, String responceMethod) {
        JSONObject jsonObj = new JSONObject();
        try {
            // The action is hard-coded here, so a change to its name on the server must be made in
            // this line.
            jsonObj.put("action", "getstatesList");
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        // The request body travels as one JSON value under "param".
        requestParamsMap.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap, responceMethod);
    }
}
