/*
 * Builds the request for a student's purchased test package details and hands it to
 * WebServiceUtility. Both init overloads build the same JSONObject: the getStudentBuyTestPkgDetail
 * action name, the user and school ids, a fixed Status of "2", and four fixed API credential
 * fields. Each overload wraps the object under "param". The first overload calls the
 * three-argument makeCallToWebService. The second adds a caller-given response string as a fourth
 * argument. The nested MESSAGE_FLAG enum maps codes 1 to 3 to status text.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentBuyTestPkgDetail {
    public enum MESSAGE_FLAG {
        /**
         * Each flag carries a fixed code; for example, INACTIVE_USER_FLAG holds 3 and
         * statusMessage returns "Inactive user".
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This value is returned only when msgCode matches none of the branches below.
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
     * Use this overload when no response string is needed; the request body matches the
     * five-argument overload exactly.
     */
    public void init(Context context, Object requesterObject, String userId, String stuSchoolId) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentBuyTestPkgDetail.getMethodName());
            jsonObj.put("User_Id", userId);
            jsonObj.put("Stu_school_id", stuSchoolId);
            // Status is always sent as the string "2", so callers cannot choose a different status
            // through this class.
            jsonObj.put("Status", "2");
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("param", jsonObj);
        // Only three arguments are passed here, so the response handling comes from whatever the
        // three-argument makeCallToWebService does.
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap);
    }

    /**
     * This overload differs from the one above only by passing responseMethod on to
     * makeCallToWebService.
     */
    public void init(Context context, Object requesterObject, String userId, String stuSchoolId, String responseMethod) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentBuyTestPkgDetail.getMethodName());
            jsonObj.put("User_Id", userId);
            jsonObj.put("Stu_school_id", stuSchoolId);
            // The same fixed Status "2" as the other overload keeps both requests identical apart
            // from the response argument.
            jsonObj.put("Status", "2");
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("param", jsonObj);
        // The responseMethod argument is forwarded unchanged as the fourth argument.
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap, responseMethod);
    }
}
