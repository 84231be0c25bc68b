/*
 * Drives the offline result's Sync button end to end: the login check, the bandwidth notice,
 * SyncResultWithoutGivenTestIdActivity replaying the stored attempt as online requests, and the
 * figures that come back into the local database and the result screen. setUp downloads the
 * package and clears the stub's received list, so each test's request log starts empty. The tests
 * call take, result, sync and run in that order, and received reads back what the stub logged. The
 * second test also checks that a failed sync leaves its screen open and that syncing twice stores
 * one set of figures.
 */
package com.sytario.android.extel.sync;

import static com.sytario.android.extel.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.LoginContainer;
import com.sytario.android.extel.activity.OfflineQuestionActivity;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.SyncResultWithoutGivenTestIdActivity;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.offline.OfflineFixture;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sync of an offline result: Meera (503) downloads the Free package as My Tests does and takes
 * test 101 offline; Ravi (20 marks) and Asha (19) have taken it online.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public final ServiceRule service = new ServiceRule("503", "meera@example.com");

	@Before
	public void setUp() throws Exception {
		AppTestSupport.download(AppTestSupport.openPackage(0));
		// Clears the requests the download made, so received sees only the sync's.
		service.stub.received.clear();
	}

	/** Takes test 101: option k (1-4, 0 none) of each question, i + 1 seconds on the i-th, then Submit. */
	private void take(int... options) {
		OfflineQuestionActivity a = OfflineFixture.open("101", "Physics Basics", null);
		for (int i = 0; i < options.length; i++) {
			// 0 skips the click and leaves the question unanswered.
			if (options[i] > 0) {
				((ViewGroup) a.findViewById(R.id.question_options)).getChildAt(options[i] - 1).performClick();
			}
			// The i-th question gets i + 1 seconds, so questions 1 to 6 are sent with
			// Question_Time 1 to 6.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(i + 1));
			// Next on each question but the last, where Submit ends the test.
			a.findViewById(i < options.length - 1 ? R.id.question_next : R.id.question_submit).performClick();
		}
		// Clears the intents started by submitting, so later getNextStartedActivity calls see only
		// the sync's.
		shadowOf(a).clearNextStartedActivities();
	}

	private OfflineViewResultActivity result() {
		return OfflineFixture.result("101", "Physics Basics", "1");
	}

	/** Sync, then OK on the bandwidth notice; returns the next dialog's message. */
	private static String sync(Activity result) {
		result.findViewById(R.id.offlineView_sync_button).performClick();
		AlertDialog notice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Your internet bandwidth will be used.", shadowOf(notice).getMessage());
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog next = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// When OK raises no further dialog, the latest dialog is still the notice, and null is
		// returned.
		return next == notice ? null : shadowOf(next).getMessage().toString();
	}

	/**
	 * Builds the sync screen from the intent the result screen sent, waits until it finishes, and
	 * requires RESULT_OK.
	 */
	private static SyncResultWithoutGivenTestIdActivity run(Intent sync) throws Exception {
		SyncResultWithoutGivenTestIdActivity s = Robolectric.buildActivity(SyncResultWithoutGivenTestIdActivity.class, sync)
				.setup().get();
		AppTestSupport.waitFor(s::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		return s;
	}

	/** The keys' values in each request of the action (null: every request) that the stand-in received. */
	private String received(String action, String... keys) {
		// Joins each matching request's values with ':' and the requests with spaces; substring(1)
		// drops the leading colon, giving for example "10106:6".
		String list = "";
		for (JsonObject r : service.stub.received) {
			if (action == null || r.get("action").getAsString().equals(action)) {
				String values = "";
				for (String key : keys) {
					values += ":" + r.get(key).getAsString();
				}
				list += " " + values.substring(1);
			}
		}
		return list.trim();
	}

	@Test
	public void syncUploadsTheAttemptAndTheResultShowsTheField() throws Exception {
		// The third question is left blank; the others get options 1, 2, 2, 2 and 3.
		take(1, 2, 0, 2, 2, 3);
		OfflineViewResultActivity result = result();
		// Clearing the app's preferences drops the login, so Sync must ask for one first.
		context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), Context.MODE_PRIVATE).edit().clear()
				.commit();
		assertEquals("Please login first before sync your test result", sync(result));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(result).getNextStartedActivity();
		assertEquals(LoginContainer.class.getName(), login.getComponent().getClassName());
		assertEquals(8, login.getIntExtra("frag_id", 0));

		AppTestSupport.logIn("503", "meera@example.com");
		// Logged in, OK on the notice leads straight to the sync screen, with no second dialog.
		assertEquals(null, sync(result));
		IntentForResult sync = shadowOf(result).getNextStartedActivityForResult();
		Cursor test = OfflineFixture.storedTest("101");
		// The local row is already marked synced before the sync screen runs.
		assertEquals("yes", test.getString(test.getColumnIndex("isSynced")));
		SyncResultWithoutGivenTestIdActivity s = run(sync.intent);
		assertEquals("getInstructionPage bindTestWithUser updateAnswer updateAnswer updateAnswer updateAnswer updateAnswer"
				+ " submitTest getResultOverallSummary getResultSectionWise getResultQuestionsWise", received(null, "action"));
		// Five updateAnswer requests, one per answered question: 10103 is absent, Given_Option_sno
		// is the 1-based option number and Question_Time is the seconds from take.
		assertEquals("10101:101011:1:1 10102:101022:2:2 10104:101042:2:4 10105:101052:2:5 10106:101063:3:6",
				received("updateAnswer", "Given_Question_id", "Given_Answer_id", "Given_Option_sno", "Question_Time"));
		assertEquals("10106:6", received("submitTest", "Given_Question_id", "Question_Time"));
		JsonObject given = null;
		// Leaves the last record, the given test this sync created.
		for (JsonElement g : service.stub.data.getAsJsonArray("given_tests")) {
			given = g.getAsJsonObject();
		}
		assertEquals("101 503 c", given.get("test_id").getAsString() + " " + given.get("user_id").getAsString() + " "
				+ given.get("status").getAsString());

		// Hands the sync screen's result back to the result screen, which passes on the test's id,
		// name, status 'c' and isSDCARD false, then finishes.
		shadowOf(result).receiveResult(sync.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
		Intent back = shadowOf(result).getResultIntent();
		assertEquals("101 Physics Basics c false", back.getStringExtra("test_id") + " " + back.getStringExtra("test_name")
				+ " " + back.getStringExtra("test_status") + " " + back.getBooleanExtra("isSDCARD", true));
		assertEquals(true, result.isFinishing());

		// A fresh result screen reads the figures that the sync stored.
		result = result();
		shadowOf(Looper.getMainLooper()).idle();
		// Students, rank, percentile; the toppers with Meera's own marks among them.
		assertEquals("3 3 33.33", text(result, R.id.table_right_title5) + " " + text(result, R.id.table_right_title6)
				+ " " + text(result, R.id.table_right_title7));
		// Meera's 15 is third behind 20 and 19, and the fourth topper slot is empty.
		assertEquals("15 Ravi Kumar 20 Asha Patil 19 Meera Shah 15  ", text(result, R.id.text22) + " "
				+ text(result, R.id.topper1) + " " + text(result, R.id.text32) + " " + text(result, R.id.topper2) + " "
				+ text(result, R.id.text42) + " " + text(result, R.id.topper3) + " " + text(result, R.id.text52) + " "
				+ text(result, R.id.topper4) + " " + text(result, R.id.text62));
		View q1 = ((ViewGroup) result.findViewById(R.id.question_report_linear_layout)).getChildAt(0);
		// Question 1: all three students attempted it and two of the three got it right.
		assertEquals("100 66.67 33.33", text(q1, R.id.tot_attempts) + " " + text(q1, R.id.tot_corrects) + " "
				+ text(q1, R.id.tot_incorrects));
		OfflineFixture.page(result, 1);
		assertEquals("8 9 12 Ravi Kumar 12", text(result, R.id.performance_myMarks) + " "
				+ text(result, R.id.performance_average_marks) + " " + text(result, R.id.performance_topper_marks) + " "
				+ text(result, R.id.cTopper1) + " " + text(result, R.id.cRank11));
		assertEquals(View.VISIBLE, result.findViewById(R.id.bargraph7_layout).getVisibility());
		OfflineFixture.page(result, 4);
		assertEquals("8 6.33 Ravi Kumar 8", text(result, R.id.dMarks1) + " " + text(result, R.id.dAvg1) + " "
				+ text(result, R.id.dTopper11) + " " + text(result, R.id.dRank11));
		OfflineFixture.page(result, 5);
		assertEquals("1 Asha Patil 1", text(result, R.id.nMarks31) + " " + text(result, R.id.nTopper21) + " "
				+ text(result, R.id.nRank21));
	}

	@Test
	public void notAttemptedIsNotSentNoAnswerNoResultAndASecondSyncReplaces() throws Exception {
		// Only the first question is answered, with option 2.
		take(2, 0, 0, 0, 0, 0);
		OfflineViewResultActivity result = result();
		sync(result);
		Intent sync = shadowOf(result).getNextStartedActivityForResult().intent;
		// With the stub stopped, the first sync's request fails.
		service.stub.stop();
		SyncResultWithoutGivenTestIdActivity s = Robolectric.buildActivity(SyncResultWithoutGivenTestIdActivity.class, sync)
				.setup().get();
		// The sleep gives the failing request real time; idling then delivers its callback on the
		// main thread.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// A failed sync keeps the screen open with RESULT_CANCELED.
		assertFalse(s.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());

		// The rule's field is reassigned so that received and the data checks read the new
		// service.
		service.stub = AppTestSupport.startService();
		run(sync);
		// Syncing the same intent twice must replace the first sync's figures, not add to them.
		run(sync);
		// Only the answered question goes as answered; the submit names the last one, left blank.
		assertEquals("10101:101012 10101:101012", received("updateAnswer", "Given_Question_id", "Given_Answer_id"));
		JsonObject answers = service.stub.data.getAsJsonArray("given_tests").get(6).getAsJsonObject()
				.getAsJsonObject("answers");
		// The submit records the last question, 10106, with an empty option and its 6 s.
		assertEquals("{\"10101\":{\"option_id\":\"101012\",\"time\":\"1\",\"marked\":\"0\"},"
				+ "\"10106\":{\"option_id\":\"\",\"time\":\"6\",\"marked\":\"0\"}}", answers.toString());
		DatabaseHandler db = DatabaseHandler.openFor(context);
		Cursor figures = db.getOfflineSync("101");
		figures.moveToFirst();
		// One sync row and five toppers, not twice as many; the comparison keeps only the four there are.
		assertEquals("1 4 -1 5 4", figures.getCount() + " " + figures.getString(figures.getColumnIndex("tot_students"))
				+ " " + figures.getString(figures.getColumnIndex("my_marks")) + " " + db.getRanks("101").getCount() + " "
				+ db.getSectionComparision("101").getCount());
		db.close();
	}
}
