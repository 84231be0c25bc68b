/*
 * Builds the request for a student's test details and hands it to WebServiceUtility. init sends
 * the getStudentTestDetail action name from AppConstants.METHOD_LIST, the user and school ids, an
 * empty Status, and four fixed API credential fields. It wraps the JSONObject under "param" and
 * calls the three-argument makeCallToWebService, with no response string. The nested MESSAGE_FLAG
 * enum maps codes 1 to 3 to status text.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentTestDetail {
    public enum MESSAGE_FLAG {
        /**
         * Each flag has a fixed code; for example, USER_AUTHENTICAED_FLAG is 1 and reads "User
         * Authenticated".
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This is returned only when msgCode matches none of the branches below.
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

    public void init(Context context, Object requesterObject, String userId, String stuSchoolId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentTestDetail.getMethodName());
            jsonObj.put("User_Id", userId);
            jsonObj.put("Stu_school_id", stuSchoolId);
            // Status is always sent as an empty string, unlike the fixed "2" in the package-detail
            // request.
            jsonObj.put("Status","");
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("param", jsonObj);
        // Without a response string, the reply is handled by whatever the three-argument
        // makeCallToWebService overload does.
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap);
    }
}
