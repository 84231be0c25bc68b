/*
 * Drives a whole online attempt through the package tiles, the instructions, the question screen
 * and the result screen. Along the way it checks each request the app sends to the stubbed web
 * service and what the stub records. The static helpers request, given and start are also used by
 * OnlineRulesTest. The test takes one question through answer, mark, reset and re-answer, then
 * answers the second question wrongly. It lets a minute pass for the timer request, then submits
 * and checks the score, the rank and the tile's new image.
 */
package com.sytario.android.extel.online;

import static com.sytario.android.extel.AppTestSupport.follow;
import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.InstructionPageActivity;
import com.sytario.android.extel.activity.NativeResultActivity;
import com.sytario.android.extel.activity.QuestionActivity;
import com.sytario.android.extel.activity.pojo.OverAllResultPOJO;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class TakeTestOnlineTest {
	@Rule
	public final ServiceRule service = new ServiceRule("501", "asha@example.com");

	/** The last request of the action the stand-in received, once it has arrived. */
	static JsonObject request(WebServiceStub stub, String action) throws Exception {
		// A one-slot array, because the lambda can only write through an effectively final local.
		final JsonObject[] found = new JsonObject[1];
		waitFor(() -> {
			for (JsonObject r : stub.received) {
				// The whole list is scanned on every poll so that the last matching request wins,
				// not the first.
				found[0] = r.get("action").getAsString().equals(action) ? r : found[0];
			}
			return found[0] != null;
		});
		// Removing the match makes a later call for the same action wait for a new request, as the
		// repeated updateAnswer lookups need.
		stub.received.remove(found[0]);
		return found[0];
	}

	/**
	 * Finds the stub's record of a given test by id, or null when there is none.
	 */
	static JsonObject given(WebServiceStub stub, String id) {
		for (JsonElement g : stub.data.getAsJsonArray("given_tests")) {
			if (g.getAsJsonObject().get("given_test_id").getAsString().equals(id)) {
				return g.getAsJsonObject();
			}
		}
		return null;
	}

	/** Opens the instructions of the tile (Chemistry Basics'), waits for Start and starts the test. */
	static Activity start(FragmentActivity tiles) throws Exception {
		tiles.findViewById(R.id.test_details_imgview_12).performClick();
		final Activity instructions = follow(tiles, InstructionPageActivity.class);
		waitFor(() -> instructions.findViewById(R.id.instruction_start_button).isEnabled());
		// The instruction HTML loaded into the WebView must announce the six questions of the
		// test.
		assertTrue(shadowOf((WebView) instructions.findViewById(R.id.webview_data)).getLastLoadDataWithBaseURL().data
				.contains("No. of Questions: 6"));
		instructions.findViewById(R.id.instruction_start_button).performClick();
		final Activity test = follow(instructions, QuestionActivity.class);
		// The question screen counts as ready once the first question's four options are laid out.
		waitFor(() -> ((ViewGroup) test.findViewById(R.id.question_options)).getChildCount() == 4);
		return test;
	}

	@Test
	public void newTestIsTakenAnsweredAndSubmitted() throws Exception {
		WebServiceStub stub = service.stub;
		Activity test = start(AppTestSupport.openPackage(0));
		// Binding the attempt sends the user's mail as User_id, while the stored record holds the
		// numeric id 501.
		JsonObject bind = request(stub, "bindTestWithUser");
		assertEquals("asha@example.com", bind.get("User_id").getAsString());
		// The Given_Test_ID that the app sent is the key for finding the stub's record.
		String id = bind.get("Given_Test_ID").getAsString();
		JsonObject given = given(stub, id);
		assertEquals("501", given.get("user_id").getAsString());
		assertEquals("102", given.get("test_id").getAsString());

		ViewGroup options = (ViewGroup) test.findViewById(R.id.question_options);
		// Option index 1 of question 10201 is sent as answer 102012.
		options.getChildAt(1).performClick();
		JsonObject answer = request(stub, "updateAnswer");
		assertEquals(id, answer.get("Given_TestID").getAsString());
		assertEquals("10201", answer.get("Given_Question_id").getAsString());
		assertEquals("102012", answer.get("Given_Answer_id").getAsString());
		test.findViewById(R.id.question_mark).performClick();
		assertEquals("10201", request(stub, "markQuestion").get("Given_Question_id").getAsString());
		test.findViewById(R.id.question_reset).performClick();
		assertEquals("10201", request(stub, "resetQuestion").get("Given_Question_id").getAsString());
		// The re-answer's request is consumed so that it cannot be matched by the next lookup.
		options.getChildAt(1).performClick();
		request(stub, "updateAnswer");
		test.findViewById(R.id.question_next).performClick();
		assertEquals("10202", request(stub, "moveToNextQuestionFromCurrent").get("Next_Given_Question_id").getAsString());
		// Index 0 is the first option of question 10202.
		options.getChildAt(0).performClick(); // wrong
		request(stub, "updateAnswer");

		// Idling 60 s on the main looper runs the countdown and the updateTimer request it sends.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("1740", request(stub, "updateTimer").get("Time_Left").getAsString());
		test.findViewById(R.id.question_submit).performClick();
		assertEquals("10202", request(stub, "submitTest").get("Given_Question_id").getAsString());
		// Peeking first leaves the intent queued until it exists; getNextStartedActivity then
		// takes it.
		waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);
		Intent result = shadowOf(test).getNextStartedActivity();
		assertEquals(NativeResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(test.isFinishing());
		// completed: 4 for the right answer, 1 lost for the wrong one; the only attempt, so first
		assertEquals("c", given.get("status").getAsString());
		// 4 for the right answer less 1 for the wrong one gives 3.
		assertEquals("3", OverAllResultPOJO.getScore());
		assertEquals("1", OverAllResultPOJO.getMyRank());
		// Reopening the tiles must show the view-result image for the completed test.
		ImageView tile = (ImageView) AppTestSupport.openPackage(0).findViewById(R.id.test_details_imgview_12);
		assertEquals(R.drawable.veiw_result_bg, shadowOf(tile.getDrawable()).getCreatedFromResId());
	}
}
