/*
 * Start stays disabled until the service replies. The screen asks for the instructions with the
 * test id from StudentInfo, the givenTestid extra and the stored user name. When that extra is
 * absent, it binds the returned given test id to the student before enabling Start. Replies come
 * back through the method names passed to init, and Start, back and home all finish this screen.
 */
package com.sytario.android.extel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.R;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.test_screen.BindTestWithUserMethdos;
import com.sytario.android.extel.services.test_screen.GetInstructionPageMethods;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

/**
 * The instructions of an online test (StudentInfo's test), from the service. A new test gets its
 * given test id from the service and is bound to the student; then Start opens QuestionActivity.
 */
public class InstructionPageActivity extends Activity {
	private WebView webView;
	private Button startButton;
	/**
	 * The stored user name preference, sent with both service calls; it is empty when none is
	 * stored.
	 */
	private String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction_page);
		((TextView) findViewById(R.id.instruction_title_textView1)).setText(StudentInfo.getTestName());
		((TextView) findViewById(R.id.instruction_title_textView2)).setText(getIntent().getStringExtra("package_name"));
		webView = (WebView) findViewById(R.id.webview_data);
		startButton = (Button) findViewById(R.id.instruction_start_button);
		// Disabled so that the test cannot start before the given test id is stored in StudentInfo
		// and, for a new test, bound.
		startButton.setEnabled(false);
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InstructionPageActivity.this, QuestionActivity.class).putExtra("testname",
						StudentInfo.getTestName()));
				finish();
			}
		});
		findViewById(R.id.instruction_back_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.instruction_home_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InstructionPageActivity.this, EduWizardActivity.class));
				finish();
			}
		});
		email = getSharedPreferences(getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE)
				.getString(getString(R.string.Pref_usrname_Key), "");
		new GetInstructionPageMethods().init(this, this, StudentInfo.getTestID(),
				getIntent().getStringExtra("givenTestid"), email, AppConstants.SCHOOL_ID, "onInstructionPage");
	}

	/** Shows the instructions; a new test's given test id is then bound to the student. */
	public void onInstructionPage(RequestData data) {
		JsonObject reply = new JsonUtils(data.responseData.toString()).getJsonObject();
		webView.loadDataWithBaseURL(null, reply.get("instruction").getAsString(), "text/html", "utf-8", null);
		// Stored before the bind call, because that call reads it back from StudentInfo.
		StudentInfo.setgivenTestId(reply.get("Given_TestID").getAsString());
		// A missing givenTestid extra marks a test not yet begun. With the extra present, the
		// student already has a given test, so Start is enabled at once.
		if (getIntent().getStringExtra("givenTestid") == null) {
			new BindTestWithUserMethdos().init(this, this, email, StudentInfo.getgivenTestId(), "onTestBound");
		} else {
			startButton.setEnabled(true);
		}
	}

	/**
	 * Enables Start whatever the reply holds; the reply data is not read.
	 */
	public void onTestBound(RequestData data) {
		startButton.setEnabled(true);
	}
}
