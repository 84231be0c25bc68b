/*
 * Robolectric tests of the result flow for a downloaded test. Each test installs the fixture's
 * test (or a one-section Maths test) and takes it by clicking options on the question screen. It
 * then checks the summary figures, the intent that opens the result screen, and the result
 * screen's seven tabs, which it reaches through OfflineFixture.page. Install must come before
 * take, and take before result, because the result screen reads the attempt that take stores.
 */
package com.sytario.android.extel.offline;

import static com.sytario.android.extel.AppTestSupport.follow;
import static com.sytario.android.extel.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.TestSummaryActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineResultTest {
	/**
	 * Returns the visibility of the view with this id under the parent, so an assertion can
	 * compare it with View.VISIBLE or View.INVISIBLE.
	 */
	private int visible(View parent, int id) {
		return parent.findViewById(id).getVisibility();
	}

	@Test
	public void summaryFiguresAndViewResult() throws Exception {
		OfflineFixture.install();
		// Options 2, 1, 0 give these figures. Question 1's right option is 2, so it earns 4.
		// Question 2 gets option 1, which is wrong, so it costs 1. Question 3 is skipped. Marks
		// are 4 - 1 = 3 out of 4 + 4 + 2 = 10.
		TestSummaryActivity summary = OfflineFixture.summary(2, 1, 0);
		assertEquals("Mock", text(summary, R.id.summary_test_name));
		assertEquals("Total questions: 3\nAttempted: 2\nNot attempted: 1\nCorrect: 1\nIncorrect: 1\nMarks: 3/10",
				text(summary, R.id.summary_figures));
		summary.findViewById(R.id.summary_view_result).performClick();
		Intent result = shadowOf(summary).getNextStartedActivity();
		assertEquals(OfflineViewResultActivity.class.getName(), result.getComponent().getClassName());
		// This compares the whole extras string, so adding, removing or renaming any extra fails
		// the test.
		assertEquals("Bundle[{correct_answer=1, incorrect_answer=1, testname=Mock, status=c, testid=301, total_ques=3,"
				+ " attempted=2, isSDCARD=false, notAttempted=1, PREVIOUS_ACTIVITY=2}]", result.getExtras().toString());
		// Starting the result screen also finishes the summary.
		assertEquals(true, summary.isFinishing());
	}

	@Test
	public void sevenTabsBeforeASyncAndBack() throws Exception {
		OfflineFixture.install();
		TestSummaryActivity summary = OfflineFixture.summary(2, 1, 0);
		summary.findViewById(R.id.summary_view_result).performClick();
		OfflineViewResultActivity a = follow(summary, OfflineViewResultActivity.class);
		// Lets the work posted on the main looper run before the tabs are read.
		shadowOf(Looper.getMainLooper()).idle();
		// The fixture's take never advances the looper clock, so every question's time stays "0".
		assertEquals(Arrays.asList("0", "0", "0"), a.getIntent().getStringArrayListExtra("question_time"));
		assertEquals("10", text(a, R.id.table_right_title));
		assertEquals("3", text(a, R.id.table_right_title1));
		assertEquals("2/1", text(a, R.id.table_right_title3));
		assertEquals("1/1", text(a, R.id.table_right_title4));
		// Stays empty here because nothing has been synced; resultWithSyncedFigures shows a value
		// once the synced tables have rows.
		assertEquals("", text(a, R.id.table_right_title6));
		assertEquals("3/10", text(a, R.id.totaltext2));
		ViewGroup rows = a.findViewById(R.id.question_report_linear_layout);
		assertEquals(3, rows.getChildCount());
		// Row 1 is question 2, which was answered wrong: it loses its negative mark of 1 out of 4.
		assertEquals("-1/4", text(rows.getChildAt(1), R.id.max_marks));
		assertEquals("Medium", text(rows.getChildAt(1), R.id.diff_level));
		// Question 3 was not attempted, and no synced percentages exist, so both cells show "--".
		assertEquals("--", text(rows.getChildAt(2), R.id.result));
		assertEquals("--", text(rows.getChildAt(2), R.id.tot_incorrects));
		// Opens the dialog for question 1. The chosen option and the right option are both option
		// 2, so both markers appear in slot 2.
		rows.getChildAt(0).findViewById(R.id.question).performClick();
		View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_quesnumber).getRootView();
		assertEquals("Question: 1", text(dialog, R.id.dialog_quesnumber));
		assertEquals(View.VISIBLE, visible(dialog, R.id.dia_your_ans_img2));
		assertEquals(View.VISIBLE, visible(dialog, R.id.dia_correct_img2));
		assertEquals("Because 1", ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_explanation_layout))
				.getChildAt(0)).getText().toString());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).dismiss();

		// The section tab. Physics has 2 questions with 1 right out of 2 attempted, which gives
		// 50%. Its marks are 4 - 1 = 3 out of 4 + 4 = 8.
		OfflineFixture.page(a, 1);
		assertEquals("Physics", text(a, R.id.section_wise_name));
		assertEquals("2", text(a, R.id.section_wise_total));
		assertEquals("50%", text(a, R.id.section_wise_accuracy));
		assertEquals("3", text(a, R.id.performance_myMarks));
		assertEquals("8", text(a, R.id.performance_total));
		// Passes through tab 2 on the way to tab 3, the question-wise grid.
		OfflineFixture.page(a, 2);
		OfflineFixture.page(a, 3);
		GridView grid = a.findViewById(R.id.question_wise_status_gridView);
		assertEquals(3, grid.getAdapter().getCount());
		// Opens question 2. The answer marker is in slot 1 and the right marker in slot 2. The
		// explanation has two children because the fixture gives only question 2 an explanation
		// image.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		View tab = grid.getRootView();
		assertEquals("opt21", text(a, R.id.option_1_text));
		assertEquals(View.VISIBLE, visible(tab, R.id.your_ans_img1));
		assertEquals(View.VISIBLE, visible(tab, R.id.correct_img2));
		assertEquals(View.INVISIBLE, visible(tab, R.id.your_ans_img2));
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.explanation_layout)).getChildCount());
		OfflineFixture.page(a, 4);
		// On the difficulty tab, the average column stays empty until synced figures exist.
		assertEquals("4", text(a, R.id.dMarks1));
		assertEquals("", text(a, R.id.dAvg1));
		OfflineFixture.page(a, 5);
		assertEquals("1", text(a, R.id.nMarks21));
		OfflineFixture.page(a, 6);
		// The scoring tab loads the instruction HTML that install stored with the test row.
		assertEquals("<p>Good luck</p>", shadowOf((WebView) a.findViewById(R.id.webview_scoring)).getLastLoadData().data);
		OfflineFixture.page(a, 1);

		// The intent was built with previous screen "2", and from there Back leads to the summary
		// for the same test.
		a.findViewById(R.id.offlineView_back_button).performClick();
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(TestSummaryActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("301", back.getStringExtra("test_id"));
	}

	/**
	 * Opening the question screen again and finishing it without submitting must leave the stored
	 * attempt in place, so the result still reads 3/10.
	 */
	@Test
	public void startingATakenTestAgainKeepsItsResult() throws Exception {
		OfflineFixture.install();
		OfflineFixture.take(2, 1, 0);
		OfflineFixture.open(null).finish();
		OfflineViewResultActivity a = OfflineFixture.result("301", "Mock", "1");
		assertEquals("3/10", text(a, R.id.totaltext2));
		assertEquals("2/1", text(a, R.id.table_right_title3));
	}

	@Test
	public void eachResultsQuestionWiseTabOpensOnItsOwnFirstQuestion() throws Exception {
		OfflineFixture.install();
		OfflineFixture.take(2, 1, 0);
		OfflineViewResultActivity first = OfflineFixture.result("301", "Mock", "1");
		OfflineFixture.page(first, 3);
		GridView grid = first.findViewById(R.id.question_wise_status_gridView);
		// Leaves the first result's grid on question 3. This checks that the second result does
		// not carry that position over.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		OfflineFixture.installMaths("302", "Short", OfflineFixture.question(4, "", "1", "0", "Easy"));
		// Take with no options submits at once, leaving question 4 unanswered.
		OfflineFixture.take(OfflineFixture.open("302", "Short", null));
		OfflineViewResultActivity second = OfflineFixture.result("302", "Short", "1");
		OfflineFixture.page(second, 3);
		assertEquals("opt41", text(second, R.id.option_1_text));
	}

	/**
	 * Four questions each worth 1, with a negative mark of 0.33, answered 2, 1, 1, 1. One right
	 * and three wrong gives 1 - 3 × 0.33 = 0.01, and the result must show 0.01 and not drop the
	 * zero.
	 */
	@Test
	public void marksWithAZeroAfterThePointKeepIt() throws Exception {
		String[] questions = new String[4];
		for (int n = 5; n <= 8; n++) {
			questions[n - 5] = OfflineFixture.question(n, "", "1", "0.33", "Easy");
		}
		OfflineFixture.installMaths("303", "Thirds", questions);
		OfflineFixture.take(OfflineFixture.open("303", "Thirds", null), 2, 1, 1, 1);
		OfflineViewResultActivity a = OfflineFixture.result("303", "Thirds", "1");
		assertEquals("0.01", text(a, R.id.table_right_title1));
		OfflineFixture.page(a, 1);
		assertEquals("0.01", text(a, R.id.performance_myMarks));
	}

	@Test
	public void aResultWithoutItsDownloadedTestSaysSoAndCloses() throws Exception {
		OfflineFixture.install();
		OfflineFixture.take(2, 1, 0);
		// Deletes the stored JSON after the attempt. The result screen then shows a toast and
		// finishes instead of drawing its tabs.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "DownloadedTestsList/301/jsonData.xdata").delete();
		OfflineViewResultActivity a = OfflineFixture.result("301", "Mock", "1");
		assertEquals("Test data is incomplete. Contact Customer Care.", ShadowToast.getTextOfLatestToast());
		assertEquals(true, a.isFinishing());
	}
}
