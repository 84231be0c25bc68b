/*
 * Exercises the online result and resumed-test paths against the web service that ServiceRule runs
 * for each test. The first test builds results through NativeServiceCall for two given tests of
 * one mock test. It reads score, rank, percentile and per-question rows back from the static POJOs
 * that the call fills, so each result call replaces what the previous one left there. The second
 * test seeds a half-taken given test into the stub's data. It checks that the question screen
 * restores the chosen option, the mark and the time left, and that it submits by itself when that
 * time runs out.
 */
package com.sytario.android.extel.online;

import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.pojo.NagetiveMarkingWiseResultPOJO;
import com.sytario.android.extel.activity.pojo.OverAllResultPOJO;
import com.sytario.android.extel.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.utils.NativeServiceCall;
import com.sytario.android.utils.StudentInfo;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineRulesTest {
	@Rule
	public final ServiceRule service = new ServiceRule();

	/** JEE Mock Test 1 was taken by Asha (9001), Ravi (9002) and Meera (9003); 4 marks right, 1 lost wrong. */
	@Test
	public void marksRankAndPercentileAmongTheStudents() throws Exception {
		// User 501 with given test 9001; the helper returns only after the call has started its
		// next screen, so the POJOs are filled before the asserts below read them.
		result("501", "9001");
		// four right, one wrong, one not attempted: 16 - 1 = 15, behind Meera's 16, ahead of Ravi's 9
		assertEquals("15", OverAllResultPOJO.getScore());
		assertEquals("1", OverAllResultPOJO.getNotAttempted());
		assertEquals("2", OverAllResultPOJO.getMyRank());
		assertEquals("3", OverAllResultPOJO.getTotalStudent());
		// The expected percentiles fit (students - rank + 1) / students * 100: (3 - 2 + 1) / 3 =
		// 66.67 here, and (3 - 3 + 1) / 3 = 33.33 for rank 3 further down.
		assertEquals("66.67", OverAllResultPOJO.getOverAllPercentile());
		// Row 1 is the second question, answered wrongly: the row holds the negative mark and the
		// option id that was chosen.
		HashMap<String, String> wrong = QuestionWiseResultPOJO.getQuestionWiseResultList().get(1);
		assertEquals("-1", wrong.get("MY_MARK"));
		assertEquals("201023", wrong.get("MY_ANS_ID"));
		// Row 5 is the sixth question, left blank, so its answer id is -1. Its attempt share of
		// 66.67 is 2 of the 3 students.
		HashMap<String, String> notAttempted = QuestionWiseResultPOJO.getQuestionWiseResultList().get(5);
		assertEquals("0", notAttempted.get("MY_MARK"));
		assertEquals("-1", notAttempted.get("MY_ANS_ID"));
		assertEquals("66.67", notAttempted.get("TOTAL_ATTEMPT_PERCENTAGE"));

		// User 502 with given test 9002; this overwrites the static values read above.
		result("502", "9002");
		// three right, three wrong: 12 - 3 = 9, last of three
		assertEquals("9", OverAllResultPOJO.getScore());
		assertEquals("3", OverAllResultPOJO.getMyRank());
		assertEquals("33.33", OverAllResultPOJO.getOverAllPercentile());
		assertEquals("2", NagetiveMarkingWiseResultPOJO.getMyMarksNegativeMedium());
		assertEquals("Meera Shah", OverAllResultPOJO.getToppers().get(0).get("NAME"));
		// With only three students the topper list still has a fifth row, whose SCORE is empty.
		assertEquals("", OverAllResultPOJO.getToppers().get(4).get("SCORE"));
	}

	/** Asha left Chemistry Basics with option B of question 1 chosen and marked, after 40 s, 5 s before the end. */
	@Test
	public void continuedTestKeepsItsAnswersUntilTheTimeRunsOut() throws Exception {
		AppTestSupport.logIn("501", "asha@example.com");
		// A paused ('p') attempt of test 102 with 5 s left and option 102012 of question 10201
		// chosen and marked; it must be in the stub's data before the tile is opened.
		final JsonObject given = JsonParser.parseString("{given_test_id: '9100', test_id: '102', user_id: '501',"
				+ " status: 'p', time_left: '5', submitted_on: '',"
				+ " answers: {'10201': {option_id: '102012', time: '40', marked: '1'}}}").getAsJsonObject();
		service.stub.data.getAsJsonArray("given_tests").add(given);
		Activity test = TakeTestOnlineTest.start(AppTestSupport.openPackage(0));
		ViewGroup options = (ViewGroup) test.findViewById(R.id.question_options);
		// Only the chosen option (index 1) gets a background, and the question shows as marked.
		assertNull(options.getChildAt(0).getBackground());
		assertNotNull(options.getChildAt(1).getBackground());
		assertEquals("Unmark", ((TextView) test.findViewById(R.id.question_mark)).getText().toString());
		assertEquals("Time left 0:05", ((TextView) test.findViewById(R.id.question_time_left)).getText().toString());

		// Idling the main looper for the remaining 5 s runs the countdown to zero, which sends
		// submitTest without a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		JsonObject submit = TakeTestOnlineTest.request(service.stub, "submitTest");
		assertEquals("10201", submit.get("Given_Question_id").getAsString());
		// The 40 s stored in the seed plus the 5 s spent on this screen gives 45.
		assertEquals("45", submit.get("Question_Time").getAsString());
		// The stub sets the record's status to 'c' once it has taken the submit.
		waitFor(() -> given.get("status").getAsString().equals("c"));
	}

	/**
	 * Uses a bare Activity as the context, puts the given test id in StudentInfo for NativeResult
	 * to use, and waits until the call starts an activity. getNextStartedActivity also takes that
	 * intent off the queue.
	 */
	private static void result(String userId, String givenTestId) throws Exception {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StudentInfo.setgivenTestId(givenTestId);
		new NativeServiceCall(activity, userId, new Intent()).NativeResult();
		waitFor(() -> shadowOf(activity).getNextStartedActivity() != null);
	}
}
