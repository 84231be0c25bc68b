/*
 * Builds the request that asks the web service for a given test's result URL and passes it to
 * WebServiceUtility. Unlike the other result requests, init sends only the GetResultUrl action
 * name and the given-test id, plus four fixed API credential fields, with no user or school id.
 * The JSONObject goes under "param" into makeCallToWebService, together with the context,
 * requester and response string. The nested MESSAGE_FLAG enum maps codes 1 to 3 to status text.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetResultUrlMethods {
    public enum MESSAGE_FLAG {
        /**
         * Each constant's code is set once; for example, USER_AUTHENTICAED_FLAG is 1 and reports
         * "User Authenticated".
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This value is kept only when no branch below matches msgCode.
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

    public void init(Context context, Object requesterObject, String givenTestId, String getResultUrlResponseMethod) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.GetResultUrl.getMethodName());
            // The given-test id is the only caller-supplied field in this payload.
            jsonObj.put("Given_TestID", givenTestId);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        // The JSON payload is wrapped as the single "param" entry of the request map.
        requestParamsMap.put("param", jsonObj);
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap, getResultUrlResponseMethod);
    }
}
