/*
 * Robolectric test of taking the downloaded test from its instruction screen. It checks question
 * rendering, the countdown, the status grid, marking, reset, the subject filter, and the rows
 * stored on submit. The field a holds the question screen, and the helpers grid, click and choose
 * all read or act on it, so it must be set before any of them is called.
 */
package com.sytario.android.extel.offline;

import static com.sytario.android.extel.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytario.android.extel.AppTestSupport;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.OfflineInstructionScreen;
import com.sytario.android.extel.activity.OfflineQuestionActivity;
import com.sytario.android.extel.activity.TestSummaryActivity;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.pojo.QuestionGridviewPOJO;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TakeTestOfflineTest {
	private OfflineQuestionActivity a;

	/**
	 * Renders each grid cell as "number:status". getQuesNo is zero-based, hence the + 1. In this
	 * trace, 2 marks the question on screen, 3 a question not yet visited, 1 an answered one, and
	 * 0 a marked one.
	 */
	private String grid() {
		GridView grid = a.findViewById(R.id.question_grid);
		String cells = "";
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			QuestionGridviewPOJO cell = (QuestionGridviewPOJO) grid.getAdapter().getItem(i);
			cells += (cell.getQuesNo() + 1) + ":" + cell.getStatus() + " ";
		}
		return cells.trim();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Option numbers start at 1, while the child views start at 0.
	 */
	private void choose(int option) {
		((ViewGroup) a.findViewById(R.id.question_options)).getChildAt(option - 1).performClick();
	}

	@Test
	public void startAnswerMarkResetMoveAndSubmit() throws Exception {
		OfflineFixture.install();
		AppTestSupport.logIn("501", "s@example.com");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), OfflineInstructionScreen.class)
				.putExtra("testid", "301").putExtra("testname", "Mock").putExtra("status", "n").putExtra("time_left", "10");
		OfflineInstructionScreen instructions = Robolectric.buildActivity(OfflineInstructionScreen.class, in).setup().get();
		instructions.findViewById(R.id.instruction_start_button).performClick();
		a = AppTestSupport.follow(instructions, OfflineQuestionActivity.class);

		ViewGroup content = a.findViewById(R.id.question_content);
		assertEquals("Q1 text", ((TextView) content.getChildAt(0)).getText().toString());
		// The image part keeps the 40-pixel width given in the JSON.
		assertEquals(40, content.getChildAt(1).getLayoutParams().width);
		Spanned runs = (Spanned) ((TextView) content.getChildAt(2)).getText();
		// In "x2 + H2", the superscript covers characters 0 to 2 and the subscript covers the
		// second "2" at index 6.
		assertEquals("x2 + H2", runs.toString());
		assertEquals(1, runs.getSpans(0, 2, SuperscriptSpan.class).length);
		assertEquals(1, runs.getSpans(6, 7, SubscriptSpan.class).length);
		assertEquals("B. opt12", ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.question_options))
				.getChildAt(1)).getChildAt(0)).getText().toString());
		assertEquals("1:2 2:3 3:3", grid());

		// Three seconds off the 10-minute clock leaves 9:57, and all three seconds are charged to
		// question 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Time left 9:57", text(a, R.id.question_time_left));
		assertEquals("This question: 3 s", text(a, R.id.question_time));
		choose(2);
		click(R.id.question_next);
		choose(1);
		click(R.id.question_mark);
		assertEquals("Unmark", text(a, R.id.question_mark));
		click(R.id.question_next);
		assertEquals("1:1 2:0 3:2", grid());
		choose(3);
		// Marking twice unmarks. The reset then clears option 3, so question 3 is stored with no
		// choice.
		click(R.id.question_mark);
		click(R.id.question_mark);
		assertEquals("Mark", text(a, R.id.question_mark));
		click(R.id.question_reset);
		click(R.id.question_next);
		assertEquals("Question 3 (Chemistry)", text(a, R.id.question_number));

		Spinner subjects = a.findViewById(R.id.question_subject);
		// Selecting item 1 of the subject spinner limits the screen and the grid to Physics, which
		// has questions 1 and 2.
		subjects.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Question 1 (Physics)", text(a, R.id.question_number));
		assertEquals("1:2 2:0", grid());
		click(R.id.question_previous);
		click(R.id.question_next);
		click(R.id.question_next);
		assertEquals("Question 2 (Physics)", text(a, R.id.question_number));
		// These two seconds are spent on question 2, which becomes its stored time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(R.id.question_submit);

		DatabaseHandler db = DatabaseHandler.openFor(a);
		Cursor rows = db.getQuesRecordList("301");
		String stored = "";
		String[] columns = { "question_id", "section_id", "section_name", "level_name", "rightOption", "option_choose",
				"marked", "questions_marks", "questions_negativemarks", "question_time" };
		while (rows.moveToNext()) {
			for (String column : columns) {
				stored += rows.getString(rows.getColumnIndex(column)) + ",";
			}
			stored += "\n";
		}
		// Negative marks are stored negated, for example 0.5 as -0.5. Question 2 keeps its mark
		// from earlier, and question 3 keeps an empty choice after the reset.
		assertEquals("1,11,Physics,Easy,12,12,0,4,-1,3,\n2,11,Physics,Medium,22,21,1,4,-1,2,\n"
				+ "3,12,Chemistry,Hard,32,,0,2,-0.5,0,\n", stored);
		Cursor test = OfflineFixture.storedTest("301");
		assertEquals("c", test.getString(test.getColumnIndex("status")));
		// The student id comes from the login at the start of the test.
		assertEquals("501", test.getString(test.getColumnIndex("stu_id")));
		// Only the length is checked, so the clock's actual value does not matter.
		assertEquals(10, test.getString(test.getColumnIndex("submitted_on")).length());

		Intent summary = shadowOf(a).getNextStartedActivity();
		assertEquals(TestSummaryActivity.class.getName(), summary.getComponent().getClassName());
		assertEquals("301", summary.getStringExtra("test_id"));
		assertEquals("Mock", summary.getStringExtra("test_name"));
	}
}
