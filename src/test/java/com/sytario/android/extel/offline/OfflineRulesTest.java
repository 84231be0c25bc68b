package com.sytario.android.extel.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.OfflineQuestionActivity;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.TestSummaryActivity;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.adapters.DatabaseHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.pojo.Contact;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineRulesTest {

	private static String figures(Intent summary) {
		TestSummaryActivity s = Robolectric.buildActivity(TestSummaryActivity.class, summary).setup().get();
		return ((TextView) s.findViewById(R.id.summary_figures)).getText().toString();
	}

	private static OfflineViewResultActivity result(String previous) {
		return Robolectric.buildActivity(OfflineViewResultActivity.class,
				TestSummaryActivity.resultIntent(RuntimeEnvironment.getApplication(), "301", "Mock", previous)).setup().get();
	}

	private static Contact contact(String testId) {
		Contact contact = new Contact();
		contact.setTestId(testId);
		return contact;
	}

	@Test
	public void negativeMarksAndQuestionsNotAttempted() throws Exception {
		OfflineFixture.install();
		assertEquals("Total questions: 3\nAttempted: 3\nNot attempted: 0\nCorrect: 2\nIncorrect: 1\nMarks: 7.5/10",
				figures(OfflineFixture.take(2, 2, 1)));
		// A new attempt replaces the last; wrong answers cost their negative marks, down to 0.
		assertEquals("Total questions: 3\nAttempted: 2\nNot attempted: 1\nCorrect: 0\nIncorrect: 2\nMarks: 0/10",
				figures(OfflineFixture.take(1, 0, 1)));
		OfflineViewResultActivity a = result("2");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0/10", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.totaltext2));
		ViewGroup rows = a.findViewById(R.id.question_report_linear_layout);
		assertEquals("-1/4", OfflineResultTest.text(rows.getChildAt(0), R.id.max_marks));
		assertEquals("0/4", OfflineResultTest.text(rows.getChildAt(1), R.id.max_marks));
		assertEquals("--", OfflineResultTest.text(rows.getChildAt(1), R.id.result));
		assertEquals("-0.5/2", OfflineResultTest.text(rows.getChildAt(2), R.id.max_marks));
	}

	@Test
	public void theTestEndsWhenTheTimeRunsOut() throws Exception {
		OfflineFixture.install();
		OfflineQuestionActivity a = OfflineFixture.open("1");
		((ViewGroup) a.findViewById(R.id.question_options)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(TestSummaryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		DatabaseHandler db = DatabaseHandler.openFor(a);
		assertEquals(Arrays.asList("60", "0", "0"), db.getQuestionTime(contact("301")));
		Cursor attempt = db.getAttempt("301");
		assertEquals(1, attempt.getInt(attempt.getColumnIndex("correct")));
		TestDBHelper tests = new TestDBHelper(a);
		tests.open();
		Cursor test = tests.getTest("301");
		test.moveToFirst();
		assertEquals("c", test.getString(test.getColumnIndex("status")));
	}

	@Test
	public void resultWithSyncedFigures() throws Exception {
		OfflineFixture.install();
		OfflineFixture.take(2, 1, 0);
		SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL("INSERT INTO offline_sync VALUES ('301', '10', '3', '4', '2', '75', '20-12-2026')");
		db.execSQL("UPDATE question_records SET attempt_percentage = '75', correct_percentage = '50', incorrect_percentage = '25'");
		for (int i = 1; i <= 5; i++) {
			db.execSQL("INSERT INTO ranks VALUES ('301', 'Top" + i + "', '" + (10 - i) + "')");
			db.execSQL("INSERT INTO difficulty_topper VALUES ('301', 'Top" + i + "', '4', '" + (5 - i) + "', '2')");
			db.execSQL("INSERT INTO negative_marking_topper VALUES ('301', 'Top" + i + "', '0', '-1', '0')");
		}
		for (int i = 1; i <= 3; i++) {
			db.execSQL("INSERT INTO section_comparision VALUES ('301', 'Top" + i + "', '" + (8 - i) + "', '" + i + "', '', '', '')");
		}
		db.execSQL("INSERT INTO section_performance VALUES ('301', 'Physics', '3', '8', '4.5', '8'), ('301', 'Chemistry', '0', '2', '1', '2')");
		db.execSQL("INSERT INTO difficulty VALUES ('301', '4', '4', '3', '4', '-1', '4', '2', '4', '0', '2', '1', '2')");
		db.execSQL("INSERT INTO negative_marking VALUES ('301', '0', '-1', '0')");
		db.close();
		OfflineViewResultActivity a = result("1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.table_right_title6));
		assertEquals("Top1", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.topper1));
		assertEquals("25", OfflineResultTest.text(a.findViewById(R.id.question_report_linear_layout), R.id.tot_incorrects));
		// The section tab, built a second time, still draws the toppers' bars.
		OfflineResultTest.page(a, 1);
		OfflineResultTest.page(a, 3);
		OfflineResultTest.page(a, 1);
		assertEquals("7", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.cRank11));
		assertEquals(View.VISIBLE, a.findViewById(R.id.bargraph7_layout).getVisibility());
		OfflineResultTest.page(a, 4);
		assertEquals("4", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.dMarks1));
		assertEquals("Top1", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.dTopper11));
		OfflineResultTest.page(a, 5);
		assertEquals("-1", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.nMarks21));
		assertEquals("Top2", OfflineResultTest.text(a.getWindow().getDecorView(), R.id.nTopper21));
		a.findViewById(R.id.offlineView_back_button).performClick();
		assertEquals("com.sytario.android.extel.activity.DownloadsDetailsActivity",
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
