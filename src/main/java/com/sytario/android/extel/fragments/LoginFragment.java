/*
 * Inflates the login form and wires both buttons to one click handler. Login posts the typed
 * e-mail and password through GetStudentLoginMethods, which later calls onLoginResponceMethod by
 * name on the main thread. That handler toasts the message matching the reply's code. Only on the
 * authenticated code does it save the student id and e-mail, set StudentInfo and replace this
 * screen with the home.
 */
package com.sytario.android.extel.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.EduWizardActivity;
import com.sytario.android.extel.activity.LoginContainer;
import com.sytario.android.extel.services.GetStudentLoginMethods;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

/**
 * Logs a student in by e-mail and password, or opens the registration. The reply's code is shown
 * with its MESSAGE_FLAG text; on success the id and e-mail are stored and the home opens.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
	EditText emailBox, passwordBox;
	View loginBtn, registerBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.login, container, false);
		emailBox = (EditText) v.findViewById(R.id.login_email_box);
		passwordBox = (EditText) v.findViewById(R.id.login_password_box);
		loginBtn = v.findViewById(R.id.login_btn);
		loginBtn.setOnClickListener(this);
		registerBtn = v.findViewById(R.id.login_register_btn);
		registerBtn.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		// Fields are read as typed, with no trimming or empty check, so an empty form is still
		// sent.
		if (v == loginBtn) {
			new GetStudentLoginMethods().init(getActivity(), this, emailBox.getText().toString(),
					passwordBox.getText().toString(), "onLoginResponceMethod");
		}
		if (v == registerBtn) {
			Intent intent = new Intent(getActivity(), LoginContainer.class);
			intent.putExtra("frag_id", 9);
			startActivity(intent);
		}
	}

	/**
	 * WebServiceUtility finds this with getMethod, so it must stay public, keep this exact name
	 * and take one RequestData; otherwise the reply handling throws instead of running.
	 */
	public void onLoginResponceMethod(RequestData requestDataObj) {
		JsonObject reply = new JsonUtils(requestDataObj.responseData.toString()).getJsonObject();
		// The reply must be a JSON object with a numeric "code"; anything else throws here.
		int code = reply.get("code").getAsInt();
		// Flag codes are distinct, so at most one toast is shown, and an unknown code shows none.
		for (GetStudentLoginMethods.MESSAGE_FLAG flag : GetStudentLoginMethods.MESSAGE_FLAG.values()) {
			if (flag.getMsgCode() == code) {
				Toast.makeText(getActivity(), flag.statusMessage(), Toast.LENGTH_SHORT).show();
			}
		}
		if (code == GetStudentLoginMethods.MESSAGE_FLAG.USER_AUTHENTICAED_FLAG.getMsgCode()) {
			String userId = reply.get("user_id").getAsString();
			// commit writes synchronously, so the id and e-mail are stored before the home screen
			// is started.
			getActivity().getSharedPreferences(getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE).edit()
					.putString(getString(R.string.Pref_stuID_Key), userId)
					.putString(getString(R.string.Pref_usrname_Key), emailBox.getText().toString()).commit();
			StudentInfo.setUSER_ID(userId);
			startActivity(new Intent(getActivity(), EduWizardActivity.class));
			getActivity().finish();
		}
	}
}
