/*
 * Runs the test screen against the service. loadTest keeps the given test id, which every later
 * call sends. Each save hook of the parent becomes one service call, passing the name of the
 * public method that takes the reply. Replies to saves go to onSaved, which ignores them.
 */
package com.sytario.android.extel.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.extel.loader.ImageLoader;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.test_screen.GetQuestionListFromGivenTestIdMethods;
import com.sytario.android.extel.services.test_screen.MarkQuestionMethods;
import com.sytario.android.extel.services.test_screen.MoveToNextQuestionFromCurrentMethods;
import com.sytario.android.extel.services.test_screen.ResetQuestionMethods;
import com.sytario.android.extel.services.test_screen.SubmitTestMethods;
import com.sytario.android.extel.services.test_screen.UpdateAnswerMethods;
import com.sytario.android.extel.services.test_screen.UpdateTimerMethods;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.NativeServiceCall;
import com.sytario.android.utils.StudentInfo;

import java.util.Arrays;

/**
 * The online test screen: the test screen of OfflineQuestionActivity on StudentInfo's given test.
 * The questions come from the service with the answers, marks and time left so far; every answer,
 * mark, reset, move and the time left go to the service. Submitting opens the test's result.
 */
public class QuestionActivity extends OfflineQuestionActivity {
	/**
	 * Null until loadTest runs.
	 */
	private String givenTestId;

	@Override
	protected void loadTest() {
		givenTestId = StudentInfo.getgivenTestId();
		new GetQuestionListFromGivenTestIdMethods().init(this, this, givenTestId, "onQuestionList");
	}

	public void onQuestionList(RequestData data) {
		JsonObject test = new JsonUtils(data.responseData.toString()).getJsonObject();
		// The reply gives time_left as whole seconds in a string; anything else throws
		// NumberFormatException.
		int seconds = Integer.parseInt(test.get("time_left").getAsString());
		// Passed on as minutes for the parent: 150 seconds becomes "2.5".
		getIntent().putExtra("time_left", String.valueOf(seconds / 60.0));
		showTest(test.toString());
		// Set after showTest, so whatever showTest does with the minutes extra, timeLeft ends as
		// the reply's seconds.
		timeLeft = seconds;
	}

	@Override
	protected void showImage(String image, ImageView view) {
		new ImageLoader(this).DisplayImage(AppConstants.getImageUrl(image), view);
	}

	@Override
	protected void saveAnswer(QuestionDetailPOJO q) {
		// An empty choice means the answer was cleared, so the question is reset instead of
		// updated.
		if (q.getOptionChoose().equals("")) {
			new ResetQuestionMethods().init(this, this, givenTestId, q.getQuestionId(), "onSaved");
		} else {
			// The next question id is clamped to the last: with 10 questions and current 9, next
			// stays 9.
			int next = Math.min(current + 1, questions.size() - 1);
			// The option number is the 1-based position of the chosen id among the question's
			// option ids: "43" of "41", "42", "43", "44" gives 3; an id not among them gives 0.
			new UpdateAnswerMethods().init(this, this, givenTestId, Integer.parseInt(q.getQuestionId()),
					Integer.parseInt(q.getOptionChoose()), Arrays.asList(q.getOptionId()).indexOf(q.getOptionChoose()) + 1,
					Integer.parseInt(q.getQuestionTimeTaken()), Integer.parseInt(questions.get(next).getQuestionId()), "onSaved");
		}
	}

	@Override
	protected void saveMark(QuestionDetailPOJO q) {
		new MarkQuestionMethods().init(this, this, givenTestId, q.getQuestionId(), "onSaved");
	}

	@Override
	protected void saveMove(QuestionDetailPOJO q, QuestionDetailPOJO next) {
		new MoveToNextQuestionFromCurrentMethods().init(this, this, givenTestId, q.getQuestionId(),
				q.getQuestionTimeTaken(), next.getQuestionId(), "onSaved");
	}

	@Override
	protected void saveTimeLeft(int seconds) {
		new UpdateTimerMethods().init(this, this, givenTestId, String.valueOf(seconds), "onSaved");
	}

	public void onSaved(RequestData data) {
	}

	@Override
	protected void submitTest() {
		// The submit names the question on screen and its time taken.
		QuestionDetailPOJO q = questions.get(current);
		new SubmitTestMethods().init(this, this, givenTestId, Integer.parseInt(q.getQuestionId()),
				Integer.parseInt(q.getQuestionTimeTaken()), "onTestSubmitted");
	}

	/** Opens the result of the completed test in place of this screen. */
	public void onTestSubmitted(RequestData data) {
		new NativeServiceCall(getApplicationContext(), StudentInfo.getUSER_ID(),
				new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).NativeResult();
		finish();
	}
}
