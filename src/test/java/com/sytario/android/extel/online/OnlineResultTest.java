package com.sytario.android.extel.online;

import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.NativeResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class OnlineResultTest {
	private WebServiceStub stub;

	@Before
	public void setUp() throws Exception {
		stub = AppTestSupport.startService();
		AppTestSupport.logIn("501", "asha@example.com");
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	/** Asha's completed "Physics Basics" (given test 9004) beside Ravi's (9005). */
	@Test
	public void completedTileShowsTheSevenResultPages() throws Exception {
		final FragmentActivity host = Tiles.show();
		host.findViewById(R.id.test_details_imgview_11).performClick();
		waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(NativeResultActivity.class.getName(), intent.getComponent().getClassName());
		Activity result = Robolectric.buildActivity(NativeResultActivity.class, intent).setup().get();
		((ViewPager) result.findViewById(R.id.pager)).setOffscreenPageLimit(6);
		shadowOf(Looper.getMainLooper()).idle();

		// overall: marks 19 of 24 (one wrong easy answer costs 1), rank 2 of 2, toppers
		assertEquals("Physics Basics", text(result, R.id.titleTextView));
		assertEquals("19/24", text(result, R.id.totaltext2));
		assertEquals("2", text(result, R.id.table_right_title6));
		assertEquals("50", text(result, R.id.table_right_title7));
		assertEquals("Ravi Kumar", text(result, R.id.topper1));
		assertEquals("", text(result, R.id.topper3));
		ViewGroup rows = (ViewGroup) result.findViewById(R.id.question_report_linear_layout);
		assertEquals(6, rows.getChildCount());
		assertEquals("50", text(rows.getChildAt(0), R.id.tot_corrects));
		rows.getChildAt(0).findViewById(R.id.question).performClick();
		View dialog = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_question_content_layout).getRootView();
		assertEquals("20 m/s", text(dialog, R.id.dia_option_1_text));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_correct_img1).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dia_your_ans_img2).getVisibility());
		assertTrue(text(((ViewGroup) dialog.findViewById(R.id.dialog_explanation_layout)).getChildAt(0), 0).contains("100 / 5"));

		// section-wise: Physics 2 right of 3; Ravi's Physics marks in the toppers' comparison
		View physics = ((ViewGroup) result.findViewById(R.id.result_summary_linear_layout)).getChildAt(1);
		assertEquals("67%", text(physics, R.id.section_wise_pcorrect));
		assertEquals("33%", text(physics, R.id.section_wise_pincorrect));
		assertEquals("12", text(result, R.id.cRank11));
		// chapter-wise, question-wise grid, difficulty, negative marking, scoring scheme
		ViewGroup chapters = (ViewGroup) result.findViewById(R.id.LinearLayoutChapter);
		assertEquals(5, chapters.getChildCount()); // a title and four chapters
		assertEquals("Gravitation", text(chapters.getChildAt(4), R.id.textViewChapterName));
		assertEquals(6, ((GridView) result.findViewById(R.id.question_wise_status_gridView)).getAdapter().getCount());
		assertEquals("3", text(result, R.id.dMarks11));
		assertEquals("1", text(result, R.id.nMarks11));
		assertTrue(shadowOf((WebView) result.findViewById(R.id.webview_scoring)).getLastLoadDataWithBaseURL().data
				.contains("<td>Physics</td><td>3</td><td>4</td><td>1</td>"));
	}

	static String text(View parent, int id) {
		return ((TextView) (id == 0 ? parent : parent.findViewById(id))).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
