/*
 * Builds the registration request for a new student and passes it to WebServiceUtility. init maps
 * the caller's name, mobile, date of birth, gender, state, class, login name, password and school
 * id onto the server's field names. It adds fixed flag and filler fields and four fixed API
 * credential fields. The JSONObject goes under "param" into the three-argument
 * makeCallToWebService, which receives no response string from this class. The nested MESSAGE_FLAG
 * enum maps codes 1 to 3 to status text.
 */
package com.sytario.android.extel.services;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStudentRegisteredMethods {
    public enum MESSAGE_FLAG {
        /**
         * Constants hold codes 1, 2 and 3; statusMessage maps each code to fixed text.
         */
        USER_AUTHENTICAED_FLAG(1), USER_NOT_AUTHENTICAED_FLAG(2), INACTIVE_USER_FLAG(3);
        private final int msgCode;

        public String statusMessage() {
            // This text is returned only if msgCode matches no branch below.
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
     * The argument order here differs from the server key order, so each argument must be matched
     * by name to its put below.
     */
    public void init(Context context, Object requesterObject, String name,String mobile,String date,String gender,String state,String dicipline,String userName,String password,String school_id) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action", AppConstants.METHOD_LIST.getStudentRegisteredFromInstituteApp.getMethodName());
            // The userName argument is sent as "studentEmail".
            jsonObj.put("studentEmail", userName);
            jsonObj.put("studentPassword", password);
            jsonObj.put("studentFirstname", name);
            // The last name is always sent empty, so the full name travels in studentFirstname.
            jsonObj.put("studentLastName","");
            // Each Is* field is fixed at "1" and is sent just before its matching value field.
            jsonObj.put("Ismobile", "1");
            jsonObj.put("mobile",mobile);
            jsonObj.put("Isdob","1");
            jsonObj.put("dob",date);
            jsonObj.put("Isgender","1");
            jsonObj.put("gender",gender);
            jsonObj.put("Isstate_id","1");
            jsonObj.put("state_id",state);
            // The dicipline argument is stored as "studentClass".
            jsonObj.put("studentClass",dicipline);
            // studentBoard and stu_image are always fixed literals, not caller input.
            jsonObj.put("studentBoard","1");
            jsonObj.put("stu_image","fghj");
            jsonObj.put("school_id",school_id);
            jsonObj.put("API_KEY", "YOUR_API_KEY");
            jsonObj.put("ACCESS_KEY", "YOUR_ACCESS_KEY");
            jsonObj.put("API_USERNAME", "YOUR_API_USERNAME");
            jsonObj.put("API_PASSWORD", "YOUR_API_PASSWORD");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> requestParamsMap = new HashMap<String, Object>();
        requestParamsMap.put("param", jsonObj);
        // No response string is passed, so the three-argument makeCallToWebService overload
        // handles the reply.
        WebServiceUtility.makeCallToWebService(context, requesterObject, requestParamsMap);
    }
}
