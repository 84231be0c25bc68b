/*
 * Builds the request that updates a student's profile and hands it to WebServiceUtility. init
 * copies the caller's user id, password, name, mobile, state, discipline, date of birth and gender
 * into one JSONObject under the server's key names. It adds the fixed fields Isstate_id "1" and
 * stu_image, plus four fixed API credential fields. The object goes under "param" into
 * makeCallToWebService with the context, requester and response string. The nested MESSAGE_FLAG
 * enum maps codes 1 to 3 to status text.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentEditMethods {
    public enum MESSAGE_FLAG {
        /**
         * Each constant's code is fixed; for example, USER_NOT_AUTHENTICAED_FLAG is 2.
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This value is returned only when none of the branches below matches.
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
     * Arguments are positional strings, so swapping two of them, such as state and dicipline,
     * silently sends values under the wrong keys.
     */
    public void init(Context context, Object requesterObject, String userId,String name,String mobile,String dicipline,String password,String state,String date,String gender, String responceMethod) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", "getStudentEdit");
            jsonObj.put("user_id", userId);
            jsonObj.put("password",password);
            jsonObj.put("name",name);
            jsonObj.put("mobile",mobile);
            // Isstate_id is always "1" and is sent alongside the caller's state_id.
            jsonObj.put("Isstate_id","1");
            jsonObj.put("state_id",state);
            // The dicipline argument is stored under the key "discipline_id".
            jsonObj.put("discipline_id",dicipline);
            // stu_image is always this fixed literal; no image data from the caller is sent.
            jsonObj.put("stu_image","fghj");
            jsonObj.put("dob", date);
            jsonObj.put("gender", gender);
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
