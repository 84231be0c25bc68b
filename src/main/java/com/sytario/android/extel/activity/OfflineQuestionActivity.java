package com.sytario.android.extel.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.extel.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.extel.activity.pojo.QuestionGridviewPOJO;
import com.sytario.android.extel.loader.ImageLoader;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.WebServiceUtility;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * The test screen (extras testid, testname, time_left in minutes): each question with its text
 * parts and images, its four options, the question grid by status, the subject filter; answer,
 * mark or unmark, reset, previous and next; each question's time and the test's time left. Submit,
 * or the time running out, ends the test. This class takes a downloaded test offline and keeps
 * the attempt in the local database; the online test screen shares the screen by overriding
 * loadTest, showImage, the save methods and submitTest.
 */
public class OfflineQuestionActivity extends Activity implements OnClickListener {
	/** The questions in the file's order, holding the student's answers, marks and seconds. */
	protected ArrayList<QuestionDetailPOJO> questions;
	/** The index of the question on screen. */
	protected int current;
	protected String testId;
	/** Seconds left. */
	protected int timeLeft;
	private ArrayList<Integer> shown = new ArrayList<Integer>();
	private ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
	private DatabaseHandler db;
	private Handler handler = new Handler();
	/** When the next second ends (uptime), so that the seconds do not drift. */
	private long nextTick;
	private TextView timeLeftText, questionTimeText, numberText;
	private LinearLayout contentLayout, optionsLayout;
	private GridView grid;
	private Spinner subjects;
	private Button markButton;

	/** Counts a second on the question on screen and off the time left; at 0 the test ends. */
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			QuestionDetailPOJO q = questions.get(current);
			q.setQuestionTimeTaken(String.valueOf(Integer.parseInt(q.getQuestionTimeTaken()) + 1));
			timeLeft--;
			showTimes();
			if (timeLeft <= 0) {
				submitTest();
				return;
			}
			if (timeLeft % 60 == 0) {
				saveTimeLeft(timeLeft);
			}
			nextTick += 1000;
			handler.postAtTime(this, nextTick);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_screen);
		testId = getIntent().getStringExtra("testid");
		((TextView) findViewById(R.id.question_test_name)).setText(getIntent().getStringExtra("testname"));
		timeLeftText = (TextView) findViewById(R.id.question_time_left);
		questionTimeText = (TextView) findViewById(R.id.question_time);
		numberText = (TextView) findViewById(R.id.question_number);
		contentLayout = (LinearLayout) findViewById(R.id.question_content);
		optionsLayout = (LinearLayout) findViewById(R.id.question_options);
		subjects = (Spinner) findViewById(R.id.question_subject);
		markButton = (Button) findViewById(R.id.question_mark);
		int[] buttons = { R.id.question_previous, R.id.question_mark, R.id.question_reset, R.id.question_next,
				R.id.question_submit };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		grid = (GridView) findViewById(R.id.question_grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				show(shown.get(position));
			}
		});
		db = DatabaseHandler.openFor(this);
		loadTest();
	}

	/**
	 * Reads the downloaded file, shows it and starts the attempt with one question_records row a
	 * question, kept here until submitted; the file's marks, negative_marks (stored below 0) and
	 * level_name go with it ("1", "0", "" when absent).
	 */
	protected void loadTest() {
		String json;
		try {
			json = readTestFile(this, testId);
		} catch (IOException e) {
			Toast.makeText(this, "Test data is incomplete. Contact Customer Care.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		showTest(json);
		for (JsonElement section : new JsonUtils(json).getJsonObject().getAsJsonArray("sections")) {
			for (JsonElement question : section.getAsJsonObject().getAsJsonArray("questions")) {
				JsonObject q = question.getAsJsonObject();
				ContentValues row = new ContentValues();
				row.put("test_id", testId);
				row.put("level_name", q.has("level_name") ? q.get("level_name").getAsString() : "");
				row.put("questions_marks", q.has("marks") ? q.get("marks").getAsString() : "1");
				String negative = q.has("negative_marks") ? q.get("negative_marks").getAsString().replace("-", "") : "0";
				row.put("questions_negativemarks", Float.parseFloat(negative) == 0 ? "0" : "-" + negative);
				rows.add(row);
			}
		}
		for (QuestionDetailPOJO q : questions) {
			store(q);
		}
	}

	/**
	 * The downloaded file of the test: DownloadedTestsList/<testId>/jsonData.xdata on the SD card
	 * when FragmentUtils.getSdCardState(), else in the app's files.
	 */
	static String readTestFile(Context context, String testId) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		WebServiceUtility.copy(new FileInputStream((FragmentUtils.getSdCardState() ? FragmentUtils.getSdcardPath(context)
				: context.getFilesDir().getAbsolutePath()) + "/DownloadedTestsList/" + testId + "/jsonData.xdata"), data);
		return data.toString("UTF-8");
	}

	/**
	 * Shows the test held in json (the downloaded file's format) from its first question and
	 * starts the clock: time_left minutes, or the file's test_time.
	 */
	protected void showTest(String json) {
		SuperAwesomeCardFragment parser = new SuperAwesomeCardFragment(json);
		parser.loadTotalQuestionsList();
		questions = parser.getTotalQuestionsList();
		String minutes = getIntent().getStringExtra("time_left");
		if (TextUtils.isEmpty(minutes)) {
			minutes = new JsonUtils(json).getJsonObject().getAsJsonObject("test_instruction").get("test_time")
					.getAsString();
		}
		timeLeft = (int) (Float.parseFloat(minutes) * 60);
		final ArrayList<String> names = new ArrayList<String>();
		names.add(SuperAwesomeCardFragment.ALL_SUBJECT);
		for (QuestionDetailPOJO q : questions) {
			if (!names.contains(q.getSectionName())) {
				names.add(q.getSectionName());
			}
		}
		subjects.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		subjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				filter(names.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		filter(SuperAwesomeCardFragment.ALL_SUBJECT);
		nextTick = SystemClock.uptimeMillis() + 1000;
		handler.postAtTime(tick, nextTick);
	}

	/** Shows a question image, a file of the downloaded test. */
	protected void showImage(String image, ImageView view) {
		new ImageLoader(this).DecodeAndDisplayImage(image, view, testId, FragmentUtils.getSdCardState());
	}

	/** After the student chooses an option of q, or resets it (option "" then). */
	protected void saveAnswer(QuestionDetailPOJO q) {
		store(q);
	}

	/** After the student marks q for review ("1") or unmarks it ("0"). */
	protected void saveMark(QuestionDetailPOJO q) {
		store(q);
	}

	/** When the student leaves q for next; q's seconds are counted up to here. */
	protected void saveMove(QuestionDetailPOJO q, QuestionDetailPOJO next) {
		store(q);
	}

	/** Each minute with the seconds left; the offline attempt keeps them on screen only. */
	protected void saveTimeLeft(int seconds) {
	}

	/**
	 * Ends the test: stores the attempt in place of an earlier one (the test row gets status "c",
	 * submitted_on, stu_id) and opens its summary.
	 */
	protected void submitTest() {
		store(questions.get(current));
		db.deleteAttempt(testId);
		for (ContentValues row : rows) {
			db.saveQuestion(row);
		}
		TestDBHelper tests = FragmentUtils.getSdCardState() ? new TestDBHelperSD(this) : new TestDBHelper(this);
		tests.open();
		tests.updateStatus(testId, "c", DateFormat.format("dd-MM-yyyy", new Date()).toString(),
				StudentInfo.getUSER_ID());
		tests.close();
		Intent intent = new Intent(this, TestSummaryActivity.class);
		intent.putExtra("test_id", testId);
		intent.putExtra("test_name", getIntent().getStringExtra("testname"));
		startActivity(intent);
		finish();
	}

	/** Fills q's row of the attempt. */
	private void store(QuestionDetailPOJO q) {
		ContentValues row = rows.get(questions.indexOf(q));
		row.put("question_id", q.getQuestionId());
		row.put("section_id", q.getSectionId());
		row.put("section_name", q.getSectionName());
		row.put("rightOption", q.getRightOptionID());
		row.put("option_choose", q.getOptionChoose());
		row.put("marked", q.getMarked());
		row.put("question_time", q.getQuestionTimeTaken());
	}

	/** Keeps the grid and previous/next to the subject's questions. */
	private void filter(String subject) {
		shown.clear();
		for (int i = 0; i < questions.size(); i++) {
			if (subject.equals(SuperAwesomeCardFragment.ALL_SUBJECT) || questions.get(i).getSectionName().equals(subject)) {
				shown.add(i);
			}
		}
		show(shown.contains(current) ? current : shown.get(0));
	}

	/** Shows question index, its options, mark, times and the grid. */
	private void show(int index) {
		if (index != current) {
			saveMove(questions.get(current), questions.get(index));
		}
		current = index;
		QuestionDetailPOJO q = questions.get(index);
		numberText.setText("Question " + (index + 1) + " (" + q.getSectionName() + ")");
		contentLayout.removeAllViews();
		for (int i = 0; i < q.getQuestionText().size(); i++) {
			if (q.getQuestionText().get(i).length() > 0) {
				TextView text = new TextView(this);
				text.setText(q.getQuestionText().get(i));
				contentLayout.addView(text);
			}
			if (!q.getQuestionImage().get(i).equals("")) {
				addImage(contentLayout, q.getQuestionImage().get(i)).setLayoutParams(new LinearLayout.LayoutParams(
						Integer.parseInt(q.getQuestionImageWidth().get(i)), Integer.parseInt(q.getQuestionImageHeight().get(i))));
			}
		}
		optionsLayout.removeAllViews();
		for (int k = 0; k < 4; k++) {
			LinearLayout row = new LinearLayout(this);
			TextView text = new TextView(this);
			text.setText(new SpannableStringBuilder("ABCD".charAt(k) + ". ").append(q.getOptionText()[k]));
			row.addView(text);
			if (!q.getOptionImage()[k].equals("")) {
				addImage(row, q.getOptionImage()[k]);
			}
			if (q.getOptionId()[k].equals(q.getOptionChoose())) {
				row.setBackgroundColor(0xFF9CCC65);
			}
			row.setPadding(8, 12, 8, 12);
			row.setTag(k);
			row.setOnClickListener(this);
			optionsLayout.addView(row);
		}
		markButton.setText("1".equals(q.getMarked()) ? "Unmark" : "Mark");
		showTimes();
		QuestionGridviewPOJO[] cells = new QuestionGridviewPOJO[shown.size()];
		for (int i = 0; i < cells.length; i++) {
			QuestionDetailPOJO c = questions.get(shown.get(i));
			cells[i] = new QuestionGridviewPOJO();
			cells[i].setQuesNo(shown.get(i));
			cells[i].setStatus(shown.get(i) == current ? 2 : "1".equals(c.getMarked()) ? 0
					: c.getOptionChoose().equals("") ? 3 : 1);
		}
		grid.setAdapter(new QuestionDetailAdapter(this, cells));
	}

	private ImageView addImage(ViewGroup parent, String image) {
		ImageView view = new ImageView(this);
		showImage(image.replace(AppConstants.IMAGE_PREFIX, "").trim(), view);
		parent.addView(view);
		return view;
	}

	private void showTimes() {
		timeLeftText.setText(String.format("Time left %d:%02d", timeLeft / 60, timeLeft % 60));
		questionTimeText.setText("This question: " + questions.get(current).getQuestionTimeTaken() + " s");
	}

	@Override
	public void onClick(View v) {
		QuestionDetailPOJO q = questions.get(current);
		int position = shown.indexOf(current);
		switch (v.getId()) {
		case R.id.question_previous:
			if (position > 0) {
				show(shown.get(position - 1));
			}
			break;
		case R.id.question_next:
			if (position < shown.size() - 1) {
				show(shown.get(position + 1));
			}
			break;
		case R.id.question_mark:
			q.setMarked("1".equals(q.getMarked()) ? "0" : "1");
			saveMark(q);
			show(current);
			break;
		case R.id.question_reset:
			q.setOptionChoose("");
			saveAnswer(q);
			show(current);
			break;
		case R.id.question_submit:
			handler.removeCallbacks(tick);
			submitTest();
			break;
		default:
			q.setOptionChoose(q.getOptionId()[(Integer) v.getTag()]);
			saveAnswer(q);
			show(current);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(tick);
		db.close();
	}
}
