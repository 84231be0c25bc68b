package com.sytario.android.extel.offline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.OfflineQuestionActivity;
import com.sytario.android.extel.activity.OfflineViewResultActivity;
import com.sytario.android.extel.activity.TestSummaryActivity;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelper;

import java.io.File;
import java.io.FileWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A downloaded test as the download leaves it: test 301 "Mock" (10 minutes) with Physics
 * questions 1 (4 marks, -1, Easy; parts with an image and with super- and subscripts) and 2 (4,
 * -1, Medium; an explanation image), and Chemistry question 3 (2 marks, 0.5, Hard); right
 * options n2 (B). Also opens and takes a downloaded test, opens its result, reads a test's stored row
 * and turns the result screen's tabs.
 */
public class OfflineFixture {
	static final String TEST = "301";

	static String question(int n, String part2, String marks, String negative, String level) {
		String options = "";
		for (int k = 1; k <= 4; k++) {
			options += (k > 1 ? "," : "") + "{\"OptionId\":\"" + n + k + "\",\"OptionDesc\":{\"1\":{\"text\":\"opt" + n + k
					+ "\",\"image\":\"\",\"imgWidth\":\"\",\"imgHeight\":\"\"}}}";
		}
		return "{\"question_id\":\"" + n + "\",\"question\":{\"1\":{\"text\":\"Q" + n
				+ " text\",\"image\":\"\",\"imgWidth\":\"\",\"imgHeight\":\"\"}" + part2
				+ "},\"anwer_explaination\":{\"1\":{\"text\":\"Because " + n + "\",\"image\":\"" + (n == 2 ? "exp.png" : "") + "\"}},\"rightOptionNo\":\"2\","
				+ "\"rightOptionID\":\"" + n + "2\",\"question_time_taken\":\"0\",\"marked\":\"0\",\"answer_id\":\"\","
				+ "\"option_choose\":\"\",\"options\":[" + options + "],\"marks\":\"" + marks + "\",\"negative_marks\":\""
				+ negative + "\",\"level_name\":\"" + level + "\"}";
	}

	/** Writes the file and the package and test rows. */
	static void install() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String q1 = question(1, ",\"2\":{\"text\":\"\",\"image\":\"http://assets.example/testengine/images/questions/fig.png\","
				+ "\"imgWidth\":\"40\",\"imgHeight\":\"20\"},\"3\":{\"text\":[{\"text\":\"x\",\"fontType\":\"Super\","
				+ "\"fontValue\":\"2\"},{\"text\":\" + H\",\"fontType\":\"Sub\",\"fontValue\":\"2\"}]}", "4", "1", "Easy");
		String json = "{\"test_instruction\":{\"number_of_question\":\"3\",\"test_time\":\"10\"},\"sections\":["
				+ "{\"section_id\":\"11\",\"section_name\":\"Physics\",\"total_minutes\":\"5\",\"total_questions\":\"2\",\"questions\":["
				+ q1 + "," + question(2, "", "4", "1", "Medium") + "]},"
				+ "{\"section_id\":\"12\",\"section_name\":\"Chemistry\",\"total_minutes\":\"5\",\"total_questions\":\"1\",\"questions\":["
				+ question(3, "", "2", "0.5", "Hard") + "]}]}";
		PackageDbHelper packages = new PackageDbHelper(context);
		packages.open();
		packages.insertPackage("31", "Mock Pack", "");
		packages.close();
		install(TEST, "Mock", json);
	}

	/** Writes another test of the package: one Maths section (5 minutes) of the questions. */
	static void installMaths(String testId, String testName, String... questions) throws Exception {
		install(testId, testName, "{\"test_instruction\":{\"number_of_question\":\"" + questions.length
				+ "\",\"test_time\":\"5\"},\"sections\":[{\"section_id\":\"13\",\"section_name\":\"Maths\","
				+ "\"total_minutes\":\"5\",\"total_questions\":\"" + questions.length + "\",\"questions\":["
				+ String.join(",", questions) + "]}]}");
	}

	/** Writes the file and the test row of another test of the package. */
	static void install(String testId, String testName, String json) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(context.getFilesDir(), "DownloadedTestsList/" + testId);
		dir.mkdirs();
		FileWriter out = new FileWriter(new File(dir, "jsonData.xdata"));
		out.write(json);
		out.close();
		TestDBHelper tests = new TestDBHelper(context);
		tests.open();
		tests.insertTest(testId, testName, "31", "10", "<p>Good luck</p>");
		tests.close();
	}

	static OfflineQuestionActivity open(String timeLeft) {
		return open(TEST, "Mock", timeLeft);
	}

	/** Opens the downloaded test's screen as the instruction screen's Start does. */
	public static OfflineQuestionActivity open(String testId, String testName, String timeLeft) {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), OfflineQuestionActivity.class);
		in.putExtra("testid", testId).putExtra("testname", testName).putExtra("time_left", timeLeft);
		return Robolectric.buildActivity(OfflineQuestionActivity.class, in).setup().get();
	}

	/** Takes the test: option k (1-4, 0 none) of each question in turn, then Submit. */
	static Intent take(int... options) {
		return take(open(null), options);
	}

	/** Takes the opened test as take does. */
	static Intent take(OfflineQuestionActivity a, int... options) {
		for (int k : options) {
			if (k > 0) {
				((ViewGroup) a.findViewById(R.id.question_options)).getChildAt(k - 1).performClick();
			}
			a.findViewById(R.id.question_next).performClick();
		}
		a.findViewById(R.id.question_submit).performClick();
		return shadowOf((Activity) a).getNextStartedActivity();
	}

	/** Takes the test as take does and opens the summary it leads to. */
	static TestSummaryActivity summary(int... options) {
		return Robolectric.buildActivity(TestSummaryActivity.class, take(options)).setup().get();
	}

	/** Opens the result screen as the summary's View result does, coming from the previous screen. */
	public static OfflineViewResultActivity result(String testId, String testName, String previous) {
		return Robolectric.buildActivity(OfflineViewResultActivity.class, TestSummaryActivity.resultIntent(
				RuntimeEnvironment.getApplication(), testId, testName, previous)).setup().get();
	}

	/** The test's stored row. */
	public static Cursor storedTest(String testId) {
		TestDBHelper tests = new TestDBHelper(RuntimeEnvironment.getApplication());
		tests.open();
		Cursor test = tests.getTest(testId);
		test.moveToFirst();
		return test;
	}

	/** Shows the result screen's tab at the position. */
	public static void page(Activity result, int position) {
		((ViewPager) result.findViewById(R.id.pager)).setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
