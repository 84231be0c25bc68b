/*
 * Tests of the scoring rules, the countdown that ends a test, and the result screen once synced
 * figures are in the database. Most tests use the fixture's three-question test. The synced test
 * writes rows straight into the helper's tables, so those inserts depend on each table's column
 * order.
 */
package com.sytario.android.extel.offline;

import static com.sytario.android.extel.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.OfflineQuestionActivity;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.TestSummaryActivity;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.adapters.DatabaseHelper;
import com.sytario.android.extel.activity.pojo.Contact;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineRulesTest {

	/**
	 * A Contact that carries only the test id, which is the key getQuestionTime uses here.
	 */
	private static Contact contact(String testId) {
		Contact contact = new Contact();
		contact.setTestId(testId);
		return contact;
	}

	@Test
	public void negativeMarksAndQuestionsNotAttempted() throws Exception {
		// Options 2, 2, 1 give 4 + 4 - 0.5 = 7.5. The second attempt, options 1, 0, 1, gives -1 -
		// 0.5 = -1.5, which the summary shows as 0.
		OfflineFixture.install();
		assertEquals("Total questions: 3\nAttempted: 3\nNot attempted: 0\nCorrect: 2\nIncorrect: 1\nMarks: 7.5/10",
				text(OfflineFixture.summary(2, 2, 1), R.id.summary_figures));
		// A new attempt replaces the last; wrong answers cost their negative marks, down to 0.
		assertEquals("Total questions: 3\nAttempted: 2\nNot attempted: 1\nCorrect: 0\nIncorrect: 2\nMarks: 0/10",
				text(OfflineFixture.summary(1, 0, 1), R.id.summary_figures));
		// The result screen is opened as if it came from the summary, whose previous-screen value
		// is "2".
		OfflineViewResultActivity a = OfflineFixture.result("301", "Mock", "2");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0/10", text(a, R.id.totaltext2));
		ViewGroup rows = a.findViewById(R.id.question_report_linear_layout);
		// Each row shows what the question earned: question 1 wrong costs 1, question 2 skipped
		// gives 0, and question 3 wrong costs 0.5 of its 2.
		assertEquals("-1/4", text(rows.getChildAt(0), R.id.max_marks));
		assertEquals("0/4", text(rows.getChildAt(1), R.id.max_marks));
		assertEquals("--", text(rows.getChildAt(1), R.id.result));
		assertEquals("-0.5/2", text(rows.getChildAt(2), R.id.max_marks));
	}

	@Test
	public void theTestEndsWhenTheTimeRunsOut() throws Exception {
		OfflineFixture.install();
		// A time left of "1" gives a one-minute countdown, and option 2 of question 1 is chosen
		// before the clock runs.
		OfflineQuestionActivity a = OfflineFixture.open("1");
		((ViewGroup) a.findViewById(R.id.question_options)).getChildAt(1).performClick();
		// At 59 seconds nothing has started. The 60th second ends the test and opens the summary.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(TestSummaryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		DatabaseHandler db = DatabaseHandler.openFor(a);
		// Question 1 was on screen for the whole minute, so it is charged all 60 seconds.
		assertEquals(Arrays.asList("60", "0", "0"), db.getQuestionTime(contact("301")));
		Cursor attempt = db.getAttempt("301");
		assertEquals(1, attempt.getInt(attempt.getColumnIndex("correct")));
		Cursor test = OfflineFixture.storedTest("301");
		assertEquals("c", test.getString(test.getColumnIndex("status")));
	}

	@Test
	public void resultWithSyncedFigures() throws Exception {
		OfflineFixture.install();
		OfflineFixture.take(2, 1, 0);
		// Inserts use positional VALUES, so a column added to or reordered in any of these tables
		// breaks them.
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO offline_sync VALUES ('301', '10', '3', '4', '2', '75', '20-12-2026')");
		// Sets the percentages on every question row. Because of this, the first report row's
		// tot_incorrects reads 25 instead of "--".
		db.execSQL("UPDATE question_records SET attempt_percentage = '75', correct_percentage = '50', incorrect_percentage = '25'");
		for (int i = 1; i <= 5; i++) {
			db.execSQL("INSERT INTO ranks VALUES ('301', 'Top" + i + "', '" + (10 - i) + "')");
			db.execSQL("INSERT INTO difficulty_topper VALUES ('301', 'Top" + i + "', '4', '" + (5 - i) + "', '2')");
			db.execSQL("INSERT INTO negative_marking_topper VALUES ('301', 'Top" + i + "', '0', '-1', '0')");
		}
		for (int i = 1; i <= 3; i++) {
			// Top1's section value is 8 - 1 = 7, which the section tab later shows as cRank11.
			db.execSQL("INSERT INTO section_comparision VALUES ('301', 'Top" + i + "', '" + (8 - i) + "', '" + i + "', '', '', '')");
		}
		db.execSQL("INSERT INTO section_performance VALUES ('301', 'Physics', '3', '8', '4.5', '8'), ('301', 'Chemistry', '0', '2', '1', '2')");
		db.execSQL("INSERT INTO difficulty VALUES ('301', '4', '4', '3', '4', '-1', '4', '2', '4', '0', '2', '1', '2')");
		db.execSQL("INSERT INTO negative_marking VALUES ('301', '0', '-1', '0')");
		db.close();
		OfflineViewResultActivity a = OfflineFixture.result("301", "Mock", "1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", text(a, R.id.table_right_title6));
		assertEquals("Top1", text(a, R.id.topper1));
		assertEquals("25", text(a.findViewById(R.id.question_report_linear_layout), R.id.tot_incorrects));
		// The section tab, built a second time, still draws the toppers' bars.
		OfflineFixture.page(a, 1);
		// ViewPager keeps only the pages next to the current one by default, so moving to tab 3
		// drops tab 1 and coming back builds it again.
		OfflineFixture.page(a, 3);
		OfflineFixture.page(a, 1);
		assertEquals("7", text(a, R.id.cRank11));
		assertEquals(View.VISIBLE, a.findViewById(R.id.bargraph7_layout).getVisibility());
		OfflineFixture.page(a, 4);
		assertEquals("4", text(a, R.id.dMarks1));
		assertEquals("Top1", text(a, R.id.dTopper11));
		OfflineFixture.page(a, 5);
		assertEquals("-1", text(a, R.id.nMarks21));
		assertEquals("Top2", text(a, R.id.nTopper21));
		// The result was opened with previous screen "1", so Back leads to the downloads details
		// screen rather than the summary.
		a.findViewById(R.id.offlineView_back_button).performClick();
		assertEquals("com.sytario.android.extel.activity.DownloadsDetailsActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
