/*
 * Shows a test's instructions before it starts and then hands off to the offline question screen.
 * onCreate reads the test id and an isSDCARD flag from the launching intent. It builds HTML either
 * from the downloaded jsonData.xdata file, through getInstructionJSON and then parseJson, or from
 * InstructionPOJO, and loads that HTML into the WebView. The start button forwards the incoming
 * test extras to OfflineQuestionActivity behind a progress dialog, which onPause dismisses.
 */
package com.sytario.android.extel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.pojo.InstructionPOJO;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineInstructionScreen extends Activity implements
		OnClickListener {

	ImageView backButton, homeButton;
	private TextView instructionText1, instructionText2;
	private WebView webView;
	private String testID;
	/**
	 * Taken from the launching intent, false if absent; it picks both the instruction source and
	 * where back navigation goes.
	 */
	private boolean isSDCARD;
	private String USER_NAME_KEY;
	private String USER_ID_KEY;
	private SharedPreferences mPref;
	private ProgressDialog dialog;
	private Button downloadButton, startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction_page);
		mPref = getSharedPreferences(getResources().getString(
				R.string.MY_PREFRENCE), Context.MODE_PRIVATE);
		USER_NAME_KEY = getResources().getString(R.string.Pref_usrname_Key);
		USER_ID_KEY = getResources().getString(R.string.Pref_stuID_Key);

		downloadButton = (Button) findViewById(R.id.instruction_download_button);
		startButton = (Button) findViewById(R.id.instruction_start_button);

		startButton.setOnClickListener(this);

		instructionText1 = (TextView) findViewById(R.id.instruction_title_textView1);
		instructionText2 = (TextView) findViewById(R.id.instruction_title_textView2);

		// Concatenating with an empty string turns a null test name into the text "null" instead
		// of passing null to setText.
		instructionText1.setText("" + StudentInfo.getTestName());

		instructionText2.setText("" + StudentInfo.getTestName());
		instructionText2.setGravity(Gravity.CENTER_HORIZONTAL);
		webView = (WebView) findViewById(R.id.webview_data);
		downloadButton.setVisibility(View.GONE);
		startButton.setText("Start");
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		startButton.setLayoutParams(params);
		// The extras must be read before the HTML load at the end of onCreate, which uses testID
		// and isSDCARD straight away.
		Intent i = getIntent();
		if (i != null) {
			testID = i.getStringExtra("testid");
			isSDCARD = i.getBooleanExtra("isSDCARD", false);

		}
		backButton = (ImageView) findViewById(R.id.instruction_back_button);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSDCARD) {
					Intent intent = new Intent(OfflineInstructionScreen.this,
							DownloadsDetailsActivity.class);
					intent.putExtra("isSDCARD", true);
					startActivity(intent);
				} else
					finish();
			}

		});
		homeButton = (ImageView) findViewById(R.id.instruction_home_button);
		homeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty stored student id counts as logged out and goes to LoginContainer on
				// fragment 8; otherwise EduWizardActivity opens. Both paths close this screen.
				if (mPref.getString(USER_ID_KEY, "").equals("")) {
					int LOGIN_FRAGMENT = 8;
					Intent intent = new Intent(OfflineInstructionScreen.this,
							LoginContainer.class);
					intent.putExtra("frag_id", LOGIN_FRAGMENT);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(OfflineInstructionScreen.this,
							EduWizardActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		String html;
		// getInstructionJSON may already have shown a toast and called finish, returning null,
		// when the file is missing or resolves outside the download folder.
		if (isSDCARD) {
			html = getInstructionJSON(testID);

		} else {
			html = InstructionPOJO.getInstructionFormDB(this, testID);
		}

		webView.loadData(html, "text/html", "UTF-8");

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isSDCARD) {
			Intent intent = new Intent(OfflineInstructionScreen.this,
					DownloadsDetailsActivity.class);
			intent.putExtra("isSDCARD", true);
			startActivity(intent);
		} else
			finish();

	}

	@Override
	public void onClick(View v) {

		// Forwards test id, name, status and time left exactly as this screen received them (null
		// when absent), plus isSDCARD, with request code 1.
		if (v == startButton) {

			final String TAG_TEST_ID = "testid";
			final String TAG_TEST_NAME = "testname";
			final String TAG_STATUS = "status";
			final String TAG_TIMELEFT = "time_left";

			Intent in = new Intent(this, OfflineQuestionActivity.class);
			in.putExtra(TAG_TEST_ID, getIntent().getStringExtra(TAG_TEST_ID));
			in.putExtra(TAG_TEST_NAME,
					getIntent().getStringExtra(TAG_TEST_NAME));
			in.putExtra(TAG_STATUS, getIntent().getStringExtra(TAG_STATUS));
			in.putExtra(TAG_TIMELEFT, getIntent().getStringExtra(TAG_TIMELEFT));
			in.putExtra("isSDCARD", isSDCARD);
			dialog = ProgressDialog.show(this, "", "Loading...");
			startActivityForResult(in, 1);

		}

	}

	/**
	 * Reads <sdcard>/DownloadedTestsList/<Test_ID>/jsonData.xdata line by line, dropping line
	 * breaks, and returns parseJson's HTML. A path outside the folder or one that is not an
	 * existing regular file triggers a toast and finish; both that case and read errors return
	 * null.
	 */
	private String getInstructionJSON(String Test_ID) {
		String jsonPath;
		String jsonStr = "";
		jsonPath = FragmentUtils.getSdcardPath(this) + "/"
				+ "DownloadedTestsList/" + Test_ID + "/jsonData.xdata";
		System.out.println(jsonPath);
		File jsonFile = new File(jsonPath);
		File baseDir = new File(FragmentUtils.getSdcardPath(this) + "/"
				+ "DownloadedTestsList");
		if (isInsideDir(baseDir, jsonFile) && jsonFile.exists()
				&& jsonFile.isFile()) {
			try {
				FileInputStream in = new FileInputStream(jsonFile);
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(in));

				String s;
				while ((s = bufferedReader.readLine()) != null) {
					jsonStr += s;
				}
				System.out.println(jsonStr);

				in.close();
				return parseJson(jsonStr);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(this, "Test data is incomplete. Contact Customer Care.",
					Toast.LENGTH_LONG).show();
			finish();
		}
		return null;

	}

	/**
	 * Canonical paths resolve ".." and links, so base /s/DownloadedTestsList with file
	 * /s/DownloadedTestsList/../x becomes /s/x and fails. The trailing separator stops a sibling
	 * such as DownloadedTestsListOld from matching. An IOException counts as outside.
	 */
	private static boolean isInsideDir(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Starts from a fixed revision note and adds optional list items: the question count, the
	 * time, and a nested list of sections numbered from 1. For example, {section_name:"A",
	 * total_questions:"10"} gives <li>Section#1(A):10</li>. Unparseable JSON returns the fallback
	 * text.
	 */
	private String parseJson(String jsonStr) {

		try {
			String instruction = "<Strong>You can mark/unmark the question for revision.</Strong><br/><ul>";
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has("test_instruction")) {
				JSONObject jsonInstruction = jsonObject
						.getJSONObject("test_instruction");
				if (jsonInstruction.has("number_of_question")) {
					String val = TextUtils.htmlEncode(jsonInstruction.getString("number_of_question"));
					instruction = instruction + "<li>No. of Questions:" + val
							+ "</li>";
				}
				if (jsonInstruction.has("test_time")) {
					String val = TextUtils.htmlEncode(jsonInstruction.getString("test_time"));
					instruction =instruction + "<li>Time(minutes):" + val
							+ "</li>";
				}
				if (jsonInstruction.has("sections")) {
					JSONArray jsonSectionArray = jsonInstruction
							.getJSONArray("sections");
					JSONObject sectionObject;
					instruction =  instruction + "<li>Sections:<ul>";
					for (int i = 0; i < jsonSectionArray.length(); i++) {
						sectionObject = jsonSectionArray.getJSONObject(i);
						if (sectionObject.has("section_name")) {
							String secName = TextUtils.htmlEncode(sectionObject.getString("section_name"));
							instruction = instruction + "<li>Section#" + (i + 1) + "("
									+ secName + "):";
						}
						if (sectionObject.has("total_questions")) {
							String totalQues = TextUtils.htmlEncode(sectionObject
									.getString("total_questions"));
							instruction = instruction + totalQues + "</li>";
						}
					}
					instruction = instruction + "</ul></li></ul>";
				}
				// Unlike the other fields, this value is not escaped, so any markup in it renders
				// as HTML.
				if (jsonInstruction.has("instruction")) {
					String val = jsonInstruction.getString("instruction");
					instruction =instruction +  val;
				}
			}
			return instruction;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "NO Instuction Availble";

	}
	/**
	 * dialog is null until start is pressed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (dialog != null) {
		dialog.dismiss();
		}
	}

}
