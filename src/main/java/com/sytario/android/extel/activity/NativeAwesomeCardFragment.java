/*
 * Builds one page of a test-result screen per fragment instance. newInstance stores a page index,
 * onCreate reads it back along with the screen density, and onCreateView switches on it to inflate
 * one of seven layouts: overall, section, chapter, question, difficulty, negative-marking or
 * scoring scheme. Each page is filled from static result holders. Most pages turn string values
 * into TextView text and into lists of bars for bar, pie and line graphs, treating an empty string
 * as zero. A question's text, options, correct and own-answer markers and explanation are shown
 * either in a popup built by showQuestionWiseDialog or in place when a grid cell is tapped. Images
 * for those views are fetched off the main thread by the inner ImageDownloadTask.
 */
package com.sytario.android.extel.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.echo.holographlibrary.Line;
import com.echo.holographlibrary.LineGraph;
import com.echo.holographlibrary.LinePoint;
import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.google.gson.JsonArray;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.QuestionWiseAdapter;
import com.sytario.android.extel.activity.pojo.ChapterSectionPOJO;
import com.sytario.android.extel.activity.pojo.ChapterWiseResultPOJO;
import com.sytario.android.extel.activity.pojo.ComparisonPOJO;
import com.sytario.android.extel.activity.pojo.Contact;
import com.sytario.android.extel.activity.pojo.DifficultyLevelWisePOJO;
import com.sytario.android.extel.activity.pojo.NagetiveMarkingWiseResultPOJO;
import com.sytario.android.extel.activity.pojo.OverAllResultPOJO;
import com.sytario.android.extel.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.extel.activity.pojo.QuestionListFromGivenTestPOJO;
import com.sytario.android.extel.activity.pojo.QuestionWiseResultPOJO;
import com.sytario.android.extel.activity.pojo.ScoringSchemePOJO;
import com.sytario.android.extel.activity.pojo.SectionWiseResultPOJO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Many fields hold values that one page computes and then shows. Because they are instance state,
 * a second onCreateView on the same instance starts from whatever the first left behind, not from
 * the initializers.
 */
public class NativeAwesomeCardFragment extends Fragment {
	/**
	 * Bundle key under which newInstance stores the page index and onCreate reads it back.
	 */
	private static final String ARG_POSITION = "position";
	/**
	 * On the difficulty page e, m and h hold the first five toppers' easy, medium and hard scores,
	 * and n1 to n5 hold the negative-marking page's topper names. The "0" defaults let a rank with
	 * no topper still parse as a zero bar.
	 */
	String n1, n2, n3, n4, n5, m1 = "0", m2 = "0", m3 = "0", m4 = "0", m5 = "0", h1 = "0", h2 = "0",
			h3 = "0", h4 = "0", h5 = "0", e1 = "0", e2 = "0", e3 = "0", e4 = "0", e5 = "0";
	/**
	 * rank1 to rank5 hold the overall page's top five scores as strings; the "0" default gives a
	 * zero bar when fewer than five toppers exist.
	 */
	String sc1, sc2, sc3, sc4, sc5, rank1 = "0", rank2 = "0", rank3 = "0", rank4 = "0", rank5 = "0";
	String tn1, tn2, tn3, tn4, tn5;
	/**
	 * Negative-marking page topper values: tne, tnm and tnh hold each topper's easy, medium and
	 * hard marks after empty values are replaced with "0".
	 */
	String tne1, tne2, tne3, tne4, tne5;
	String tnm1, tnm2, tnm3, tnm4, tnm5;
	String tnh1, tnh2, tnh3, tnh4, tnh5;

	/**
	 * Copies of the negative-marking own marks after a trailing ".0" is stripped; the bars and
	 * labels read these copies.
	 */
	String ne, nm, nh;
	String nEasyMarks, nMediumMarks, nHardMarks;
	/**
	 * Difficulty page strings after any trailing ".0" is removed. They feed both the labels and
	 * the bars.
	 */
	String avgEasy, avgMedium, avgHard, totalEasy, totalMedium, totalHard,
			myEasy, myMedium, myHard, topperEasy, topperMedium, topperHard;

	/**
	 * Section-comparison summary values for up to five sections: spm holds a section's own marks,
	 * spn its name.
	 */
	String spm1, spm2, spm3, spm4, spm5, spn1, spn2, spn3, spn4, spn5;
	String result, submitted_On, status, mMarks, myQMarks;
	/**
	 * Page index read from the arguments. onCreateView handles 0 to 6; any other value inflates
	 * nothing and returns the field v unchanged, which is null on a first call.
	 */
	private int position;
	public static final String ALL_SUBJECT = "All subject";
	QuestionDetailPOJO quesObj;
	JsonArray ques;
	HashMap<String, String> qMap;
	WebView sWebView;
	/**
	 * Lists read from the static holders while a page is built. The question dialog and grid
	 * listeners read questionWiseResult after the build, so it must still hold the list the rows
	 * were made from.
	 */
	private ArrayList<HashMap<String, String>> sectionSummaryResultList;
	private ArrayList<HashMap<String, String>> performanceWiseResultList;
	private ArrayList<HashMap<String, String>> toppers;
	private ArrayList<HashMap<String, String>> questionWiseResult;
	private ArrayList<HashMap<String, String>> topperList;
	private ArrayList<HashMap<String, String>> nagetiveTopperList;
	ArrayList<HashMap<String, String>> toppersList;
	ArrayList<HashMap<String, String>> stdDistributionList;
	ArrayList<HashMap<String, String>> sectionList;
	HashMap<String, String> sMap;
	/**
	 * Filled by the section page with each section's own marks and name. Entries are appended on
	 * every build, so a rebuild on the same instance adds the sections again.
	 */
	ArrayList<String> mySectionMrksList = new ArrayList<String>();
	ArrayList<String> mySectionNameList = new ArrayList<String>();
	ArrayList<String> section1List = new ArrayList<String>();
	ArrayList<String> section2List = new ArrayList<String>();
	ArrayList<String> section3List = new ArrayList<String>();
	ArrayList<String> section4List = new ArrayList<String>();
	ArrayList<String> section5List = new ArrayList<String>();
	String topper1, topper2, topper3, topper4, topper5;
	ArrayList<String> toppersNames = new ArrayList<String>();
	String topper_name, topper_score, marks;
	private ArrayList<ComparisonPOJO> comparisionWiseResultList;
	ScrollView scr;
	ScrollView scr1;
	ScrollView scr2;
	private GridView mQuestionView;
	Contact contact;
	LinearLayout l1;
	LinearLayout l2;
	LinearLayout l3;
	LinearLayout l4;
	ViewGroup contentView;
	ViewGroup contentView1;
	ViewGroup contentView2;
	TextView t1, t2, t3, t4, t5;
	TextView r0, r1, r2, r3, r4, r5;

	TextView mTitleTextView;
	TextView mTotalQuesTextView;
	TextView mAttemptedTextView;
	TextView mCorrectTextView;
	TextView mSubmittedOnTextView;
	TextView mMaxMarksTextView;
	TextView mOverallRankTxtView;
	TextView mOverallPercentileTextView;
	TextView mMyMarksTextView;
	TextView totalTextview;
	TextView mTotalStudentTextView;

	/**
	 * Grid cell currently highlighted on the question page, kept so the next tap can restore its
	 * white background.
	 */
	TextView textViewBackUp;
	/**
	 * Explanation slots from the static holder: 0 is text, 1 an image URL, and 2 and 3 are doubled
	 * and used as the image's height and width.
	 */
	String[] ansExp;
	private ArrayList<HashMap<String, String>> optionsList;
	/**
	 * Four slots per array, one per option; both question views assume a question has at most four
	 * options.
	 */
	ImageView[] correctImgs = new ImageView[4];
	ImageView[] yourAnsImgs = new ImageView[4];
	ImageView[] dialog_correctImgs = new ImageView[4];
	ImageView[] dialog_yourAnsImgs = new ImageView[4];
	/**
	 * Option text views of whichever question view was filled last, the grid page or the dialog.
	 */
	private TextView[] mdialog_OptionTexts;
	TextView[] choiceNumTexts = new TextView[4];
	TextView[] dialog_choiceNumTexts = new TextView[4];
	LinearLayout dialogExplainationContentLayout;

	LayoutInflater minflater3;
	static int studentNumbers = 0;
	/**
	 * Root view of the page being built. The finders and row listeners in onCreateView look up
	 * header cells and labels in it after it is inflated.
	 */
	View v = null;
	String aDataRow = "";
	String aBuffer = "";
	/**
	 * The test's maximum marks and the student's score as floats, used by the overall page to
	 * format the marks labels.
	 */
	float testMaxMarks = 0;
	float mTotalMarks = 0;
	String strRootPath = "DownloadedTestsList";
	/**
	 * Display density. It is compared for exact equality against 0.75, 1.0 and 1.5 to pick graph
	 * sizes; other densities keep the sizes set in the layouts.
	 */
	float density;
	LinearLayout com_vi = null;
	int deviceWidth;
	int selectedOption = 0;

	String testname, testid;
	File rootFolder;
	private ArrayList<ChapterSectionPOJO> chapterWiseResultList;

	/**
	 * Creates a page fragment and stores the index in its arguments so onCreate can read it back.
	 * A fragment built any other way has no arguments, and onCreate fails when it calls getInt on
	 * them.
	 */
	public static NativeAwesomeCardFragment newInstance(int position) {
		NativeAwesomeCardFragment f = new NativeAwesomeCardFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	/**
	 * Runs before onCreateView, which depends on it: every page reads the position and density set
	 * here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the page index stored by newInstance.
		position = getArguments().getInt(ARG_POSITION);
		// These three lists start empty; the overall and question pages later replace
		// questionWiseResult with the shared list from the static holder.
		toppersList = new ArrayList<HashMap<String, String>>();
		stdDistributionList = new ArrayList<HashMap<String, String>>();
		questionWiseResult = new ArrayList<HashMap<String, String>>();
		contact = new Contact();
		// Stores the default display's width in pixels in deviceWidth and the density factor used
		// by the graph sizing.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		density = getResources().getDisplayMetrics().density;
	}

	/**
	 * Inflates the page chosen by position and fills it from static result holders, keeping the
	 * result in the field v as well as returning it. Each case parses numbers from strings, so a
	 * non-empty value that is not a number throws NumberFormatException and the page is not built.
	 */
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		switch (position) {
		// Overall Information

		case 0:
			// Overall page: header figures, a pie of correct, incorrect and unattempted counts, a
			// bar graph comparing the student with the top five, a line graph of time per
			// question, and one table row per question.
			v = inflater.inflate(R.layout.overall_result, container, false);

			mTitleTextView = (TextView) v.findViewById(R.id.titleTextView);
			mTitleTextView.setText(OverAllResultPOJO.getTestName());

			mTotalQuesTextView = (TextView) v.findViewById(R.id.table_right_title2);
			mTotalQuesTextView.setText(OverAllResultPOJO.getNumberOfQuestion());

			mAttemptedTextView = (TextView) v.findViewById(R.id.table_right_title3);
			// Shows the attempted and not-attempted counts as one string, so 40 and 10 show as
			// "40/10".
			mAttemptedTextView.setText(OverAllResultPOJO.getAttempted() + "/"
					+ OverAllResultPOJO.getNotAttempted());

			mCorrectTextView = (TextView) v.findViewById(R.id.table_right_title4);
			mCorrectTextView.setText(OverAllResultPOJO.getCorrect() + "/"
					+ OverAllResultPOJO.getIncorrect());

			mMyMarksTextView = (TextView) v.findViewById(R.id.table_right_title1);
			// First set from the raw score; it is replaced further down by the formatted
			// mTotalMarks once the floats are parsed.
			mMyMarksTextView.setText(OverAllResultPOJO.getScore() + "/" + OverAllResultPOJO.getMaxMark());

			mMaxMarksTextView = (TextView) v.findViewById(R.id.table_right_title);
			// Also replaced further down, by the trimmed float form of the maximum mark.
			mMaxMarksTextView.setText(OverAllResultPOJO.getMaxMark());

			mTotalStudentTextView = (TextView) v.findViewById(R.id.table_right_title5);
			mTotalStudentTextView.setText(OverAllResultPOJO.getTotalStudent());

			mOverallRankTxtView = (TextView) v.findViewById(R.id.table_right_title6);
			mOverallRankTxtView.setText(OverAllResultPOJO.getMyRank());

			mOverallPercentileTextView = (TextView) v.findViewById(R.id.table_right_title7);
			mOverallPercentileTextView.setText(OverAllResultPOJO.getOverAllPercentile());

			mSubmittedOnTextView = (TextView) v.findViewById(R.id.table_right_title8);
			mSubmittedOnTextView.setText(OverAllResultPOJO.getCreationDate());

			totalTextview = (TextView) v.findViewById(R.id.totaltext2);

			// Each topper map supplies NAME and SCORE keys, read in the loop below.
			toppers = OverAllResultPOJO.getToppers();

			// Question rows are appended to this layout further down, one per entry in
			// questionWiseResult.
			l1 = (LinearLayout) v.findViewById(R.id.question_report_linear_layout);

			scr = (ScrollView) v.findViewById(R.id.scr);
			contentView = (ViewGroup) v.findViewById(R.id.r2);

			t1 = (TextView) v.findViewById(R.id.topper1);
			t2 = (TextView) v.findViewById(R.id.topper2);
			t3 = (TextView) v.findViewById(R.id.topper3);
			t4 = (TextView) v.findViewById(R.id.topper4);
			t5 = (TextView) v.findViewById(R.id.topper5);
			r0 = (TextView) v.findViewById(R.id.text22);
			r1 = (TextView) v.findViewById(R.id.text32);
			r2 = (TextView) v.findViewById(R.id.text42);
			r3 = (TextView) v.findViewById(R.id.text52);
			r4 = (TextView) v.findViewById(R.id.text62);
			r5 = (TextView) v.findViewById(R.id.text72);

			PieGraph pg = (PieGraph) v.findViewById(R.id.piegraph);
			// Ring thickness is picked per exact density: 98 at 1, 73 at 0.75 and 131 at 1.5. Any
			// other density keeps the graph's own thickness.
			if (density == 1) {
				pg.setThickness(98);
			}
			if (density == 0.75)
				pg.setThickness(73);
			if (density == 1.5)
				pg.setThickness(131);

			// Three slices in order: correct, incorrect, not attempted. Each count must parse as a
			// float, so an empty count throws here.
			PieSlice slice = new PieSlice();
			slice.setColor(Color.parseColor("#7CB236"));
			slice.setValue(Float.parseFloat(OverAllResultPOJO.getCorrect()));
			pg.addSlice(slice);

			slice = new PieSlice();
			slice.setColor(Color.parseColor("#EA6E19"));
			slice.setValue(Float.parseFloat(OverAllResultPOJO.getIncorrect()));
			pg.addSlice(slice);

			slice = new PieSlice();
			slice.setColor(Color.parseColor("#40ACE3"));
			slice.setValue(Float.parseFloat(OverAllResultPOJO.getNotAttempted()));
			pg.addSlice(slice);
			// BarGraph
			BarGraph g = (BarGraph) v.findViewById(R.id.bargraph);

			// At density 1.0 the bar graph is fixed at 450 by 200 pixels with size-13 labels; at
			// 0.75 only the label size changes.
			if (density == 1.0) {
				g.getLayoutParams().width = 450;
				g.getLayoutParams().height = 200;
				g.setTextSize(13);
			}
			if (density == 0.75)
				g.setTextSize(11);

			// Only the first five toppers fill the t and r labels and the rank fields; extra
			// entries are read but match no branch.
			if (toppers.size() > 0) {
				for (int i = 0; i < toppers.size(); i++) {
					topper_score = toppers.get(i).get("SCORE");
					topper_name = toppers.get(i).get("NAME");

					if (i == 0) {
						// An empty score becomes "0" for the bar graph, while the label shows the
						// raw empty text.
						if (topper_score.equals("")) {
							rank1 = "0";
						} else {
							rank1 = topper_score;
						}
						t1.setText(topper_name);
						r1.setText(topper_score);
					}

					else if (i == 1) {

						if (topper_score.equals("")) {
							rank2 = "0";
						} else {
							rank2 = topper_score;
						}
						t2.setText(topper_name);
						r2.setText(topper_score);
					}
					else if (i == 2) {
						if (topper_score.equals("")) {
							rank3 = "0";
						} else {
							rank3 = topper_score;
						}
						t3.setText(topper_name);
						r3.setText(topper_score);
					} else if (i == 3) {
						if (topper_score.equals("")) {
							rank4 = "0";
						} else {
							rank4 = topper_score;
						}
						t4.setText(topper_name);
						r4.setText(topper_score);
					} else if (i == 4) {
						if (topper_score.equals("")) {
							rank5 = "0";
						} else {
							rank5 = topper_score;
						}
						t5.setText(topper_name);
						r5.setText(topper_score);
					}
				}
			} else {

				// With no toppers, the ranks reset to "0" so the bars parse, and every label is
				// blanked with a space. That includes r0, which receives the student's own marks
				// further down anyway.
				topper_score = "0";
				rank1 = "0";
				rank2 = "0";
				rank3 = "0";
				rank4 = "0";
				rank5 = "0";

				t1.setText(" ");
				t2.setText(" ");
				t3.setText(" ");
				t4.setText(" ");
				t5.setText(" ");
				r0.setText(" ");
				r1.setText(" ");
				r2.setText(" ");
				r3.setText(" ");
				r4.setText(" ");
				r5.setText(" ");
			}

			// Six bars: the student's score, then Rank-1 to Rank-5. Each empty string is charted
			// as 0.
			ArrayList<Bar> points = new ArrayList<Bar>();
			Bar d = new Bar();
			d.setColor(Color.parseColor("#40ACE3"));
			d.setName("My Marks");

			if (OverAllResultPOJO.getScore().isEmpty()) {
				d.setValue(0);
			} else {
				d.setValue(Float.parseFloat(OverAllResultPOJO.getScore()));
			}

			Bar d1 = new Bar();
			d1.setColor(Color.parseColor("#40ACE3"));
			d1.setName("Rank-1");
			if (rank1.isEmpty()) {
				d1.setValue(0);
			} else {
				d1.setValue(Float.parseFloat(rank1));
			}
			Bar d2 = new Bar();
			d2.setColor(Color.parseColor("#40ACE3"));
			d2.setName("Rank-2");
			if (rank2.isEmpty()) {
				d2.setValue(0);
			} else {
				d2.setValue(Float.parseFloat(rank2));
			}

			Bar d3 = new Bar();
			d3.setColor(Color.parseColor("#40ACE3"));
			d3.setName("Rank-3");
			if (rank3.isEmpty()) {
				d3.setValue(0);
			} else {
				d3.setValue(Float.parseFloat(rank3));
			}

			Bar d4 = new Bar();
			d4.setColor(Color.parseColor("#40ACE3"));
			d4.setName("Rank-4");
			if (rank4.isEmpty()) {
				d4.setValue(0);
			} else {
				d4.setValue(Float.parseFloat(rank4));
			}

			Bar d5 = new Bar();
			d5.setColor(Color.parseColor("#40ACE3"));
			d5.setName("Rank-5");
			if (rank5.isEmpty()) {
				d5.setValue(0);
			} else {
				d5.setValue(Float.parseFloat(rank5));
			}
			points.add(d);
			points.add(d1);
			points.add(d2);
			points.add(d3);
			points.add(d4);
			points.add(d5);
			g.setBars(points);
			// Hides the bar graph only when the score and all five ranks read exactly "0" or
			// "0.0". A zero written any other way, such as "0.00", keeps it visible.
			if ((OverAllResultPOJO.getScore().equals("0") || OverAllResultPOJO.getScore().equals("0.0")) && (rank1.equals("0") || rank1.equals("0.0"))
					&& (rank2.equals("0") || rank2.equals("0.0"))
					&& (rank3.equals("0") || rank3.equals("0.0"))
					&& (rank4.equals("0") || rank4.equals("0.0"))
					&& (rank5.equals("0") || rank5.equals("0.0"))) {
				g.setVisibility(View.GONE);
			}

			// LineGraph
			questionWiseResult = QuestionWiseResultPOJO
					.getQuestionWiseResultList();

			// One point per question: x is the 1-based question number and y its TIME_TAKEN, so
			// TIME_TAKEN must be numeric for every question.
			Line l = new Line();

			for (int i = 0; i < questionWiseResult.size(); i++) {

				LinePoint p = new LinePoint();

				p.setX(i + 1);
				p.setY(Float.parseFloat(questionWiseResult.get(i).get("TIME_TAKEN")));
				l.addPoint(p);
			}
			l.setColor(Color.parseColor("#1B56E0"));

			LineGraph li = (LineGraph) v.findViewById(R.id.linegraph);
			li.addLine(l);
			// The y axis is fixed at 0 to 180 whatever the recorded times are.
			li.setRangeY(0, 180);
			li.setLineToFill(0);

			// Reset here; it is parsed from the maximum mark after the row loop.
			testMaxMarks = 0.0f;

			// Builds one table row per question. Every column's width is copied from the matching
			// header cell in v so that rows line up under the headers.
			for (int i = 0; i < questionWiseResult.size(); i++) {
				LayoutInflater minflater = (LayoutInflater) v.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final RelativeLayout vi = (RelativeLayout) minflater.inflate(
						R.layout.question_report_list_item, null);
				////////////////Question Number//////////////////////////////////////
				final TextView q_num = (TextView) vi.findViewById(R.id.q_num);
				// The View button's listener reads this text back, so it must stay the plain
				// 1-based index.
				q_num.setText(String.valueOf(i + 1));

				// Header cells are looked up in v on every row; they only supply the width each
				// column copies.
				TextView textViewQ = (TextView) v.findViewById(R.id.TextView19);
				q_num.getLayoutParams().width = textViewQ.getLayoutParams().width;
				q_num.setGravity(Gravity.CENTER);

				//////////////////Section Name/////////////////////////////////////////

				TextView textViewSec = (TextView) v.findViewById(R.id.TextView13);
				TextView section = (TextView) vi.findViewById(R.id.section);
				// Prefixing "" turns a null SECTION_NAME into the text "null" rather than failing.
				section.setText(""
						+ questionWiseResult.get(i).get("SECTION_NAME"));
				section.getLayoutParams().width = textViewSec.getLayoutParams().width;
				section.setGravity(Gravity.CENTER);
				
				/////////////////Chapter Name/////////////////////////////////////////////
				
				TextView textViewCha = (TextView) v.findViewById(R.id.TextView10);
				TextView chapter = (TextView) vi.findViewById(R.id.chapter);
				chapter.setText(questionWiseResult.get(i).get("CHAPTER"));
				chapter.getLayoutParams().width = textViewCha.getLayoutParams().width;
				chapter.setGravity(Gravity.CENTER);
				//////////////////Total Attempts//////////////////////////////////////////
				
				TextView textViewTA = (TextView) v.findViewById(R.id.TextView14);
				TextView tot_attempts = (TextView) vi.findViewById(R.id.tot_attempts);
				tot_attempts.getLayoutParams().width = textViewTA.getLayoutParams().width;
				tot_attempts.setGravity(Gravity.CENTER);

				String attemptPercentage = questionWiseResult.get(i).get(
						"TOTAL_ATTEMPT_PERCENTAGE");

				// Empty percentages show "--". The value must not be null, since equals is called
				// on it.
				if (!attemptPercentage.equals("")) {
					tot_attempts.setText(attemptPercentage);
				} else {
					tot_attempts.setText("--");
				}
                ///////////////Total Corrects///////////////////////////////////////////////
				
				TextView textViewTC = (TextView) v.findViewById(R.id.TextView11);
				TextView tot_correct = (TextView) vi.findViewById(R.id.tot_corrects);
				tot_correct.getLayoutParams().width = textViewTC.getLayoutParams().width;
				tot_correct.setGravity(Gravity.CENTER);

				String correctPercentage = questionWiseResult.get(i).get(
						"TOTAL_CORRECT_ATTEMPT_PERCENTAGE");

				if (!correctPercentage.equals("")) {
					tot_correct.setText(correctPercentage);

				} else {
					tot_correct.setText("--");
				}
                /////////////Total InCorrects//////////////////////////////////////////////
				TextView textViewTI = (TextView) v.findViewById(R.id.TextView18);
				TextView  tot_incorrect = (TextView) vi.findViewById(R.id.tot_incorrects);
				tot_incorrect.getLayoutParams().width = textViewTI.getLayoutParams().width;
				tot_incorrect.setGravity(Gravity.CENTER);
				
				String incorrectPercentage = questionWiseResult.get(i).get("TOTAL_INCORRECT_ATTEMPT_PERCENTAGE");

				if (!incorrectPercentage.equals("")) {
					tot_incorrect.setText(incorrectPercentage);
				} else {
					tot_incorrect.setText("--");
				}
				////////////////Result Image////////////////////////////////////
				
				TextView textViewR = (TextView) v.findViewById(R.id.TextView17);
				TextView result = (TextView) vi.findViewById(R.id.result);
				result.getLayoutParams().width = textViewR.getLayoutParams().width;
				result.setGravity(Gravity.CENTER);
				
				
				// Chooses the result icon. A positive mark with an answer id above 0 gets the
				// correct icon; a mark of 0 or less with an answer id above 0 gets the incorrect
				// icon; a negative answer id shows "--"; an answer id of exactly 0 leaves the cell
				// blank. For example, MY_MARK 4 with MY_ANS_ID 12 is correct, and MY_MARK -1 with
				// MY_ANS_ID 12 is incorrect.
				float valMark = Float.parseFloat(questionWiseResult.get(i).get("MY_MARK"));
				float ansID = Float.parseFloat(questionWiseResult.get(i).get("MY_ANS_ID"));
				if (valMark > 0 && ansID > 0) {
					result.setBackgroundResource(R.drawable.correct);
				} else if (valMark <= 0 && ansID > 0) {
					result.setBackgroundResource(R.drawable.incorrect);
				} else if (ansID < 0) {
					result.setText("--");
				}

				//////////////My Marks/////////////////////////////////
					
				TextView textViewMK = (TextView) v.findViewById(R.id.TextView15);
				TextView marks = (TextView) vi.findViewById(R.id.max_marks);
				marks.getLayoutParams().width = textViewMK.getLayoutParams().width;
				marks.setGravity(Gravity.CENTER);
				
				// When the own mark ends in ".0", both numbers lose that suffix, so "4.0" and
				// "4.0" show as "4/4". Otherwise both are shown raw, for example "1.5/4.0".
				if (questionWiseResult.get(i).get("MY_MARK").endsWith(".0")) {
					marks.setText(questionWiseResult.get(i).get("MY_MARK").replace(".0", "").trim()
							+ "/"
							+ questionWiseResult.get(i).get("MAX_MARKS").replaceAll("\\.0$", "").trim());
				} else {
					marks.setText(questionWiseResult.get(i).get("MY_MARK") + "/"
							+ questionWiseResult.get(i).get("MAX_MARKS"));
				}
                ///////////////Time//////////////////////////
				TextView textViewTM = (TextView) v.findViewById(R.id.TextView09);
				TextView time = (TextView) vi.findViewById(R.id.time);
				time.getLayoutParams().width = textViewTM.getLayoutParams().width;
				time.setGravity(Gravity.CENTER);
				
				// Shows the raw TIME_TAKEN string, the same value plotted on the line graph.
				time.setText(questionWiseResult.get(i).get("TIME_TAKEN"));
                //////////////////Level Name/////////////////////////
				TextView textViewDL = (TextView) v.findViewById(R.id.TextView16);
                TextView diffLevel = (TextView) vi.findViewById(R.id.diff_level);
                diffLevel.getLayoutParams().width = textViewDL.getLayoutParams().width;
                diffLevel.setGravity(Gravity.CENTER);
				
				diffLevel.setText(questionWiseResult.get(i).get("LEVEL_NAME"));
				///////////////////View Button///////////////
				Button b = (Button)v.findViewById(R.id.Button01);
				final Button questionView = (Button)vi.findViewById(R.id.question);
				// Only the height of the row's button is copied from the header button.
				questionView.getLayoutParams().height = b.getLayoutParams().height;
				questionView.setGravity(Gravity.CENTER);
				
				// Parses the row's number label and passes it to showQuestionWiseDialog, which
				// subtracts 1 to index questionWiseResult.
				questionView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showQuestionWiseDialog(Integer.parseInt(q_num.getText()
								.toString()));
					}
				});

				l1.addView(vi);
			}
			
			///////Max Marks,My Marks & Total Marks////////////////
			testMaxMarks = Float.parseFloat(OverAllResultPOJO.getMaxMark());

			// Float.toString gives "100.0" for 100, which is trimmed to "100"; a value such as
			// 37.5 prints as "37.5".
			if (String.valueOf(testMaxMarks).endsWith(".0")) {
				mMaxMarksTextView.setText(String.valueOf(testMaxMarks).replace(".0", "").trim());
			} else {
				mMaxMarksTextView.setText(testMaxMarks + "");
			}

			if (OverAllResultPOJO.getScore().isEmpty()) {
				mTotalMarks = 0;
			} else {
				mTotalMarks = Float.parseFloat(OverAllResultPOJO.getScore());
			}

			// A negative total is clamped to 0 before it is shown.
			if (mTotalMarks < 0)
				mTotalMarks = 0;

			// Whole scores show without decimals, so 45.0 shows as "45"; others get two decimals,
			// so 12.5 shows as "12.50".
			if (String.valueOf(mTotalMarks).endsWith(".0")) {
				mMyMarksTextView.setText(String.valueOf(mTotalMarks).replace(".0", "").trim());
			} else {
				mMyMarksTextView.setText(String.format("%.2f", mTotalMarks));
			}

			if (String.valueOf(mTotalMarks).endsWith(".0")) {
				r0.setText(String.valueOf(mTotalMarks).replace(".0", "").trim());
			} else {
				r0.setText(String.format("%.2f", mTotalMarks));
			}
			// If either value is whole, both lose a trailing ".0", so 12.5 and 50.0 show as
			// "12.5/50". Only when neither is whole are both formatted to two decimals, so 12.5
			// and 37.5 show as "12.50/37.50".
			if (String.valueOf(mTotalMarks).endsWith(".0")
					|| String.valueOf(testMaxMarks).endsWith(".0")) {
				totalTextview.setText(String.valueOf(mTotalMarks).replaceAll("\\.0$", "").trim() + "/"+ String.valueOf(testMaxMarks).replaceAll("\\.0$","").trim());
			} else {
				totalTextview.setText(String.format("%.2f", mTotalMarks) + "/"+ String.format("%.2f", testMaxMarks));
			}

			break;

		// Section page: a summary row per section, up to five performance bar graphs, a
		// performance table, a marks summary, one comparison graph per section, and a five-by-five
		// topper table.
		case 1:
			System.out.println("CASE IS CALLED");
			v = inflater.inflate(R.layout.section_wise_native, container, false);

			// l2 takes the section summary rows and l3 the performance table rows.
			l2 = (LinearLayout) v.findViewById(R.id.result_summary_linear_layout);
			l3 = (LinearLayout) v.findViewById(R.id.performance_summary_linear_layout);
			l4 = (LinearLayout) v.findViewById(R.id.comparision_summary_linear_layout);

			scr1 = (ScrollView) v.findViewById(R.id.scr1);
			contentView1 = (ViewGroup) v.findViewById(R.id.section1);

			// Posted so the scroll runs after layout, moving the content to its top padding
			// offset.
			scr1.post(new Runnable() {
				@Override
				public void run() {
					scr1.scrollTo(0, contentView1.getPaddingTop());
				}
			});

			//////////////////// Result Summary Tab - Section wise
			//////////////////// Result////////////////////////////////////////////

			sectionSummaryResultList = SectionWiseResultPOJO.getResultSummarySectionResult();

			if (sectionSummaryResultList.size() > 0) {

				for (int i = 0; i < sectionSummaryResultList.size(); i++) {

					LayoutInflater minflater1 = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final LinearLayout section_vi = (LinearLayout) minflater1.inflate(R.layout.sectio_wise_list_item,null);

					final TextView section_wise_name = (TextView) section_vi.findViewById(R.id.section_wise_name);
					final TextView section_wise_total = (TextView) section_vi.findViewById(R.id.section_wise_total);
					final TextView section_wise_correct = (TextView) section_vi.findViewById(R.id.section_wise_correct);
					final TextView section_wise_inCorrect = (TextView) section_vi.findViewById(R.id.section_wise_inCorrect);
					final TextView section_wise_notAttempts = (TextView) section_vi.findViewById(R.id.section_wise_notAtempts);
					final TextView section_wise_accuracy = (TextView) section_vi.findViewById(R.id.section_wise_accuracy);

					final TextView section_wise_pcorrect = (TextView) section_vi.findViewById(R.id.section_wise_pcorrect);
					final TextView section_wise_pincorrect = (TextView) section_vi.findViewById(R.id.section_wise_pincorrect);
					final TextView section_wise_pnotAttempts = (TextView) section_vi.findViewById(R.id.section_wise_pnotattempts);

					// Each section's name and id are written to the same Contact, so after the
					// loop it holds only the last section.
					String section_name = sectionSummaryResultList.get(i).get("SECTION_NAME");
					String section_id = sectionSummaryResultList.get(i).get("SECTION_ID");

					contact.setSectionName(section_name);
					contact.setSectionId(section_id);

					String sec_tot = sectionSummaryResultList.get(i).get("TOTAL");
					String sec_tot_correct = sectionSummaryResultList.get(i).get("CORRECT");
					String sec_tot_incorrect = sectionSummaryResultList.get(i).get("INCORRECT");
					String sec_tot_notttempts = sectionSummaryResultList.get(i).get("NOT_ATTEMPTED");

					// ACCURACY must be numeric even though its parsed value is only logged; the
					// label shows the raw string.
					float sec_accuracy = Float.parseFloat(sectionSummaryResultList.get(i).get("ACCURACY"));
					System.out.println("Accuracy: " + sec_accuracy);

					// Percentages are computed from the counts, so 6 correct out of a total of 20
					// gives 30.0. A TOTAL of 0 with a count of 0 gives NaN, which Math.round turns
					// into 0.
					float sec_pCorrect = Float.parseFloat(sec_tot_correct) * 100 / Float.parseFloat(sec_tot);
					System.out.println("%Correct: " + sec_pCorrect);

					float sec_pinCorrect = Float.parseFloat(sec_tot_incorrect) * 100 / Float.parseFloat(sec_tot);
					System.out.println("%inCorrect: " + sec_pinCorrect);

					float sec_pnotAttempts = Float.parseFloat(sec_tot_notttempts) * 100 / Float.parseFloat(sec_tot);
					System.out.println("%notAttempts: " + sec_pnotAttempts);

					System.out.println("Section-"+ sectionSummaryResultList.get(i).get("SECTION_NO") + " Total: " + sec_tot + " Correct: "+ sec_tot_correct + " InCorrect: "+ sec_tot_incorrect + " Not Attempted: " + sec_tot_notttempts);

					section_wise_name.setText(section_name);
					section_wise_total.setText(sec_tot);
					section_wise_correct.setText(sec_tot_correct);
					section_wise_inCorrect.setText(sec_tot_incorrect);
					section_wise_notAttempts.setText(sec_tot_notttempts);
					// ACCURACY comes as a percentage; the other three are shares of the section's
					// total, rounded.
					section_wise_accuracy.setText(sectionSummaryResultList.get(i).get("ACCURACY") + "%");
					section_wise_pcorrect.setText(Math.round(sec_pCorrect) + "%");
					section_wise_pincorrect.setText(Math.round(sec_pinCorrect) + "%");
					section_wise_pnotAttempts.setText(Math.round(sec_pnotAttempts) + "%");

					l2.addView(section_vi);

				}
			}

			/////// Performance Summary Tab - Section wise
			/////// performance///////////////////////////////////////////

			performanceWiseResultList = SectionWiseResultPOJO.getOverallPerformanceWiseResult();

			// Each of the first five sections gets its own graph, chosen by index; later sections
			// are added to the mark lists but are not charted.
			if (performanceWiseResultList.size() > 0) {
				for (int i = 0; i < performanceWiseResultList.size(); i++) {
					String sectionName = performanceWiseResultList.get(i).get("SECTION_NAME");
					String myMarksPer = performanceWiseResultList.get(i).get("MYMARKS");
					String totalmarks = performanceWiseResultList.get(i).get("TOTALMARKS");
					String avgMarks = performanceWiseResultList.get(i).get("AVERAGE_MARKS");
					String toppers_marks = performanceWiseResultList.get(i).get("TOPPERS_MARKS");

					// Collected for every section, including any beyond five.
					mySectionMrksList.add(myMarksPer);
					mySectionNameList.add(sectionName);

					// The first section's graph is made visible directly; the graphs for sections
					// two to five sit inside wrapper layouts that are also made visible.
					if (i == 0) {

						TextView section1 = (TextView) v.findViewById(R.id.mSection1TextView);
						section1.setText(sectionName);

						BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph1);
						bargraph1.setVisibility(View.VISIBLE);

						if (density == 1.0) {
							bargraph1.getLayoutParams().width = 450;
							bargraph1.getLayoutParams().height = 200;
							bargraph1.setTextSize(13);
						}
						if (density == 0.75){
							bargraph1.getLayoutParams().width = 320;
							bargraph1.setTextSize(10);
						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));						
						b1.setName("My Marks");
						// An empty value is replaced with "0" as well as charted as 0, so that the
						// all-zero check below can parse it.
						if(myMarksPer.isEmpty()){
							myMarksPer="0"; 
							b1.setValue(Integer.parseInt(myMarksPer));
						}
						else{
						b1.setValue(Float.parseFloat(myMarksPer));
						}

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Total Marks");
						if(totalmarks.isEmpty()){
							totalmarks="0"; 
							b2.setValue(0);
						}
						else{
						b2.setValue(Float.parseFloat(totalmarks));
						}
						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Average Marks");
						if(avgMarks.isEmpty()){
							avgMarks="0"; 
							b3.setValue(0);
						}
						else{
						b3.setValue(Float.parseFloat(avgMarks));
						}
						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Topper Marks");
						if(toppers_marks.isEmpty()){
							toppers_marks="0"; 
							b4.setValue(0);
						}
						else{
						b4.setValue(Float.parseFloat(toppers_marks));
						}
						
						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);

						bargraph1.setBars(secPoints);
						
						// Hides the graph only when all four values are zero.
						if(Float.parseFloat(myMarksPer)==0 &&	Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0){
								bargraph1.setVisibility(View.GONE);
							}
					}

					if (i == 1) {
						
						LinearLayout layout = (LinearLayout) v.findViewById(R.id.bargraph2_layout);
						layout.setVisibility(View.VISIBLE);

						// Reads the same row again into separate variables; the values match those
						// read at the top of the loop.
						String sectionName1 = performanceWiseResultList.get(i).get("SECTION_NAME");
						String myMarksPer1 = performanceWiseResultList.get(i).get("MYMARKS");
						String totalmarks1 = performanceWiseResultList.get(i).get("TOTALMARKS");
						String avgMarks1 = performanceWiseResultList.get(i).get("AVERAGE_MARKS");
						String toppers_marks1 = performanceWiseResultList.get(i).get("TOPPERS_MARKS");

						TextView section2 = (TextView) v.findViewById(R.id.mSection2TextView);
						section2.setText(sectionName1);

						BarGraph bargraph2 = (BarGraph) v.findViewById(R.id.bargraph2);
						bargraph2.setVisibility(View.VISIBLE);

						if (density == 1.0) {
							bargraph2.getLayoutParams().width = 400;
							bargraph2.getLayoutParams().height = 200;
							bargraph2.setTextSize(13);
						}
						if (density == 0.75){
							bargraph2.setTextSize(11);
						}

						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if(myMarksPer1.isEmpty()){
							myMarksPer1="0"; 
							b1.setValue(0);
						}
						else{
						b1.setValue(Float.parseFloat(myMarksPer1));
						}
						
						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Total Marks");
						if(totalmarks1.isEmpty()){
							totalmarks1="0"; 
							b2.setValue(0);
						}
						else{
						b2.setValue(Float.parseFloat(totalmarks1));
						}
						
						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Average Marks");
						if(avgMarks1.isEmpty()){
							avgMarks1="0"; 
							b3.setValue(0);
						}
						else{
						b3.setValue(Float.parseFloat(avgMarks1));
						}
						
						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Topper Marks");
						if(toppers_marks1.isEmpty()){
							toppers_marks1="0"; 
							b4.setValue(0);
						}
						else{
						b4.setValue(Float.parseFloat(toppers_marks1));
						}
						
						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);

						bargraph2.setBars(secPoints);
						
						if(Float.parseFloat(myMarksPer1)==0 &&	Float.parseFloat(totalmarks1)==0 && Float.parseFloat(avgMarks1)==0 && Float.parseFloat(toppers_marks1)==0){
							bargraph2.setVisibility(View.GONE);
						}

					}

					if (i == 2) {
						
						// Sections three to five use the loop's top-level variables with the same
						// empty-to-"0" rule.
						LinearLayout layout = (LinearLayout) v.findViewById(R.id.bargraph3_layout);
						layout.setVisibility(View.VISIBLE);
						
						TextView section3 = (TextView) v.findViewById(R.id.mSection3TextView);
						section3.setText(sectionName);

						BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph3);
						bargraph1.setVisibility(View.VISIBLE);

						if (density == 1.0) {
							bargraph1.getLayoutParams().width = 450;
							bargraph1.getLayoutParams().height = 200;
							bargraph1.setTextSize(13);
						}
						if (density == 0.75) {
							bargraph1.setTextSize(11);
						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if(myMarksPer.isEmpty()){
							myMarksPer="0"; 
							b1.setValue(0);
						}
						else{
						b1.setValue(Float.parseFloat(myMarksPer));
						}

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Total Marks");
						if(totalmarks.isEmpty()){
							totalmarks="0"; 
							b2.setValue(0);
						}
						else{
						b2.setValue(Float.parseFloat(totalmarks));
						}
						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Average Marks");
						if(avgMarks.isEmpty()){
							avgMarks="0"; 
							b3.setValue(0);
						}
						else{
						b3.setValue(Float.parseFloat(avgMarks));
						}
						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Topper Marks");
						if(toppers_marks.isEmpty()){
							toppers_marks="0"; 
							b4.setValue(0);
						}
						else{
						b4.setValue(Float.parseFloat(toppers_marks));
						}
						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);

						bargraph1.setBars(secPoints);
						if(Float.parseFloat(myMarksPer)==0 &&	Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0){
								bargraph1.setVisibility(View.GONE);
							}
					}

					if (i == 3) {
						LinearLayout layout = (LinearLayout) v.findViewById(R.id.bargraph4_layout);
						layout.setVisibility(View.VISIBLE);
						
						TextView section4 = (TextView) v.findViewById(R.id.mSection4TextView);
						section4.setText(sectionName);

						BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph4);
						bargraph1.setVisibility(View.VISIBLE);

						if (density == 1.0) {
							bargraph1.getLayoutParams().width = 400;
							bargraph1.getLayoutParams().height = 200;
							bargraph1.setTextSize(13);
						}
						if (density == 0.75) {
							bargraph1.setTextSize(11);
						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if(myMarksPer.isEmpty()){
							myMarksPer="0"; 
							b1.setValue(0);
						}
						else{
						b1.setValue(Float.parseFloat(myMarksPer));
						}

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Total Marks");
						if(totalmarks.isEmpty()){
							totalmarks="0"; 
							b2.setValue(0);
						}
						else{
						b2.setValue(Float.parseFloat(totalmarks));
						}
						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Average Marks");
						if(avgMarks.isEmpty()){
							avgMarks="0"; 
							b3.setValue(0);
						}
						else{
						b3.setValue(Float.parseFloat(avgMarks));
						}
						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Topper Marks");
						if(toppers_marks.isEmpty()){
							toppers_marks="0"; 
							b4.setValue(0);
						}
						else{
						b4.setValue(Float.parseFloat(toppers_marks));
						}
						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);

						bargraph1.setBars(secPoints);
						if(Float.parseFloat(myMarksPer)==0 &&	Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0){
								bargraph1.setVisibility(View.GONE);
							}

					}

					if (i == 4) {
						LinearLayout layout = (LinearLayout) v.findViewById(R.id.bargraph5_layout);
						layout.setVisibility(View.VISIBLE);
						
						TextView section5 = (TextView) v.findViewById(R.id.mSection5TextView);
						section5.setText(sectionName);

						BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.bargraph5);
						bargraph1.setVisibility(View.VISIBLE);

						if (density == 1.0) {
							bargraph1.getLayoutParams().width = 400;
							bargraph1.getLayoutParams().height = 200;
							bargraph1.setTextSize(13);
						}
						if (density == 0.75) {
							bargraph1.setTextSize(11);
						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));
						b1.setName("My Marks");
						if(myMarksPer.isEmpty()){
							myMarksPer="0"; 
							b1.setValue(0);
						}
						else{
						b1.setValue(Float.parseFloat(myMarksPer));
						}

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Total Marks");
						if(totalmarks.isEmpty()){
							totalmarks="0"; 
							b2.setValue(0);
						}
						else{
						b2.setValue(Float.parseFloat(totalmarks));
						}
						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));
						b3.setName("Average Marks");
						if(avgMarks.isEmpty()){
							avgMarks="0"; 
							b3.setValue(0);
						}
						else{
						b3.setValue(Float.parseFloat(avgMarks));
						}
						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Topper Marks");
						if(toppers_marks.isEmpty()){
							toppers_marks="0"; 
							b4.setValue(0);
						}
						else{
						b4.setValue(Float.parseFloat(toppers_marks));
						}
						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);

						bargraph1.setBars(secPoints);
						if(Float.parseFloat(myMarksPer)==0 &&	Float.parseFloat(totalmarks)==0 && Float.parseFloat(avgMarks)==0 && Float.parseFloat(toppers_marks)==0){
								bargraph1.setVisibility(View.GONE);
							}
					}
				}
			}

			///////////////// Comparision Wise Result - Section
			///////////////// wise///////////////////////////////////////////
			comparisionWiseResultList = SectionWiseResultPOJO.getComparisionWiseResult();

			// Performance table: one row per section, with each mark shown without a trailing
			// ".0", so "20.0" shows as "20".
			if (performanceWiseResultList.size() > 0) {
				for (int i = 0; i < performanceWiseResultList.size(); i++) {

					LayoutInflater minflater2 = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final LinearLayout per_vi = (LinearLayout) minflater2.inflate(R.layout.section_performance_list_item,null);

					TextView per_name = (TextView) per_vi.findViewById(R.id.performance_name);
					TextView per_total = (TextView) per_vi.findViewById(R.id.performance_total);
					TextView per_myMarks = (TextView) per_vi.findViewById(R.id.performance_myMarks);
					TextView per_average_marks = (TextView) per_vi.findViewById(R.id.performance_average_marks);
					TextView per_topper_marks = (TextView) per_vi.findViewById(R.id.performance_topper_marks);

					String p_name = performanceWiseResultList.get(i).get("SECTION_NAME");
					String p_tot = performanceWiseResultList.get(i).get("TOTALMARKS");
					String p_my_marks = performanceWiseResultList.get(i).get("MYMARKS");
					String p_avg_marks = performanceWiseResultList.get(i).get("AVERAGE_MARKS");
					String p_topper_marks = performanceWiseResultList.get(i).get("TOPPERS_MARKS");

					per_name.setText(p_name);
					if (p_tot.endsWith(".0")) {
						per_total.setText(p_tot.replace(".0", "").trim());
					} else {
						per_total.setText(p_tot);
					}
					if (p_my_marks.endsWith(".0")) {
						per_myMarks.setText(p_my_marks.replace(".0", "").trim());
					} else {
						per_myMarks.setText(p_my_marks);
					}
					if (p_avg_marks.endsWith(".0")) {
						per_average_marks
								.setText(p_avg_marks.replace(".0", "").trim());
					} else {
						per_average_marks.setText(p_avg_marks);
					}
					if (p_topper_marks.endsWith(".0")) {
						per_topper_marks.setText(p_topper_marks.replace(".0",
								"").trim());
					} else {
						per_topper_marks.setText(p_topper_marks);
					}

					l3.addView(per_vi);
				}
			}

			// Fills the fixed name and marks labels for up to five sections. Slots two to five are
			// made visible only when a section exists at that index.
			if (performanceWiseResultList.size() > 0) {
				for (int i = 0; i < performanceWiseResultList.size(); i++) {

					String sp_Name = performanceWiseResultList.get(i).get("SECTION_NAME");
					String sp_myMarks = performanceWiseResultList.get(i).get("MYMARKS");

					if (i == 0) {
						// Empty marks become "0" before they are shown.
						if(sp_myMarks.equals("")){
							spm1="0";
						}else{
							spm1=sp_myMarks;
						}
						
						spn1 = sp_Name;
					
						TextView s1 = (TextView) v.findViewById(R.id.cName1);
						TextView m1 = (TextView) v.findViewById(R.id.cMarks1);
						s1.setText(spn1);
						if (spm1.endsWith(".0")) {
							m1.setText(spm1.replace(".0", "").trim());
						} else {
							m1.setText(spm1);
						}
					}
					
					if (i == 1) {
						if(sp_myMarks.equals("")){
							spm2="0";
						}else{
							spm2=sp_myMarks;
						}
						
						spn2 = sp_Name;
						TextView s2 = (TextView) v.findViewById(R.id.cName2);
						TextView m2 = (TextView) v.findViewById(R.id.cMarks2);
						s2.setVisibility(View.VISIBLE);
						m2.setVisibility(View.VISIBLE);
						s2.setText(spn2);
						if (spm2.endsWith(".0")) {
							m2.setText(spm2.replace(".0", "").trim());
						} else {
							m2.setText(spm2);
						}
					}
					
					if (i == 2) {
						if(sp_myMarks.equals("")){
							spm3="0";
						}else{
							spm3=sp_myMarks;
						}
						
								
						spn3 = sp_Name;
						TextView s3 = (TextView) v.findViewById(R.id.cName3);
						TextView m3 = (TextView) v.findViewById(R.id.cMarks3);
						s3.setVisibility(View.VISIBLE);
						m3.setVisibility(View.VISIBLE);
						s3.setText(spn3);
						if (spm3.endsWith(".0")) {
							m3.setText(spm3.replace(".0", "").trim());
						} else {
							m3.setText(spm3);
						}
					}
					
					if (i == 3) {
						if(sp_myMarks.equals("")){
							spm4="0";
						}else{
							spm4=sp_myMarks;
						}
						
						spn4 = sp_Name;
						TextView s4 = (TextView) v.findViewById(R.id.cName4);
						TextView m4 = (TextView) v.findViewById(R.id.cMarks4);
						s4.setVisibility(View.VISIBLE);
						m4.setVisibility(View.VISIBLE);
						s4.setText(spn4);
						if (spm4.endsWith(".0")) {
							m4.setText(spm4.replace(".0", "").trim());
						} else {
							m4.setText(spm4);
						}
					}
					
					if (i == 4) {
						if(sp_myMarks.equals("") || sp_myMarks.isEmpty()){
							spm5="0";
						}else{
							spm5=sp_myMarks;
						}
						
						spn5 = sp_Name;
						TextView s5 = (TextView) v.findViewById(R.id.cName5);
						TextView m5 = (TextView) v.findViewById(R.id.cMarks5);
						s5.setVisibility(View.VISIBLE);
						m5.setVisibility(View.VISIBLE);
						s5.setText(spn5);
						if (spm5.endsWith(".0")) {
							m5.setText(spm5.replace(".0", "").trim());
						} else {
							m5.setText(spm5);
						}

					}
				}
			} else {
				// With no sections, the summary strings are set to "0" and the labels are left as
				// inflated.
				spm1 = "0";
				spm2 = "0";
				spm3 = "0";
				spm4 = "0";
				spm5 = "0";
				spn1 = "0";
				spn2 = "0";
				spn3 = "0";
				spn4 = "0";
				spn5 = "0";
			}
			
			// Logs the comparison data to the standard streams; nothing in this loop changes the
			// page.
			System.err.println("Size="+comparisionWiseResultList.size());
			for(ComparisonPOJO c:comparisionWiseResultList){
				System.err.println("Topper="+c.getTopper());
				for(String s:c.getSectionList())
					System.out.println("Section :"+s);
			
				for(String s:c.getSectionNameList())
					System.out.println("Section Name :"+s);
			}
			LinearLayout layoutGrap = (LinearLayout)v.findViewById(R.id.comparision_linear_layout);
			// One comparison graph per section summary row. For each index i, this reads the i-th
			// name from the first comparison entry, the i-th performance row and every topper's
			// i-th section score. Those lists must therefore be at least as long as the section
			// summary list, and the comparison list must be non-empty whenever sections exist.
			View []viewGr=new View[sectionSummaryResultList.size()];
			
			for(int i=0;i<sectionSummaryResultList.size();i++){
				// Each graph view is inflated from topper_com_graph and appended to
				// comparision_linear_layout in section order.
				viewGr[i]=getActivity().getLayoutInflater().inflate(R.layout.topper_com_graph, null);
				TextView textView=(TextView)viewGr[i].findViewById(R.id.textViewSectionName);
				textView.setText(comparisionWiseResultList.get(0).getSectionNameList().get(i));
				 
				BarGraph barGraph=(BarGraph)viewGr[i].findViewById(R.id.barGraphTopperComp);
				ArrayList<Bar> arrayList=new ArrayList<Bar>();
				System.err.println(SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(i).get("MYMARKS"));
				Bar barMy=new Bar();
				barMy.setName("My Marks");
				barMy.setColor(Color.parseColor("#40ACE3"));
				// The student's own section marks lead each graph; empty marks are charted as 0.
				float myMarks=0f;
				if(!SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(i).get("MYMARKS").equals(""))
					myMarks=Float.parseFloat(SectionWiseResultPOJO.getOverallPerformanceWiseResult().get(i).get("MYMARKS"));
				barMy.setValue(myMarks);
				arrayList.add(barMy); 
				// Adds one bar per topper after the student's bar, labelled Rank-1, Rank-2 and so
				// on in list order. An empty section score is charted as 0.
				for(int j=0;j<comparisionWiseResultList.size();j++){
					Bar bar=new Bar();
					bar.setColor(Color.parseColor("#40ACE3"));
					bar.setName("Rank-"+(j+1));
					float sec=0f;
					if(!comparisionWiseResultList.get(j).getSectionList().get(i).equals(""))
						sec=Float.parseFloat(comparisionWiseResultList.get(j).getSectionList().get(i));
					bar.setValue(sec);
					
					arrayList.add(bar);
				}
				barGraph.setBars(arrayList);
				layoutGrap.addView(viewGr[i]);
				
			}
			
			// Topper table: the row follows the topper's position and the column follows the
			// section's, so the second topper's third-section score lands in cRank23. Toppers and
			// sections past five are ignored.
			for (int topperIndex = 0; topperIndex < comparisionWiseResultList.size(); topperIndex++) {
				String topperNameA = comparisionWiseResultList.get(topperIndex).getTopper();

				switch (topperIndex) {
				case 0:
					TextView textViewTopperName1 = (TextView) v.findViewById(R.id.cTopper1);
					textViewTopperName1.setText(topperNameA);

					for (int j = 0; j < sectionSummaryResultList.size(); j++) {
						String s = comparisionWiseResultList.get(topperIndex).getSectionList().get(j);
						switch (j) {
						case 0:
							TextView t1 = (TextView) v.findViewById(R.id.cRank11);
							t1.setText(s);
							t1.setVisibility(View.VISIBLE);
							break;
						case 1:
							TextView t2 = (TextView) v.findViewById(R.id.cRank12);
							t2.setText(s);
							t2.setVisibility(View.VISIBLE);
							break;
						case 2:
							TextView t3 = (TextView) v.findViewById(R.id.cRank13);
							t3.setText(s);
							t3.setVisibility(View.VISIBLE);
							break;
						case 3:
							TextView t4 = (TextView) v.findViewById(R.id.cRank14);
							t4.setText(s);
							t4.setVisibility(View.VISIBLE);
							break;
						case 4:
							TextView t5 = (TextView) v.findViewById(R.id.cRank15);
							t5.setText(s);
							t5.setVisibility(View.VISIBLE);
							break;

						}
					}

					break;
				case 1:
					TextView textViewTopperName2 = (TextView) v.findViewById(R.id.cTopper2);
					textViewTopperName2.setText(topperNameA);

					for (int j = 0; j < sectionSummaryResultList.size(); j++) {
						String s = comparisionWiseResultList.get(topperIndex).getSectionList().get(j);
						switch (j) {
						case 0:
							TextView t1 = (TextView) v.findViewById(R.id.cRank21);
							t1.setText(s);
							t1.setVisibility(View.VISIBLE);
							break;
						case 1:
							TextView t2 = (TextView) v.findViewById(R.id.cRank22);
							t2.setText(s);
							t2.setVisibility(View.VISIBLE);
							break;
						case 2:
							TextView t3 = (TextView) v.findViewById(R.id.cRank23);
							t3.setText(s);
							t3.setVisibility(View.VISIBLE);
							break;
						case 3:
							TextView t4 = (TextView) v.findViewById(R.id.cRank24);
							t4.setText(s);
							t4.setVisibility(View.VISIBLE);
							break;
						case 4:
							TextView t5 = (TextView) v.findViewById(R.id.cRank25);
							t5.setText(s);
							t5.setVisibility(View.VISIBLE);
							break;

						}
					}
					break;
				case 2:
					TextView textViewTopperName3 = (TextView) v.findViewById(R.id.cTopper3);
					textViewTopperName3.setText(topperNameA);

					for (int j = 0; j < sectionSummaryResultList.size(); j++) {
						String s = comparisionWiseResultList.get(topperIndex).getSectionList().get(j);
						switch (j) {
						case 0:
							TextView t1 = (TextView) v.findViewById(R.id.cRank31);
							t1.setText(s);
							t1.setVisibility(View.VISIBLE);
							break;
						case 1:
							TextView t2 = (TextView) v.findViewById(R.id.cRank32);
							t2.setText(s);
							t2.setVisibility(View.VISIBLE);
							break;
						case 2:
							TextView t3 = (TextView) v.findViewById(R.id.cRank33);
							t3.setText(s);
							t3.setVisibility(View.VISIBLE);
							break;
						case 3:
							TextView t4 = (TextView) v.findViewById(R.id.cRank34);
							t4.setText(s);
							t4.setVisibility(View.VISIBLE);
							break;
						case 4:
							TextView t5 = (TextView) v.findViewById(R.id.cRank35);
							t5.setText(s);
							t5.setVisibility(View.VISIBLE);
							break;

						}
					}

					break;
				case 3:
					TextView textViewTopperName4 = (TextView) v.findViewById(R.id.cTopper4);
					textViewTopperName4.setText(topperNameA);

					for (int j = 0; j < sectionSummaryResultList.size(); j++) {
						String s = comparisionWiseResultList.get(topperIndex).getSectionList().get(j);
						switch (j) {
						case 0:
							TextView t1 = (TextView) v.findViewById(R.id.cRank41);
							t1.setText(s);
							t1.setVisibility(View.VISIBLE);
							break;
						case 1:
							TextView t2 = (TextView) v.findViewById(R.id.cRank42);
							t2.setText(s);
							t2.setVisibility(View.VISIBLE);
							break;
						case 2:
							TextView t3 = (TextView) v.findViewById(R.id.cRank43);
							t3.setText(s);
							t3.setVisibility(View.VISIBLE);
							break;
						case 3:
							TextView t4 = (TextView) v.findViewById(R.id.cRank44);
							t4.setText(s);
							t4.setVisibility(View.VISIBLE);
							break;
						case 4:
							TextView t5 = (TextView) v.findViewById(R.id.cRank45);
							t5.setText(s);
							t5.setVisibility(View.VISIBLE);
							break;

						}
					}

					break;
				case 4:
					TextView textViewTopperName5 = (TextView) v.findViewById(R.id.cTopper5);
					textViewTopperName5.setText(topperNameA);

					for (int j = 0; j < sectionSummaryResultList.size(); j++) {
						String s = comparisionWiseResultList.get(topperIndex).getSectionList().get(j);
						switch (j) {
						case 0:
							TextView t1 = (TextView) v.findViewById(R.id.cRank51);
							t1.setText(s);
							t1.setVisibility(View.VISIBLE);
							break;
						case 1:
							TextView t2 = (TextView) v.findViewById(R.id.cRank52);
							t2.setText(s);
							t2.setVisibility(View.VISIBLE);
							break;
						case 2:
							TextView t3 = (TextView) v.findViewById(R.id.cRank53);
							t3.setText(s);
							t3.setVisibility(View.VISIBLE);
							break;
						case 3:
							TextView t4 = (TextView) v.findViewById(R.id.cRank54);
							t4.setText(s);
							t4.setVisibility(View.VISIBLE);
							break;
						case 4:
							TextView t5 = (TextView) v.findViewById(R.id.cRank55);
							t5.setText(s);
							t5.setVisibility(View.VISIBLE);
							break;

						}
					}
					break;

				}
			}

			break;
		case 2:
			// Chapter page: a pair of graphs for each chapter, or a single message when the list
			// is null or empty.
			v = inflater.inflate(R.layout.chapter_wise, container, false);
			chapterWiseResultList=ChapterWiseResultPOJO.getChapterSectionList();
			LinearLayout linearLayout=(LinearLayout)v.findViewById(R.id.LinearLayoutChapter);
			// True only for a non-null, non-empty list.
			if(chapterWiseResultList!=null?chapterWiseResultList.size()>0?true:false:false){
				View []viewGraph=new View[chapterWiseResultList.size()];
			for(int j=0;j<chapterWiseResultList.size();j++){
				viewGraph[j]=getActivity().getLayoutInflater().inflate(R.layout.chapter_wise_view, null);
				TextView textView=(TextView)viewGraph[j].findViewById(R.id.textViewChapterName);
				textView.setText(chapterWiseResultList.get(j).getChapterName());
				TextView textView2=(TextView)viewGraph[j].findViewById(R.id.textViewTotalQuestion);
				textView2.setText("Total No. of Question:"+chapterWiseResultList.get(j).getTotalQuestion());
				BarGraph barGraph1=(BarGraph) viewGraph[j].findViewById(R.id.barGraphSuper1);
				// Empty own and average marks are charted as 0; the total mark is parsed as it is
				// and must be numeric.
				Bar barMyMark=new Bar();
				barMyMark.setColor(Color.parseColor("#00A9E4"));
				barMyMark.setName("My Mark");
				Float myMarkVal=0.0f;
				if(!chapterWiseResultList.get(j).getMyMarks().equals(""))
					myMarkVal=Float.parseFloat(chapterWiseResultList.get(j).getMyMarks());
				barMyMark.setValue(myMarkVal);
				Bar barTotalMark=new Bar();
				barTotalMark.setColor(Color.parseColor("#00A9E4"));
				barTotalMark.setName("Total Mark");
				Float totalMark=Float.parseFloat(chapterWiseResultList.get(j).getTotalMarks());
				barTotalMark.setValue(totalMark);
				Bar barAvgMark=new Bar();
				barAvgMark.setColor(Color.parseColor("#00A9E4"));
				barAvgMark.setName("Average Mark");
				Float avgMarks=0f;
				if(!chapterWiseResultList.get(j).getAverageMarks().equals(""))
					avgMarks=Float.parseFloat(chapterWiseResultList.get(j).getAverageMarks());
				barAvgMark.setValue(avgMarks);
				ArrayList<Bar> arrayListBar=new ArrayList<Bar>();
				// Bars are added in the order own, average, total.
				arrayListBar.add(barMyMark);arrayListBar.add(barAvgMark);arrayListBar.add(barTotalMark);
				barGraph1.setBars(arrayListBar);
				linearLayout.addView(viewGraph[j]);
				BarGraph barGraph2=(BarGraph) viewGraph[j].findViewById(R.id.barGraphSuper2);
				ArrayList<HashMap<String, String>>list=chapterWiseResultList.get(j).getComparisionList();
				ArrayList<Bar> arrayListBar2=new ArrayList<Bar>();
				// The same own-mark Bar object is reused as the first bar of the second graph,
				// followed by one bar per topper.
				arrayListBar2.add(barMyMark);
				for(int i=0;i<list.size();i++){
					Bar bt1=new Bar();
					bt1.setColor(Color.parseColor("#00A9E4"));
					String nameT=list.get(i).get("Topper");
					// A topper named "No Name Student" is labelled "Visitor" on its bar.
					if(nameT.equals("No Name Student"))
						nameT="Visitor";
					bt1.setName(nameT);
					Float topperMark1=0f;
					if(!list.get(i).get("TopperMarks").equals(""))
						topperMark1=Float.parseFloat(list.get(i).get("TopperMarks"));
					bt1.setValue(topperMark1);
					arrayListBar2.add(bt1);
				}
				barGraph2.setBars(arrayListBar2);
			}
			}
			else{
				TextView textView=new TextView(getActivity());
				textView.setText("No chapter or topic tagging is available for questions in this test.");
				textView.setTextColor(Color.parseColor("#00A9E4"));
				textView.setTextSize(16);
				// The message spans the container's width.
				linearLayout.addView(textView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			}
			break;
		case 3:
			// Question page: a grid of question cells. Tapping a cell fills the question, option
			// and explanation panes on the page itself instead of opening a dialog.
			v = inflater.inflate(R.layout.native_question_wise, container, false);

			final LinearLayout dialogQuesContentLayout = (LinearLayout)v.findViewById(R.id.dialog_question_content_layout);
			dialogExplainationContentLayout = (LinearLayout)v.findViewById(R.id.dialog_explanation_layout);
			final TextView quesNumber = (TextView) v.findViewById(R.id.dialog_quesnumber);
			dialog_correctImgs[0] = (ImageView) v.findViewById(R.id.dia_correct_img1);
			dialog_correctImgs[1] = (ImageView) v.findViewById(R.id.dia_correct_img2);
			dialog_correctImgs[2] = (ImageView) v.findViewById(R.id.dia_correct_img3);
			dialog_correctImgs[3] = (ImageView) v.findViewById(R.id.dia_correct_img4);

			dialog_yourAnsImgs[0] = (ImageView) v.findViewById(R.id.dia_your_ans_img1);
			dialog_yourAnsImgs[1] = (ImageView) v.findViewById(R.id.dia_your_ans_img2);
			dialog_yourAnsImgs[2] = (ImageView) v.findViewById(R.id.dia_your_ans_img3);
			dialog_yourAnsImgs[3] = (ImageView) v.findViewById(R.id.dia_your_ans_img4);

			mdialog_OptionTexts = new TextView[4];
			mdialog_OptionTexts[0] = (TextView) v.findViewById(R.id.dia_option_1_text);
			mdialog_OptionTexts[1] = (TextView) v.findViewById(R.id.dia_option_2_text);
			mdialog_OptionTexts[2] = (TextView) v.findViewById(R.id.dia_option_3_text);
			mdialog_OptionTexts[3] = (TextView) v.findViewById(R.id.dia_option_4_text);

			dialog_choiceNumTexts[0] = (TextView) v.findViewById(R.id.dia_choice_no1_text);
			dialog_choiceNumTexts[1] = (TextView) v.findViewById(R.id.dia_choice_no2_text);
			dialog_choiceNumTexts[2] = (TextView) v.findViewById(R.id.dia_choice_no3_text);
			dialog_choiceNumTexts[3] = (TextView) v.findViewById(R.id.dia_choice_no4_text);

			// Per-option containers for option images and their scroll wrappers, indexed like the
			// option list.
			final LinearLayout[] linearLayoutOption = {(LinearLayout)v.findViewById(R.id.ll1), (LinearLayout)v.findViewById(R.id.ll2), (LinearLayout)v.findViewById(R.id.ll3), (LinearLayout)v.findViewById(R.id.ll4)};
			final HorizontalScrollView[] horizontalScrollViewOption = {(HorizontalScrollView)v.findViewById(R.id.hsv1), (HorizontalScrollView)v.findViewById(R.id.hsv2), (HorizontalScrollView)v.findViewById(R.id.hsv3), (HorizontalScrollView)v.findViewById(R.id.hsv4)};
			
			mQuestionView = (GridView) v.findViewById(R.id.question_wise_status_gridView);
			mQuestionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Highlights the tapped cell red and returns the previously tapped cell, if
					// any, to white.
					if (textViewBackUp == null) {
						textViewBackUp = ((TextView) view.findViewById(R.id.quesGridviewItem));
						textViewBackUp.setBackgroundResource(R.drawable.red_small);
					} else {
						textViewBackUp.setBackgroundResource(R.drawable.white_small);

						textViewBackUp = ((TextView) view.findViewById(R.id.quesGridviewItem));
						textViewBackUp.setBackgroundResource(R.drawable.red_small);
					}
					
					// Here position is the tapped grid index and shadows the page-index field. It
					// indexes questionWiseResult directly, unlike the dialog path, which receives
					// a 1-based number.
					String questionID = questionWiseResult.get(position).get(
							"QUESTION_ID");
					String s=questionWiseResult.get(position).get("MY_ANS_ID");
					System.err.println(questionID);
					// Its return value is ignored. The static getters read next are called only
					// after this call, the same order showQuestionWiseDialog keeps.
					QuestionListFromGivenTestPOJO.getQuestion(questionID);
					
					quesNumber.setText("Question: " + (position+1));

					String[] question = QuestionListFromGivenTestPOJO
							.getQuestion();
					// Cleared first because the panes are reused from one tap to the next.
					dialogQuesContentLayout.removeAllViews();
					// Slot 0 holds the question text and slot 1 an image URL; each is added only
					// when non-empty.
					if(!question[0].equals("")){
						TextView textView = new TextView(getActivity());
						textView.setText(question[0]);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(5, 5, 5, 10);
						textView.setLayoutParams(layoutParams);
						dialogQuesContentLayout.addView(textView);
					}
					if(!question[1].equals("")){
						
						
						ImageView imageView = new ImageView(getActivity());
						ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
						downloadTask.execute(new String[]{question[1]});
						// Slots 3 and 2 are doubled into the image's width and height, so 150 and
						// 40 become 300 by 80 pixels.
						dialogQuesContentLayout.addView(imageView, Integer.parseInt(question[3])*2, Integer.parseInt(question[2])*2);
					}
					
					
					optionsList = QuestionListFromGivenTestPOJO
							.getOptionsData();
					// Fills one slot per option, assuming at most four options, the size of every
					// per-option array.
					for (int i = 0; i < optionsList.size(); i++) {
						
						linearLayoutOption[i].removeAllViews();
						
						// When an option has both text and an image, the image wins: the text is
						// hidden and the scroll wrapper shown.
						if (!optionsList.get(i).get("text").equals("")) {
							mdialog_OptionTexts[i].setText(optionsList.get(i)
									.get("text"));
							mdialog_OptionTexts[i].setVisibility(View.VISIBLE);
							horizontalScrollViewOption[i].setVisibility(View.GONE);

						}
						
						if (!optionsList.get(i).get("image").equals("")) {
							
							mdialog_OptionTexts[i].setVisibility(View.GONE);
							horizontalScrollViewOption[i].setVisibility(View.VISIBLE);
							
							ImageView imageView = new ImageView(getActivity());
							// Option images are sized at three times imgWidth and imgHeight, so 50
							// by 20 becomes 150 by 60.
							LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(optionsList.get(i).get("imgWidth"))*3, Integer.parseInt(optionsList.get(i).get("imgHeight"))*3);
							imageView.setLayoutParams(layoutParams);
							linearLayoutOption[i].addView(imageView,Integer.parseInt(optionsList.get(i).get("imgWidth"))*3, Integer.parseInt(optionsList.get(i).get("imgHeight"))*3);
							ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
							downloadTask.execute(new String[]{optionsList.get(i).get("image")});
						}

						// Both markers are hidden before either is shown, so a marker from an
						// earlier question does not linger.
						dialog_correctImgs[i].setVisibility(View.INVISIBLE);
						
						// The correct marker goes on the option whose OptionId equals the right
						// option id.
						if (optionsList.get(i).get("OptionId").equals(QuestionListFromGivenTestPOJO.getRightOptionID())) {

							dialog_correctImgs[i].setVisibility(View.VISIBLE);
							
						}
						
						dialog_yourAnsImgs[i].setVisibility(View.INVISIBLE);
						// The own-answer marker goes on the option whose OptionId equals the
						// question's MY_ANS_ID.
						if ((questionWiseResult.get(position).get("MY_ANS_ID")).equals(optionsList.get(i).get("OptionId"))) {
							
							dialog_yourAnsImgs[i].setVisibility(View.VISIBLE);
						}

					}
					// Slots beyond this question's options lose the previous question's options and markers.
					for (int i = optionsList.size(); i < 4; i++) {
						linearLayoutOption[i].removeAllViews();
						mdialog_OptionTexts[i].setText("");
						dialog_correctImgs[i].setVisibility(View.INVISIBLE);
						dialog_yourAnsImgs[i].setVisibility(View.INVISIBLE);
					}

					ansExp = QuestionListFromGivenTestPOJO
							.getAnswerExplainData();
					// Explanation pane: slot 0 is text and slot 1 an image URL, with slots 3 and 2
					// doubled into width and height as for the question image.
					dialogExplainationContentLayout.removeAllViews();
					if(!ansExp[0].equals("")){
						TextView textView = new TextView(getActivity());
						textView.setText(ansExp[0]);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
						layoutParams.setMargins(5, 5, 5, 10);
						textView.setLayoutParams(layoutParams);
						dialogExplainationContentLayout.addView(textView);
					}
					if(!ansExp[1].equals("")){
						ImageView imageView = new ImageView(getActivity());
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(ansExp[3])*2, Integer.parseInt(ansExp[2])*2);
						layoutParams.setMargins(0, 0, 0, 15);
						imageView.setLayoutParams(layoutParams);
						ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
						downloadTask.execute(new String[]{ansExp[1]});
						dialogExplainationContentLayout.addView(imageView);
					}
				}

			});

			// The listener above reads questionWiseResult only when a cell is tapped, so assigning
			// the list after the listener is attached still works. The grid position indexes the
			// same list the adapter shows.
			questionWiseResult = QuestionWiseResultPOJO
					.getQuestionWiseResultList();
			QuestionWiseAdapter questionWiseAdapter = new QuestionWiseAdapter(
					getActivity(), questionWiseResult);
			mQuestionView.setAdapter(questionWiseAdapter);

			break;

		case 4: {
			// Difficulty page: three graphs of own, total, average and topper marks for easy,
			// medium and hard questions, a topper table, and three graphs comparing own marks with
			// the top five at each level.
			v = inflater.inflate(R.layout.difficulty_wise, container, false);

			TextView dMarks1 = (TextView) v.findViewById(R.id.dMarks1);
			TextView dMarks2 = (TextView) v.findViewById(R.id.dMarks2);
			TextView dMarks3 = (TextView) v.findViewById(R.id.dMarks3);
			TextView dTotal1 = (TextView) v.findViewById(R.id.dTotal1);
			TextView dTotal2 = (TextView) v.findViewById(R.id.dTotal2);
			TextView dTotal3 = (TextView) v.findViewById(R.id.dTotal3);
			TextView dAvg1 = (TextView) v.findViewById(R.id.dAvg1);
			TextView dAvg2 = (TextView) v.findViewById(R.id.dAvg2);
			TextView dAvg3 = (TextView) v.findViewById(R.id.dAvg3);
			TextView dTopper1 = (TextView) v.findViewById(R.id.dTopper1);
			TextView dTopper2 = (TextView) v.findViewById(R.id.dTopper2);
			TextView dTopper3 = (TextView) v.findViewById(R.id.dTopper3);

			// dMarks11 to dMarks31 show the own easy, medium and hard marks a second time, in the
			// topper table.
			final TextView dMyEasy = (TextView) v
					.findViewById(R.id.dMarks11);
			final TextView dMyMedium = (TextView) v
					.findViewById(R.id.dMarks21);
			final TextView dMyHard = (TextView) v
					.findViewById(R.id.dMarks31);

			// Every value loses a trailing ".0", so "12.0" becomes "12"; these getters must not
			// return null.
			myEasy = DifficultyLevelWisePOJO.getMyMarksEasy();
			if (myEasy.endsWith(".0")) {
				myEasy = myEasy.replace(".0", "").trim();
				System.err.println("MyEasy=" + myEasy);
			}

			totalEasy = DifficultyLevelWisePOJO.getTotalMarksEasy();
			if (totalEasy.endsWith(".0")) {
				totalEasy = totalEasy.replace(".0", "").trim();
			}

			avgEasy = DifficultyLevelWisePOJO.getAvgMarksEasy();
			if (avgEasy.endsWith(".0")) {
				avgEasy = avgEasy.replace(".0", "").trim();
			}

			topperEasy = DifficultyLevelWisePOJO.getTopperMarksEasy();
			if (topperEasy.endsWith(".0")) {
				topperEasy = topperEasy.replace(".0", "").trim();
			}

			myMedium = DifficultyLevelWisePOJO.getMyMarksMedium();
			if (myMedium.endsWith(".0")) {
				myMedium = myMedium.replace(".0", "").trim();
			}

			totalMedium = DifficultyLevelWisePOJO.getTotalMarksMedium();
			if (totalMedium.endsWith(".0")) {
				totalMedium = totalMedium.replace(".0", "").trim();
			}

			avgMedium = DifficultyLevelWisePOJO.getAvgMarksMedium();
			if (avgMedium.endsWith(".0")) {
				avgMedium = avgMedium.replace(".0", "").trim();
			}

			topperMedium = DifficultyLevelWisePOJO.getTopperMarksMedium();
			if (topperMedium.endsWith(".0")) {
				topperMedium = topperMedium.replace(".0", "").trim();
			}

			myHard = DifficultyLevelWisePOJO.getMyMarksHard();
			if (myHard.endsWith(".0")) {
				myHard = myHard.replace(".0", "").trim();
			}

			totalHard = DifficultyLevelWisePOJO.getTotalMarksHard();
			if (totalHard.endsWith(".0")) {
				totalHard = totalHard.replace(".0", "").trim();
			}

			avgHard = DifficultyLevelWisePOJO.getAvgMarksHard();
			if (avgHard.endsWith(".0")) {
				avgHard = avgHard.replace(".0", "").trim();
			}

			topperHard = DifficultyLevelWisePOJO.getTopperMarksHard();
			if (topperHard.endsWith(".0")) {
				topperHard = topperHard.replace(".0", "").trim();
			}

			BarGraph dbargraph1 = (BarGraph) v.findViewById(R.id.dbargraph1);

			if (density == 1.0) {
				dbargraph1.getLayoutParams().width = 400;
				dbargraph1.getLayoutParams().height = 200;
				dbargraph1.setTextSize(13);
			}
			if (density == 0.75)
				dbargraph1.setTextSize(11);

			// The first graph covers easy questions; the next two repeat the pattern for medium
			// and hard.
			ArrayList<Bar> secPoints = new ArrayList<Bar>();

			Bar b1 = new Bar();
			b1.setColor(Color.parseColor("#40ACE3"));
			b1.setName("My Marks");
			if(myEasy.isEmpty()){
				b1.setValue(0);
			}
			else{
			b1.setValue(Float.parseFloat(myEasy));
			}

			Bar b2 = new Bar();
			b2.setColor(Color.parseColor("#40ACE3"));
			b2.setName("Total Marks");
			if(totalEasy.isEmpty()){
				b2.setValue(0);
			}
			else{
			b2.setValue(Float.parseFloat(totalEasy));
			}
			
			Bar b3 = new Bar();
			b3.setColor(Color.parseColor("#40ACE3"));
			b3.setName("Avg Marks");
			if(avgEasy.isEmpty()){
				b3.setValue(0);
			}
			else{
			b3.setValue(Float.parseFloat(avgEasy));
			}
			
			Bar b4 = new Bar();
			b4.setColor(Color.parseColor("#40ACE3"));
			b4.setName("Toppers Marks");
			if(topperEasy.isEmpty()){
				b4.setValue(0);
			}
			else{
			b4.setValue(Float.parseFloat(topperEasy));
			}

			secPoints.add(b1);
			secPoints.add(b2);
			secPoints.add(b3);
			secPoints.add(b4);
			dbargraph1.setBars(secPoints);

			BarGraph dbargraph2 = (BarGraph) v.findViewById(R.id.dbargraph2);

			if (density == 1.0) {
				dbargraph2.getLayoutParams().width = 400;
				dbargraph2.getLayoutParams().height = 200;
				dbargraph2.setTextSize(13);
			}
			if (density == 0.75)
				dbargraph2.setTextSize(11);

			ArrayList<Bar> secPoints1 = new ArrayList<Bar>();

			Bar b5 = new Bar();
			b5.setColor(Color.parseColor("#40ACE3"));
			b5.setName("My Marks");
			if(myMedium.isEmpty()){
				b5.setValue(0);
			}
			else{
			b5.setValue(Float.parseFloat(myMedium));
			}

			Bar b6 = new Bar();
			b6.setColor(Color.parseColor("#40ACE3"));
			b6.setName("Total Marks");
			if(totalMedium.isEmpty()){
				b6.setValue(0);
			}
			else{
			b6.setValue(Float.parseFloat(totalMedium));
			}
			
			Bar b7 = new Bar();
			b7.setColor(Color.parseColor("#40ACE3"));
			b7.setName("Avg Marks");
			if(avgMedium.isEmpty()){
				b7.setValue(0);
			}
			else{
			b7.setValue(Float.parseFloat(avgMedium));
			}
			
			Bar b8 = new Bar();
			b8.setColor(Color.parseColor("#40ACE3"));
			b8.setName("Toppers Marks");
			if(topperMedium.isEmpty()){
				b8.setValue(0);
			}
			else{
			b8.setValue(Float.parseFloat(topperMedium));
			}

			secPoints1.add(b5);
			secPoints1.add(b6);
			secPoints1.add(b7);
			secPoints1.add(b8);

			dbargraph2.setBars(secPoints1);

			BarGraph dbargraph3 = (BarGraph) v.findViewById(R.id.dbargraph3);
			if (density == 1.0) {
				dbargraph3.getLayoutParams().width = 400;
				dbargraph3.getLayoutParams().height = 200;
				dbargraph3.setTextSize(13);
			}
			if (density == 0.75)
				dbargraph3.setTextSize(11);

			ArrayList<Bar> secPoints2 = new ArrayList<Bar>();

			Bar b9 = new Bar();
			b9.setColor(Color.parseColor("#40ACE3"));
			b9.setName("My Marks");
			if(myHard.isEmpty()){
				b9.setValue(0);
			}
			else{
			b9.setValue(Float.parseFloat(myHard));
			}

			Bar b10 = new Bar();
			b10.setColor(Color.parseColor("#40ACE3"));
			b10.setName("Total Marks");
			if(totalHard.isEmpty()){
				b10.setValue(0);
			}
			else{
			b10.setValue(Float.parseFloat(totalHard));
			}
			
			Bar b11 = new Bar();
			b11.setColor(Color.parseColor("#40ACE3"));
			b11.setName("Avg Marks");
			if(avgHard.isEmpty()){
				b11.setValue(0);
			}
			else{
			b11.setValue(Float.parseFloat(avgHard));
			}
			
			Bar b12 = new Bar();
			b12.setColor(Color.parseColor("#40ACE3"));
			b12.setName("Toppers Marks");
			if(topperHard.isEmpty()){
				b12.setValue(0);
			}
			else{
			b12.setValue(Float.parseFloat(topperHard));
			}

			secPoints2.add(b9);
			secPoints2.add(b10);
			secPoints2.add(b11);
			secPoints2.add(b12);

			dbargraph3.setBars(secPoints2);

			// Labels show the stripped strings, so an empty value shows as empty while its bar is
			// charted as 0.
			dMarks1.setText(myEasy);
			dMarks2.setText(myMedium);
			dMarks3.setText(myHard);
			dTotal1.setText(totalEasy);
			dTotal2.setText(totalMedium);
			dTotal3.setText(totalHard);
			dAvg1.setText(avgEasy);
			dAvg2.setText(avgMedium);
			dAvg3.setText(avgHard);
			dTopper1.setText(topperEasy);
			dTopper2.setText(topperMedium);
			dTopper3.setText(topperHard);

			dMyEasy.setText(myEasy);
			dMyMedium.setText(myMedium);
			dMyHard.setText(myHard);

			// Up to five toppers fill the easy column and the name labels; for ranks without a
			// topper, e1 to e5 keep their previous values.
			topperList = DifficultyLevelWisePOJO.getTopperList();
			if (topperList.size() > 0) {
				for (int i = 0; i < topperList.size(); i++) {
					String tName = topperList.get(i).get("USERNAME");
					String tEasy = topperList.get(i).get("EASYSCORE");
					// EASYSCORE loses a trailing ".0" before it is stored and shown.
					if (tEasy.endsWith(".0")) {
						tEasy = tEasy.replace(".0", "").trim();
					}
					if (i == 0) {

						e1 = tEasy;
						TextView top1 = (TextView) v
								.findViewById(R.id.dRank11);
						top1.setVisibility(View.VISIBLE);
						top1.setText(e1);

						TextView tname1 = (TextView) v
								.findViewById(R.id.dTopper11);
						tname1.setText(tName);
					}

					if (i == 1) {

						e2 = tEasy;
						TextView top2 = (TextView) v
								.findViewById(R.id.dRank21);
						top2.setVisibility(View.VISIBLE);
						top2.setText(e2);
						TextView tname2 = (TextView) v
								.findViewById(R.id.dTopper21);
						tname2.setText(tName);
					}

					if (i == 2) {

						e3 = tEasy;
						TextView top3 = (TextView) v
								.findViewById(R.id.dRank31);
						top3.setVisibility(View.VISIBLE);
						top3.setText(e3);
						TextView tname3 = (TextView) v
								.findViewById(R.id.dTopper31);
						tname3.setText(tName);
					}

					if (i == 3) {

						e4 = tEasy;
						TextView top4 = (TextView) v
								.findViewById(R.id.dRank41);
						top4.setVisibility(View.VISIBLE);
						top4.setText(e4);
						TextView tname4 = (TextView) v
								.findViewById(R.id.dTopper41);
						tname4.setText(tName);
					}

					if (i == 4) {

						e5 = tEasy;
						TextView top5 = (TextView) v
								.findViewById(R.id.dRank51);
						top5.setVisibility(View.VISIBLE);
						top5.setText(e5);
						TextView tname5 = (TextView) v
								.findViewById(R.id.dTopper51);
						tname5.setText(tName);

					}

				}

			} else {
				// With no toppers, all five easy scores reset to "0".
				e1 = "0";
				e2 = "0";
				e3 = "0";
				e4 = "0";
				e5 = "0";
			}

			// Easy comparison graph: own easy marks, then Rank-1 to Rank-5.
			String tMyEasy = myEasy;

			BarGraph bargraph1 = (BarGraph) v.findViewById(R.id.dbargraph4);

			if (density == 1.0) {
				bargraph1.getLayoutParams().width = 400;
				bargraph1.getLayoutParams().height = 200;
				bargraph1.setTextSize(13);
			}
			if (density == 0.75)
				bargraph1.setTextSize(11);

			ArrayList<Bar> secPoints3 = new ArrayList<Bar>();

			// The Bar variables are reused: each new Bar replaces the reference, and the earlier
			// graphs keep their own objects.
			b1 = new Bar();
			b1.setColor(Color.parseColor("#40ACE3"));
			b1.setName("My Marks");
			if(tMyEasy.isEmpty()){
				b1.setValue(0);
			}
			else{
			b1.setValue(Float.parseFloat(tMyEasy));
			}

			b2 = new Bar();
			b2.setColor(Color.parseColor("#40ACE3"));
			b2.setName("Rank-1");
			if(e1.isEmpty()){
				b2.setValue(0);
			}
			else{
			b2.setValue(Float.parseFloat(e1));
			}
			
			b3 = new Bar();
			b3.setColor(Color.parseColor("#40ACE3"));
			b3.setName("Rank-2");
			if(e2.isEmpty()){
				b3.setValue(0);
			}
			else{
			b3.setValue(Float.parseFloat(e2));
			}
			
			b4= new Bar();
			b4.setColor(Color.parseColor("#40ACE3"));
			b4.setName("Rank-3");
			if(e3.isEmpty()){
				b4.setValue(0);
			}
			else{
			b4.setValue(Float.parseFloat(e3));
			}
			
			b5 = new Bar();
			b5.setColor(Color.parseColor("#40ACE3"));
			b5.setName("Rank-4");
			if(e4.isEmpty()){
				b5.setValue(0);
			}
			else{
			b5.setValue(Float.parseFloat(e4));
			}
			
			b6 = new Bar();
			b6.setColor(Color.parseColor("#40ACE3"));
			b6.setName("Rank-5");
			if(e5.isEmpty()){
				b6.setValue(0);
			}
			else{
			b6.setValue(Float.parseFloat(e5));
			}
			
			secPoints3.add(b1);
			secPoints3.add(b2);
			secPoints3.add(b3);
			secPoints3.add(b4);
			secPoints3.add(b5);
			secPoints3.add(b6);
			bargraph1.setBars(secPoints3);

			// A second pass over the same toppers fills the medium column; the names were already
			// set in the easy pass.
			if (topperList.size() > 0) {
				for (int i = 0; i < topperList.size(); i++) {
					String tMedium = topperList.get(i).get("MEDIUMSCORE");
					if (tMedium.endsWith(".0")) {
						tMedium = tMedium.replace(".0", "").trim();
					}
					if (i == 0) {

						m1 = tMedium;
						TextView mtop1 = (TextView) v
								.findViewById(R.id.dRank12);
						mtop1.setVisibility(View.VISIBLE);
						mtop1.setText(m1);
					}
					if (i == 1) {

						m2 = tMedium;
						TextView mtop2 = (TextView) v
								.findViewById(R.id.dRank22);
						mtop2.setVisibility(View.VISIBLE);
						mtop2.setText(m2);
					}
					if (i == 2) {

						m3 = tMedium;
						TextView mtop3 = (TextView) v
								.findViewById(R.id.dRank32);
						mtop3.setVisibility(View.VISIBLE);
						mtop3.setText(m3);
					}

					if (i == 3) {

						m4 = tMedium;
						TextView mtop4 = (TextView) v
								.findViewById(R.id.dRank42);
						mtop4.setVisibility(View.VISIBLE);
						mtop4.setText(m4);
					}
					if (i == 4) {

						m5 = tMedium;
						TextView mtop5 = (TextView) v
								.findViewById(R.id.dRank52);
						mtop5.setVisibility(View.VISIBLE);
						mtop5.setText(m5);
					}

				}
			} else {
				m1 = "0";
				m2 = "0";
				m3 = "0";
				m4 = "0";
				m5 = "0";
			}

			String tMyMedium = myMedium;

			BarGraph bargraph11 = (BarGraph) v.findViewById(R.id.dbargraph5);

			if (density == 1.0) {
				bargraph11.getLayoutParams().width = 400;
				bargraph11.getLayoutParams().height = 200;
				bargraph11.setTextSize(13);
			}
			if (density == 0.75)
				bargraph11.setTextSize(11);

			ArrayList<Bar> secPoints4 = new ArrayList<Bar>();

			b1 = new Bar();
			b1.setColor(Color.parseColor("#40ACE3"));
			b1.setName("My Marks");
			if(tMyMedium.isEmpty()){
				b1.setValue(0);
			}
			else{
			b1.setValue(Float.parseFloat(tMyMedium));
			}

			b2 = new Bar();
			b2.setColor(Color.parseColor("#40ACE3"));
			b2.setName("Rank-1");
			if(m1.isEmpty()){
				b2.setValue(0);
			}
			else{
			b2.setValue(Float.parseFloat(m1));
			}
			
			b3 = new Bar();
			b3.setColor(Color.parseColor("#40ACE3"));
			b3.setName("Rank-2");
			if(m2.isEmpty()){
				b3.setValue(0);
			}
			else{
			b3.setValue(Float.parseFloat(m2));
			}
			
			b4= new Bar();
			b4.setColor(Color.parseColor("#40ACE3"));
			b4.setName("Rank-3");
			if(m3.isEmpty()){
				b4.setValue(0);
			}
			else{
			b4.setValue(Float.parseFloat(m3));
			}
			
			b5 = new Bar();
			b5.setColor(Color.parseColor("#40ACE3"));
			b5.setName("Rank-4");
			if(m4.isEmpty()){
				b5.setValue(0);
			}
			else{
			b5.setValue(Float.parseFloat(m4));
			}
			
			b6 = new Bar();
			b6.setColor(Color.parseColor("#40ACE3"));
			b6.setName("Rank-5");
			if(m5.isEmpty()){
				b6.setValue(0);
			}
			else{
			b6.setValue(Float.parseFloat(m5));
			}

			secPoints4.add(b1);
			secPoints4.add(b2);
			secPoints4.add(b3);
			secPoints4.add(b4);
			secPoints4.add(b5);
			secPoints4.add(b6);

			bargraph11.setBars(secPoints4);

			// A third pass fills the hard column and the hard comparison graph in the same way.
			if (topperList.size() > 0) {
				for (int i = 0; i < topperList.size(); i++) {

					String tHard = topperList.get(i).get("HARDSCORE");
					if (tHard.endsWith(".0")) {
						tHard = tHard.replace(".0", "").trim();
					}
					if (i == 0) {

						h1 = tHard;

						TextView htop1 = (TextView) v
								.findViewById(R.id.dRank13);
						htop1.setVisibility(View.VISIBLE);
						htop1.setText(h1);
					}
					if (i == 1) {

						h2 = tHard;
						TextView htop2 = (TextView) v
								.findViewById(R.id.dRank23);
						htop2.setVisibility(View.VISIBLE);
						htop2.setText(h2);
					}
					if (i == 2) {

						h3 = tHard;
						TextView htop3 = (TextView) v
								.findViewById(R.id.dRank33);
						htop3.setVisibility(View.VISIBLE);
						htop3.setText(h3);
					}
					if (i == 3) {

						h4 = tHard;
						TextView htop4 = (TextView) v
								.findViewById(R.id.dRank43);
						htop4.setVisibility(View.VISIBLE);
						htop4.setText(h4);
					}
					if (i == 4) {

						h5 = tHard;
						TextView htop5 = (TextView) v
								.findViewById(R.id.dRank53);
						htop5.setVisibility(View.VISIBLE);
						htop5.setText(h5);

					}
				}
			} else {
				h1 = "0";
				h2 = "0";
				h3 = "0";
				h4 = "0";
				h5 = "0";
			}

			String tMyHard = myHard;

			BarGraph bargraph12 = (BarGraph) v.findViewById(R.id.dbargraph6);

			if (density == 1.0) {
				bargraph12.getLayoutParams().width = 400;
				bargraph12.getLayoutParams().height = 200;
				bargraph12.setTextSize(13);
			}
			if (density == 0.75)
				bargraph12.setTextSize(11);

			ArrayList<Bar> secPoints5 = new ArrayList<Bar>();

			b1 = new Bar();
			b1.setColor(Color.parseColor("#40ACE3"));
			b1.setName("My Marks");
			if(tMyHard.isEmpty()){
				b1.setValue(0);
			}
			else{
			b1.setValue(Float.parseFloat(tMyHard));
			}

			b2 = new Bar();
			b2.setColor(Color.parseColor("#40ACE3"));
			b2.setName("Rank-1");
			if(h1.isEmpty()){
				b2.setValue(0);
			}
			else{
			b2.setValue(Float.parseFloat(h1));
			}
			
			b3 = new Bar();
			b3.setColor(Color.parseColor("#40ACE3"));
			b3.setName("Rank-2");
			if(h2.isEmpty()){
				b3.setValue(0);
			}
			else{
			b3.setValue(Float.parseFloat(h2));
			}
			
			b4= new Bar();
			b4.setColor(Color.parseColor("#40ACE3"));
			b4.setName("Rank-3");
			if(h3.isEmpty()){
				b4.setValue(0);
			}
			else{
			b4.setValue(Float.parseFloat(h3));
			}
			
			b5 = new Bar();
			b5.setColor(Color.parseColor("#40ACE3"));
			b5.setName("Rank-4");
			if(h4.isEmpty()){
				b5.setValue(0);
			}
			else{
			b5.setValue(Float.parseFloat(h4));
			}
			
			b6 = new Bar();
			b6.setColor(Color.parseColor("#40ACE3"));
			b6.setName("Rank-5");
			if(h5.isEmpty()){
				b6.setValue(0);
			}
			else{
			b6.setValue(Float.parseFloat(h5));
			}

			secPoints5.add(b1);
			secPoints5.add(b2);
			secPoints5.add(b3);
			secPoints5.add(b4);
			secPoints5.add(b5);
			secPoints5.add(b6);

			bargraph12.setBars(secPoints5);
			break;
		}

		case 5:
			// Negative-marking page: own negative marks per level, the same values again in a
			// second graph, and a table plus one three-bar graph for each of the first five
			// toppers.
			v = inflater
					.inflate(R.layout.marking_wise, container, false);

			// Each level's own mark loses a trailing ".0", so "-2.0" shows as "-2".
			nEasyMarks = NagetiveMarkingWiseResultPOJO
					.getMyMarksNegativeEasy();
			if (nEasyMarks.endsWith(".0")) {
				nEasyMarks = nEasyMarks.replace(".0", "").trim();
			}

			nMediumMarks = NagetiveMarkingWiseResultPOJO
					.getMyMarksNegativeMedium();
			if (nMediumMarks.endsWith(".0")) {
				nMediumMarks = nMediumMarks.replace(".0", "").trim();
			}

			nHardMarks = NagetiveMarkingWiseResultPOJO
					.getMyMarksNegativeHard();
			if (nHardMarks.endsWith(".0")) {
				nHardMarks = nHardMarks.replace(".0", "").trim();
			}

			ne = nEasyMarks;
			nm = nMediumMarks;
			nh = nHardMarks;

			BarGraph nbargraph1 = (BarGraph) v
					.findViewById(R.id.nbargraph1);

			ArrayList<Bar> secPoints = new ArrayList<Bar>();

			Bar b1 = new Bar();
			b1.setColor(Color.parseColor("#40ACE3"));
			b1.setName("Easy");
			if(ne.isEmpty()){
				b1.setValue(0);
			}
			else{
			b1.setValue(Float.parseFloat(ne));
			}

			Bar b2 = new Bar();
			b2.setColor(Color.parseColor("#40ACE3"));
			b2.setName("Medium");
			if(nm.isEmpty()){
				b2.setValue(0);
			}
			else{
			b2.setValue(Float.parseFloat(nm));
			}
			
			Bar b3 = new Bar();
			b3.setColor(Color.parseColor("#40ACE3"));
			b3.setName("Hard");
			if(nh.isEmpty()){
				b3.setValue(0);
			}
			else{
			b3.setValue(Float.parseFloat(nh));
			}

			secPoints.add(b1);
			secPoints.add(b2);
			secPoints.add(b3);

			nbargraph1.setBars(secPoints);

			TextView nMyEasy = (TextView) v
					.findViewById(R.id.nMarks11);
			nMyEasy.setText(ne);

			TextView nMyMedium = (TextView) v
					.findViewById(R.id.nMarks21);
			nMyMedium.setText(nm);

			TextView nMyHard = (TextView) v
					.findViewById(R.id.nMarks31);
			nMyHard.setText(nh);
			
			// Hides the first graph only when all three stripped values are "0", so "0.0" counts
			// but an empty string does not.
			if (nEasyMarks.equals("0") && nMediumMarks.equals("0") && nHardMarks.equals("0")) {
				nbargraph1.setVisibility(View.GONE);
			}

			nagetiveTopperList = NagetiveMarkingWiseResultPOJO
					.getTopperList();
			
			// Always made visible, unlike the first graph, which the all-zero check may hide.
			BarGraph barGraphMy = (BarGraph)v.findViewById(R.id.nbargraph21);
			barGraphMy.setVisibility(View.VISIBLE);
			b1 = new Bar();
			b1.setColor(Color.parseColor("#40ACE3"));
			b1.setName("My Marks Easy");
			// This graph reads the unstripped negative-marking values.
			if(NagetiveMarkingWiseResultPOJO.getMyMarksNegativeEasy().isEmpty()){
				b1.setValue(0);
			}
			else{
			b1.setValue(Float.parseFloat(NagetiveMarkingWiseResultPOJO.getMyMarksNegativeEasy()));
			}

			b2 = new Bar();
			b2.setColor(Color.parseColor("#40ACE3"));
			b2.setName("My Marks Medium");
			if(NagetiveMarkingWiseResultPOJO.getMyMarksNegativeMedium().isEmpty()){
				b2.setValue(0);
			}
			else{
			b2.setValue(Float.parseFloat(NagetiveMarkingWiseResultPOJO.getMyMarksNegativeMedium()));
			}
			
			b3 = new Bar();
			b3.setColor(Color.parseColor("#40ACE3"));
			b3.setName("My Marks Hard");
			if(NagetiveMarkingWiseResultPOJO.getMyMarksNegativeHard().isEmpty()){
				b3.setValue(0);
			}
			else{
			b3.setValue(Float.parseFloat(NagetiveMarkingWiseResultPOJO.getMyMarksNegativeHard()));
			}
			ArrayList<Bar> listBarMy=new ArrayList<Bar>();
			listBarMy.add(b1);
			listBarMy.add(b2);
			listBarMy.add(b3);
			barGraphMy.setBars(listBarMy);
			
			// Each topper's three values lose a trailing ".0", then empty ones become "0" before
			// they are shown and charted.
			if (nagetiveTopperList.size() > 0) {
				for (int i = 0; i < nagetiveTopperList.size(); i++) {
					String nTopperName = nagetiveTopperList.get(i).get("USERNAME");

					String nTopperEasy = nagetiveTopperList.get(i).get("NEGATIVEEASYMARKS");
					if (nTopperEasy.endsWith(".0")) {
						nTopperEasy = nTopperEasy.replace(".0", "").trim();
					}
					
					String nTopperMedium = nagetiveTopperList.get(i)
							.get("NEGATIVEMEDIUMMARKS");
					if (nTopperMedium.endsWith(".0")) {
						nTopperMedium = nTopperMedium.replace(".0", "").trim();
					}
					
					
					String nTopperHard = nagetiveTopperList.get(i).get("NEGATIVEHARDMARKS");
					if (nTopperHard.endsWith(".0")) {
						nTopperHard = nTopperHard.replace(".0", "").trim();
					}

					if (i == 0) {
						n1 = nTopperName;
						tne1 = nTopperEasy;
						// Because empty values become "0" here, the isEmpty branches below always
						// take the parse path.
						if(tne1.equals("")){
							tne1="0";
						}
						tnm1 = nTopperMedium;
						if(tnm1.equals("")){
							tnm1="0";
						}
						tnh1 = nTopperHard;
						if(tnh1.equals("")){
							tnh1="0";
						}

						TextView nTopper1 = (TextView) v
								.findViewById(R.id.nTopper11);
						TextView nTopperEasy1 = (TextView) v
								.findViewById(R.id.nRank11);
						TextView nTopperMedium1 = (TextView) v
								.findViewById(R.id.nRank12);
						TextView nTopperHard1 = (TextView) v
								.findViewById(R.id.nRank13);

						nTopperEasy1.setVisibility(View.VISIBLE);
						nTopperMedium1.setVisibility(View.VISIBLE);
						nTopperHard1.setVisibility(View.VISIBLE);

						nTopper1.setText(n1);
						nTopperEasy1.setText(tne1);
						nTopperMedium1.setText(tnm1);
						nTopperHard1.setText(tnh1);
						
						
						// The topper graphs are nbargraph22 to nbargraph26 for toppers one to
						// five; at density 1.0 each is 100 by 200 pixels.
						BarGraph barGraph1 = (BarGraph)v.findViewById(R.id.nbargraph22);
						barGraph1.setVisibility(View.VISIBLE);
						if (density == 1.0) {
							barGraph1.getLayoutParams().width = 100;
							barGraph1.getLayoutParams().height = 200;
							barGraph1.setTextSize(13);
						}
						if (density == 0.75)
							barGraph1.setTextSize(11);
						
						Bar bt1 = new Bar();
						bt1.setColor(Color.parseColor("#40ACE3"));
						bt1.setName("Rank1 Easy");
						if(tne1.isEmpty()){
							bt1.setValue(0);
						}
						else{
						bt1.setValue(Float.parseFloat(tne1));
						}

						 Bar bt2 = new Bar();
						bt2.setColor(Color.parseColor("#40ACE3"));
						bt2.setName("Rank1 Medium");
						if(tnm1.isEmpty()){
							bt2.setValue(0);
						}
						else{
						bt2.setValue(Float.parseFloat(tnm1));
						}

						Bar bt3 = new Bar();
						bt3.setColor(Color.parseColor("#40ACE3"));
						bt3.setName("Rank1 Hard");
						if(tnh1.isEmpty()){
							bt3.setValue(0);
						}
						else{
						bt3.setValue(Float.parseFloat(tnh1));
						}
						
						ArrayList<Bar> arrayList1=new ArrayList<Bar>();
						arrayList1.add(bt1);
						arrayList1.add(bt2);
						arrayList1.add(bt3);
						barGraph1.setBars(arrayList1);
						
					}
					if (i == 1) {
						n2 = nTopperName;
						tne2 = nTopperEasy;
						if(tne2.equals("")){
							tne2="0";
						}
						tnm2 = nTopperMedium;
						if(tnm2.equals("")){
							tnm2="0";
						}
						tnh2 = nTopperHard;
						if(tnh2.equals("")){
							tnh2="0";
						}


						TextView nTopper2 = (TextView) v
								.findViewById(R.id.nTopper21);
						TextView nTopperEasy2 = (TextView) v
								.findViewById(R.id.nRank21);
						TextView nTopperMedium2 = (TextView) v
								.findViewById(R.id.nRank22);
						TextView nTopperHard2 = (TextView) v
								.findViewById(R.id.nRank23);

						nTopperEasy2.setVisibility(View.VISIBLE);
						nTopperMedium2.setVisibility(View.VISIBLE);
						nTopperHard2.setVisibility(View.VISIBLE);

						nTopper2.setText(n2);
						nTopperEasy2.setText(tne2);
						nTopperMedium2.setText(tnm2);
						nTopperHard2.setText(tnh2);
						
						Bar btt1 = new Bar();
						btt1.setColor(Color.parseColor("#40ACE3"));
						btt1.setName("Rank2 Easy");
						if(tne2.isEmpty()){
							btt1.setValue(0);
						}
						else{
						btt1.setValue(Float.parseFloat(tne2));
						}		

						 Bar btt2 = new Bar();
						 btt2.setColor(Color.parseColor("#40ACE3"));
						 btt2.setName("Rank2 Medium");
						if(tnm2.isEmpty()){
							btt2.setValue(0);
						}
						else{
						btt2.setValue(Float.parseFloat(tnm2));
						}

						Bar btt3 = new Bar();
						btt3.setColor(Color.parseColor("#40ACE3"));
						btt3.setName("Rank2 Hard");
						if(tnh2.isEmpty()){
							btt3.setValue(0);
						}
						else{
						btt3.setValue(Float.parseFloat(tnh2));
						}
						
						BarGraph barGraph2 = (BarGraph) v.findViewById(R.id.nbargraph23);
						barGraph2.setVisibility(View.VISIBLE);
						if (density == 1.0) {
							barGraph2.getLayoutParams().width = 100;
							barGraph2.getLayoutParams().height = 200;
							barGraph2.setTextSize(13);
						}
						if (density == 0.75)
							barGraph2.setTextSize(11);
						
						ArrayList<Bar> arrayList2=new ArrayList<Bar>();
						arrayList2.add(btt1);
						arrayList2.add(btt2);
						arrayList2.add(btt3);
						barGraph2.setBars(arrayList2);
						
					}
					if (i == 2) {

						n3 = nTopperName;
						
						tne3 = nTopperEasy;
						if(tne3.equals("")){
							tne3="0";
						}
						
						tnm3 = nTopperMedium;
						if(tnm3.equals("")){
							tnm3="0";
						}
						tnh3 = nTopperHard;
						if(tnh3.equals("")){
							tnh3="0";
						}


						TextView nTopper3 = (TextView) v
								.findViewById(R.id.nTopper31);
						TextView nTopperEasy3 = (TextView) v
								.findViewById(R.id.nRank31);
						TextView nTopperMedium3 = (TextView) v
								.findViewById(R.id.nRank32);
						TextView nTopperHard3 = (TextView) v
								.findViewById(R.id.nRank33);

						nTopper3.setText(n3);
						nTopperEasy3.setText(tne3);
						nTopperMedium3.setText(tnm3);
						nTopperHard3.setText(tnh3);

						nTopperEasy3.setVisibility(View.VISIBLE);
						nTopperMedium3.setVisibility(View.VISIBLE);
						nTopperHard3.setVisibility(View.VISIBLE);
						
						Bar bttt1 = new Bar();
						bttt1.setColor(Color.parseColor("#40ACE3"));
						bttt1.setName("Rank3 Easy");
						if(tne3.isEmpty()){
							bttt1.setValue(0);
						}
						else{
						bttt1.setValue(Float.parseFloat(tne3));
						}

						Bar bttt2 = new Bar();
						bttt2.setColor(Color.parseColor("#40ACE3"));
						bttt2.setName("Rank3 Medium");
						if(tnm3.isEmpty()){
							bttt2.setValue(0);
						}
						else{
						bttt2.setValue(Float.parseFloat(tnm3));
						}

						Bar bttt3 = new Bar();
						bttt3.setColor(Color.parseColor("#40ACE3"));
						bttt3.setName("Rank3 Hard");
						if(tnh3.isEmpty()){
							bttt3.setValue(0);
						}
						else{
						bttt3.setValue(Float.parseFloat(tnh3));
						}
						
						BarGraph barGraph3 = (BarGraph)v.findViewById(R.id.nbargraph24);
						barGraph3.setVisibility(View.VISIBLE);
						
						if (density == 1.0) {
							barGraph3.getLayoutParams().width = 100;
							barGraph3.getLayoutParams().height = 200;
							barGraph3.setTextSize(13);
						}
						if (density == 0.75)
							barGraph3.setTextSize(11);
						
						ArrayList<Bar> arrayList3 = new ArrayList<Bar>();
						arrayList3.add(bttt1);
						arrayList3.add(bttt2);
						arrayList3.add(bttt3);
						
						barGraph3.setBars(arrayList3);
						
					}
					if (i == 3) {
						n4 = nTopperName;
						tne4 = nTopperEasy;
						if(tne4.equals("")){
							tne4="0";
						}
						tnm4 = nTopperMedium;
						if(tnm4.equals("")){
							tnm4="0";
						}
						tnh4 = nTopperHard;
						if(tnh4.equals("")){
							tnh4="0";
						}

						TextView nTopper4 = (TextView) v
								.findViewById(R.id.nTopper41);
						TextView nTopperEasy4 = (TextView) v
								.findViewById(R.id.nRank41);
						TextView nTopperMedium4 = (TextView) v
								.findViewById(R.id.nRank42);
						TextView nTopperHard4 = (TextView) v
								.findViewById(R.id.nRank43);

						nTopperEasy4.setVisibility(View.VISIBLE);
						nTopperMedium4.setVisibility(View.VISIBLE);
						nTopperHard4.setVisibility(View.VISIBLE);

						nTopper4.setText(n4);
						nTopperEasy4.setText(tne4);
						nTopperMedium4.setText(tnm4);
						nTopperHard4.setText(tnh4);
						
						Bar bb1 = new Bar();
						bb1.setColor(Color.parseColor("#40ACE3"));
						bb1.setName("Rank4 Easy");
						if(tne4.isEmpty()){
							bb1.setValue(0);
						}
						else{
						bb1.setValue(Float.parseFloat(tne4));
						}

						 Bar bb2 = new Bar();
						 bb2.setColor(Color.parseColor("#40ACE3"));
						 bb2.setName("Rank4 Medium");
						if(tnm4.isEmpty()){
							bb2.setValue(0);
						}
						else{
						bb2.setValue(Float.parseFloat(tnm4));
						}

						 Bar bb3 = new Bar();
						 bb3.setColor(Color.parseColor("#40ACE3"));
						 bb3.setName("Rank4 Hard");
						if(tnh4.isEmpty()){
							bb3.setValue(0);
						}
						else{
						bb3.setValue(Float.parseFloat(tnh4));
						}
						
						BarGraph barGraph4 = (BarGraph)v.findViewById(R.id.nbargraph25);
						barGraph4.setVisibility(View.VISIBLE);
						
						if (density == 1.0) {
							barGraph4.getLayoutParams().width = 100;
							barGraph4.getLayoutParams().height = 200;
							barGraph4.setTextSize(13);
						}
						if (density == 0.75)
							barGraph4.setTextSize(11);
						
						ArrayList<Bar> arrayList4 = new ArrayList<Bar>();
						arrayList4.add(bb1);
						arrayList4.add(bb2);
						arrayList4.add(bb3);
						
						barGraph4.setBars(arrayList4);
						
						
					}
					if (i == 4) {

						n5 = nTopperName;
						tne5 = nTopperEasy;
						if(tne5.equals("")){
							tne5="0";
						}
						tnm5 = nTopperMedium;
						if(tnm5.equals("")){
							tnm5="0";
						}
						tnh5 = nTopperHard;
						if(tnh5.equals("")){
							tnh5="0";
						}

						
						TextView nTopper5 = (TextView) v
								.findViewById(R.id.nTopper51);
						TextView nTopperEasy5 = (TextView) v
								.findViewById(R.id.nRank51);
						TextView nTopperMedium5 = (TextView) v
								.findViewById(R.id.nRank52);
						TextView nTopperHard5 = (TextView) v
								.findViewById(R.id.nRank53);

						nTopperEasy5.setVisibility(View.VISIBLE);
						nTopperMedium5.setVisibility(View.VISIBLE);
						nTopperHard5.setVisibility(View.VISIBLE);

						nTopper5.setText(n5);
						nTopperEasy5.setText(tne5);
						nTopperMedium5.setText(tnm5);
						nTopperHard5.setText(tnh5);
						
						Bar bbb1 = new Bar();
						bbb1.setColor(Color.parseColor("#40ACE3"));
						bbb1.setName("Rank5 Easy");
						if(tne5.isEmpty()){
							bbb1.setValue(0);
						}
						else{
						bbb1.setValue(Float.parseFloat(tne5));
						}
						
						Bar bbb2 = new Bar();
						bbb2.setColor(Color.parseColor("#40ACE3"));
						bbb2.setName("Rank5 Medium");
						if(tnm5.isEmpty()){
							bbb2.setValue(0);
						}
						else{
						bbb2.setValue(Float.parseFloat(tnm5));
						}
						
						Bar bbb3 = new Bar();
						bbb3.setColor(Color.parseColor("#40ACE3"));
						bbb3.setName("Rank5 Hard");
						if(tnh5.isEmpty()){
							bbb3.setValue(0);
						}
						else{
						bbb3.setValue(Float.parseFloat(tnh5));
						}
						
						BarGraph barGraph5 = (BarGraph)v.findViewById(R.id.nbargraph26);
						barGraph5.setVisibility(View.VISIBLE);
						
						if (density == 1.0) {
							barGraph5.getLayoutParams().width = 100;
							barGraph5.getLayoutParams().height = 200;
							barGraph5.setTextSize(13);
						}
						if (density == 0.75)
							barGraph5.setTextSize(11);
						
						ArrayList<Bar> arrayList5 = new ArrayList<Bar>();
						
						arrayList5.add(bbb1);
						arrayList5.add(bbb2);
						arrayList5.add(bbb3);
						
						barGraph5.setBars(arrayList5);
						
					}

				}

			}

			break;

		case 6:

			// Scoring page: the instruction string is rendered as HTML in a WebView with
			// JavaScript enabled. The base URL is null, so relative links in the text have nothing
			// to resolve against.
			v = inflater.inflate(R.layout.scoring_scheme2, container, false);
			String text = ScoringSchemePOJO.getInstruction();
			sWebView = (WebView) v.findViewById(R.id.webview_scoring);
			sWebView.setVerticalScrollBarEnabled(true);
			sWebView.setHorizontalScrollBarEnabled(true);
			WebSettings webSettings = sWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			sWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);

			break;

		}

		// Returns the built page, or the field v unchanged for an index outside 0 to 6.
		return v;

	}


	/**
	 * Opens a dialog for a 1-based question number, as passed by the overall page's View buttons,
	 * so question 1 reads index 0 of questionWiseResult. It loads the question through the static
	 * holder, inflates a fresh dialog layout and fills it the same way the question page fills its
	 * panes.
	 */
	public void showQuestionWiseDialog(final int number) {
		String questionID = questionWiseResult.get(number - 1).get("QUESTION_ID");

		String s = questionWiseResult.get(number - 1).get("MY_ANS_ID");

		System.err.println(questionID);
		QuestionListFromGivenTestPOJO.getQuestion(questionID);
		
		View view = getActivity().getLayoutInflater().inflate(R.layout.question_wise_dialog_native, null);
		// Shown before its views are filled. The views belong to the inflated layout, so filling
		// them afterwards still updates the open dialog.
		final AlertDialog questionwiseDialog = new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true).create();
		questionwiseDialog.show();
		
		TextView close = (TextView) view.findViewById(R.id.dialog_close);
		close.setTextColor(Color.RED);
		SpannableString content = new SpannableString(
				"Close");
		// Underlines the whole word, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		close.setText(content);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				questionwiseDialog.dismiss();
			}
		});
		
		LinearLayout dialogQuesContentLayout = (LinearLayout)view.findViewById(R.id.dialog_question_content_layout);
		// These fields are repointed at the dialog's views, replacing whatever the question page
		// stored in them.
		dialogExplainationContentLayout = (LinearLayout)view.findViewById(R.id.dialog_explanation_layout);
		TextView quesNumber = (TextView)view.findViewById(R.id.dialog_quesnumber);
		quesNumber.setText("Question: "+number);
		
		dialog_correctImgs[0] = (ImageView)view.findViewById(R.id.dia_correct_img1);
		dialog_correctImgs[1] = (ImageView)view.findViewById(R.id.dia_correct_img2);
		dialog_correctImgs[2] = (ImageView)view.findViewById(R.id.dia_correct_img3);
		dialog_correctImgs[3] = (ImageView)view.findViewById(R.id.dia_correct_img4);

		dialog_yourAnsImgs[0] = (ImageView)view.findViewById(R.id.dia_your_ans_img1);
		dialog_yourAnsImgs[1] = (ImageView)view.findViewById(R.id.dia_your_ans_img2);
		dialog_yourAnsImgs[2] = (ImageView)view.findViewById(R.id.dia_your_ans_img3);
		dialog_yourAnsImgs[3] = (ImageView)view.findViewById(R.id.dia_your_ans_img4);

		mdialog_OptionTexts = new TextView[4];
		mdialog_OptionTexts[0] = (TextView)view.findViewById(R.id.dia_option_1_text);
		mdialog_OptionTexts[1] = (TextView)view.findViewById(R.id.dia_option_2_text);
		mdialog_OptionTexts[2] = (TextView)view.findViewById(R.id.dia_option_3_text);
		mdialog_OptionTexts[3] = (TextView)view.findViewById(R.id.dia_option_4_text);

		dialog_choiceNumTexts[0] = (TextView)view.findViewById(R.id.dia_choice_no1_text);
		dialog_choiceNumTexts[1] = (TextView)view.findViewById(R.id.dia_choice_no2_text);
		dialog_choiceNumTexts[2] = (TextView)view.findViewById(R.id.dia_choice_no3_text);
		dialog_choiceNumTexts[3] = (TextView)view.findViewById(R.id.dia_choice_no4_text);

		final LinearLayout[] linearLayoutOption = {(LinearLayout)view.findViewById(R.id.ll1), (LinearLayout)view.findViewById(R.id.ll2), (LinearLayout)view.findViewById(R.id.ll3), (LinearLayout)view.findViewById(R.id.ll4)};
		final HorizontalScrollView[] horizontalScrollViewOption = {(HorizontalScrollView)view.findViewById(R.id.hsv1), (HorizontalScrollView)view.findViewById(R.id.hsv2), (HorizontalScrollView)view.findViewById(R.id.hsv3), (HorizontalScrollView)view.findViewById(R.id.hsv4)};
		
		// The layout is freshly inflated, so unlike the grid path nothing is cleared before views
		// are added.
		String[] question = QuestionListFromGivenTestPOJO
				.getQuestion();
		if(!question[0].equals("")){
			TextView textView = new TextView(getActivity());
			textView.setText(question[0]);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 5, 5, 10);
			textView.setLayoutParams(layoutParams);
			dialogQuesContentLayout.addView(textView);
		}
		if(!question[1].equals("")){
			
			
			ImageView imageView = new ImageView(getActivity());
			ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
			downloadTask.execute(new String[]{question[1]});
			dialogQuesContentLayout.addView(imageView, Integer.parseInt(question[3])*2, Integer.parseInt(question[2])*2);
		}
		
		optionsList = QuestionListFromGivenTestPOJO
				.getOptionsData();
		for (int i = 0; i < optionsList.size(); i++) {
			if (!optionsList.get(i).get("text").equals("")) {
				mdialog_OptionTexts[i].setText(optionsList.get(i)
						.get("text"));
				mdialog_OptionTexts[i].setVisibility(View.VISIBLE);
				horizontalScrollViewOption[i].setVisibility(View.GONE);

			}
			if (!optionsList.get(i).get("image").equals("")) {
				
				mdialog_OptionTexts[i].setVisibility(View.GONE);
				horizontalScrollViewOption[i].setVisibility(View.VISIBLE);
				
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(optionsList.get(i).get("imgWidth"))*3, Integer.parseInt(optionsList.get(i).get("imgHeight"))*3);
				imageView.setLayoutParams(layoutParams);
				linearLayoutOption[i].addView(imageView,Integer.parseInt(optionsList.get(i).get("imgWidth"))*3, Integer.parseInt(optionsList.get(i).get("imgHeight"))*3);
				ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
				downloadTask.execute(new String[]{optionsList.get(i).get("image")});
			}
			
			// Markers are only ever made visible here, never hidden first, because a fresh layout
			// is used for each dialog.
			if (optionsList.get(i).get("OptionId").equals(
					QuestionListFromGivenTestPOJO.getRightOptionID())) {

				dialog_correctImgs[i].setVisibility(View.VISIBLE);

			}
			if ((questionWiseResult.get(number-1).get("MY_ANS_ID"))
					.equals(optionsList.get(i).get("OptionId"))) {
				
				dialog_yourAnsImgs[i].setVisibility(View.VISIBLE);
			}

		}

		ansExp = QuestionListFromGivenTestPOJO
				.getAnswerExplainData();
		
		if(!ansExp[0].equals("")){
			TextView textView = new TextView(getActivity());
			textView.setText(ansExp[0]);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 5, 5, 10);
			textView.setLayoutParams(layoutParams);
			dialogExplainationContentLayout.addView(textView);
		}
		if(!ansExp[1].equals("")){
			ImageView imageView = new ImageView(getActivity());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Integer.parseInt(ansExp[3])*2, Integer.parseInt(ansExp[2])*2);
			layoutParams.setMargins(0, 0, 0, 15);
			imageView.setLayoutParams(layoutParams);
			ImageDownloadTask downloadTask = new ImageDownloadTask(imageView);
			downloadTask.execute(new String[]{ansExp[1]});
			dialogExplainationContentLayout.addView(imageView);
		}
	}

	/**
	 * Downloads one image URL and sets it on the given ImageView, keeping a progress dialog open
	 * for the whole download. Each task owns its own dialog, so a question with several images
	 * opens several dialogs.
	 */
	class ImageDownloadTask extends AsyncTask<String, Void, Drawable>{
		ImageView imageView = null;
		ProgressDialog dialogPRo;
		public ImageDownloadTask(ImageView imageView) {
			this.imageView = imageView;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the main thread before the download starts; getActivity must be non-null
			// when execute is called.
			dialogPRo = ProgressDialog.show(getActivity(), "", "Loading...");
		}
		@Override
		protected Drawable doInBackground(String... urls) {
			// Opens the URL as a stream and decodes it into a Drawable; the finally block closes
			// the stream whether or not decoding succeeds.
			try {
				URL url = new URL(urls[0]);
				InputStream in = url.openStream();
				try {
					return Drawable.createFromStream(in,"");
				} finally {
					in.close();
				}
			} catch (MalformedURLException e) {
				// A malformed URL or an I/O failure is printed and null is returned, which leaves
				// the image view as it was.
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Drawable result) {
			super.onPostExecute(result);
			// The progress dialog is dismissed whether or not an image arrived.
			if(result!=null){
				imageView.setImageDrawable(result);
			}
			dialogPRo.dismiss();
		}
	}

}
