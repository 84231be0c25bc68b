/*
 * Robolectric tests of the result screen for a test given online. The ServiceRule logs a student
 * in against a stubbed service whose JSON the tests may change before opening anything. openResult
 * opens the first package, taps a completed test's tile, and waits for the native result screen to
 * start. It then raises the pager's offscreen limit so every page is built and can be read without
 * paging.
 */
package com.sytario.android.extel.online;

import static com.sytario.android.extel.AppTestSupport.follow;
import static com.sytario.android.extel.AppTestSupport.text;
import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.NativeResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OnlineResultTest {
	@Rule
	public final ServiceRule service = new ServiceRule("501", "asha@example.com");

	/** Opens the result of Asha's "Physics Basics" from its My Tests tile, with every page built. */
	private static Activity openResult() throws Exception {
		final FragmentActivity host = AppTestSupport.openPackage(0);
		host.findViewById(R.id.test_details_imgview_11).performClick();
		// The click does not start the result screen at once, so the test polls until an activity
		// has been started before following it.
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Activity result = follow(host, NativeResultActivity.class);
		((ViewPager) result.findViewById(R.id.pager)).setOffscreenPageLimit(6);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** Asha's completed "Physics Basics" (given test 9004) beside Ravi's (9005). */
	@Test
	public void completedTileShowsTheSevenResultPages() throws Exception {
		Activity result = openResult();

		// overall: marks 19 of 24 (one wrong easy answer costs 1), rank 2 of 2, toppers
		assertEquals("Physics Basics", text(result, R.id.titleTextView));
		assertEquals("19/24", text(result, R.id.totaltext2));
		assertEquals("2", text(result, R.id.table_right_title6));
		assertEquals("50", text(result, R.id.table_right_title7));
		assertEquals("Ravi Kumar", text(result, R.id.topper1));
		// Only two people took the test, so the third topper slot stays empty.
		assertEquals("", text(result, R.id.topper3));
		ViewGroup rows = (ViewGroup) result.findViewById(R.id.question_report_linear_layout);
		// One report row for each question, six in all.
		assertEquals(6, rows.getChildCount());
		assertEquals("50", text(rows.getChildAt(0), R.id.tot_corrects));
		rows.getChildAt(0).findViewById(R.id.question).performClick();
		// Question 1's dialog puts the right-answer marker on option 1 and the student's marker on
		// option 2, showing the wrong easy answer.
		View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_question_content_layout).getRootView();
		assertEquals("20 m/s", text(dialog, R.id.dia_option_1_text));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_correct_img1).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_your_ans_img2).getVisibility());
		assertTrue(((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_explanation_layout)).getChildAt(0)).getText()
				.toString().contains("100 / 5"));

		// section-wise: Physics 2 right of 3; Ravi's Physics marks in the toppers' comparison
		View physics = ((ViewGroup) result.findViewById(R.id.result_summary_linear_layout)).getChildAt(1);
		// Two right answers out of 3 Physics questions rounds to 67%, and one wrong rounds to 33%.
		assertEquals("67%", text(physics, R.id.section_wise_pcorrect));
		assertEquals("33%", text(physics, R.id.section_wise_pincorrect));
		assertEquals("12", text(result, R.id.cRank11));
		// chapter-wise, question-wise grid, difficulty, negative marking, scoring scheme
		ViewGroup chapters = (ViewGroup) result.findViewById(R.id.LinearLayoutChapter);
		assertEquals(5, chapters.getChildCount()); // a title and four chapters
		assertEquals("Gravitation", text(chapters.getChildAt(4), R.id.textViewChapterName));
		// The question-wise grid has one cell for each of the six questions.
		assertEquals(6, ((GridView) result.findViewById(R.id.question_wise_status_gridView)).getAdapter().getCount());
		assertEquals("3", text(result, R.id.dMarks11));
		assertEquals("1", text(result, R.id.nMarks11));
		// Only a fragment of the scoring table is checked, so other markup around it can change.
		assertTrue(shadowOf((WebView) result.findViewById(R.id.webview_scoring)).getLastLoadDataWithBaseURL().data
				.contains("<td>Physics</td><td>3</td><td>4</td><td>1</td>"));
	}

	/**
	 * Asha's "Physics Basics" with question 2 worth 4.05, her wrong answer to question 1 the picture
	 * option C (120 x 60) and question 6 of two options.
	 */
	@Test
	public void partMarksPictureOptionsAndFewerOptions() throws Exception {
		// Changes to the stub must happen before openResult, because the screen reads the service
		// when it opens.
		JsonArray sections = service.stub.find("tests", "test_id", "101").getAsJsonArray("sections");
		JsonArray physics = sections.get(0).getAsJsonObject().getAsJsonArray("questions");
		physics.get(1).getAsJsonObject().addProperty("marks", "4.05");
		physics.get(0).getAsJsonObject().getAsJsonArray("options").get(2).getAsJsonObject().add("OptionDesc",
				JsonParser.parseString("{'1': {text: '', image: 'fig_block.png', imgWidth: '120', imgHeight: '60'}}"));
		JsonArray options6 = sections.get(1).getAsJsonObject().getAsJsonArray("questions").get(2).getAsJsonObject().getAsJsonArray("options");
		// Removing index 3 before index 2 keeps index 2 pointing at the third option.
		options6.remove(3);
		options6.remove(2);
		service.stub.find("given_tests", "given_test_id", "9004").getAsJsonObject("answers")
				.getAsJsonObject("10101").addProperty("option_id", "101013");
		Activity result = openResult();

		// Raising question 2 from 4 to 4.05 adds 0.05 to the total, giving 24.05. She answered it
		// right, so her marks rise to 19.05 as well.
		assertEquals("24.05", text(result, R.id.table_right_title));
		assertEquals("19.05/24.05", text(result, R.id.totaltext2));
		assertEquals("4.05/4.05", text(((ViewGroup) result.findViewById(R.id.question_report_linear_layout)).getChildAt(1), R.id.max_marks));
		// question-wise panel: question 1's picture option, then question 6 clears slots C and D
		GridView grid = (GridView) result.findViewById(R.id.question_wise_status_gridView);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		ImageView picture = (ImageView) ((ViewGroup) result.findViewById(R.id.ll3)).getChildAt(0);
		// The picture option is laid out at three times the 120 × 60 given in its JSON.
		assertEquals(360, picture.getLayoutParams().width);
		assertEquals(180, picture.getLayoutParams().height);
		waitFor(() -> picture.getDrawable() != null); // the download ends within this test
		assertEquals(View.VISIBLE, result.findViewById(R.id.dia_your_ans_img3).getVisibility());
		// Question 6 now has only two options. Showing it after question 1 must empty slot C and
		// hide its marker, and leave slot D's text empty.
		grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
		assertEquals(0, ((ViewGroup) result.findViewById(R.id.ll3)).getChildCount());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.dia_your_ans_img3).getVisibility());
		assertEquals("", text(result, R.id.dia_option_4_text));
	}
}
