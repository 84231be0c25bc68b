/*
 * Shows one tab of a test result screen, chosen by the position stored in the arguments bundle:
 * overall summary, section-wise, chapter-wise, question-wise, difficulty-wise, marking-wise or
 * scoring scheme. onCreate opens the default database handlers and, when an external card is
 * available, a second pair. Each case of onCreateView asks whichever pair
 * FragmentUtils.getSdCardState selects for cursors keyed by the test id from the activity intent,
 * then turns the rows into text cells and BarGraph, PieGraph or LineGraph charts. The question tab
 * and the question dialog read the test JSON handed in as aBuffer instead: loadTotalQuestionsList
 * parses it into QuestionDetailPOJO objects, and loadQuestion or loadDialogQuestion render each
 * question's parts, its four options and its explanation. Many values pass between steps through
 * instance fields, so the order of the blocks inside each case matters.
 */
package com.sytario.android.extel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.extel.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.extel.activity.pojo.Contact;
import com.sytario.android.extel.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.extel.activity.pojo.QuestionGridviewPOJO;
import com.sytario.android.utils.FragmentUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import com.echo.holographlibrary.Line;
import com.echo.holographlibrary.LineGraph;
import com.echo.holographlibrary.LinePoint;
import com.echo.holographlibrary.PieGraph;
import com.echo.holographlibrary.PieSlice;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.pojo.InstructionPOJO;
import java.text.DecimalFormat;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup.LayoutParams;
import com.google.gson.JsonObject;
import com.sytario.android.extel.loader.ImageLoader;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.utils.JsonUtils;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one tab. Fields set while one case builds its view are read later by the
 * same case, by click handlers, or by the question loaders, so they last as long as the instance
 * does.
 */
public class SuperAwesomeCardFragment extends Fragment {

	/**
	 * Bundle key for the tab index. newInstance writes it, onCreate reads it back into position,
	 * and onCreateView switches on that value to choose the layout and the data to load.
	 */
	private static final String ARG_POSITION = "position";
	private static final String TAG_TEST_ID="testid";
	private static final String TAG_QUES_MARKS="questions_marks";
	private static final String TAG_QUES_NEGATIVE_MARKS="questions_negativemarks";
	private static final String TAG_JSON_DATA="json_data";

	private static final String TAG_SECTION_NAME="section_name";
	private static final String TAG_QUESTION_TIME="question_time";
	private static final String TAG_RIGHT_OPTION="right_option";

	private static final String TAG_LEVEL_NAME="level_name";
	private static final String TAG_QUESTION_REPORT_TIME="question_report_time";

	/**
	 * Sentinel subject name. While mCurrentSubject equals it, getSubjectWise hands the question
	 * tab the full parsed list instead of building a per-section copy.
	 */
	public static final String ALL_SUBJECT = "All subject";

	/**
	 * Each instance keeps its own counters, so each result's question-wise tab starts at its first
	 * question; they survive the view being created again.
	 */
	private int mCurrentQuestionCount = 0;

	/**
	 * Grid index of the question most recently tapped. The tap handler copies it into
	 * mCurrentQuestionCount, and moveToNextQuestionFromCurrentResponseMethod copies it again
	 * before reloading.
	 */
	private int mNextQuestionCount = 0;

	/**
	 * Adapter of the question grid. populateList creates a new one over quesGridviewList on each
	 * call, and the tap handlers call notifyDataSetChanged on it after changing a cell's status.
	 */
	private QuestionDetailAdapter mAdapter;

	/**
	 * Questions the question tab pages through. It is either the same list object as
	 * mTotalQuestionsList or a per-section copy made by getSubjectWise, and an index into it
	 * matches the same index in quesGridviewList.
	 */
	private ArrayList<QuestionDetailPOJO> mQuestionsList;
    /**
     * Every question parsed from aBuffer by loadTotalQuestionsList, in the order the JSON lists
     * sections and then questions. A new list object is made on each call.
     */
    private ArrayList<QuestionDetailPOJO> mTotalQuestionsList;

	/**
	 * Grid of question numbers on the question tab; its click listener switches the shown
	 * question.
	 */
	private GridView mQuestionView;
	/**
	 * Option text views of the main question view, one per option. loadOptions detaches them from
	 * their rows and adds them back each time a question loads.
	 */
	private TextView[] mOptionTexts;
	/**
	 * Layout that holds the current question's text and images in the main view; loadQuestion
	 * clears and refills it.
	 */
	private LinearLayout mQuesContentLayout;
	/**
	 * Layout that holds the current question's explanation in the main view; loadExplanation
	 * clears and refills it.
	 */
	private LinearLayout mExplainationContentLayout;
	/**
	 * One SubjectInfo per entry of the JSON sections array, in order, rebuilt by
	 * loadTotalQuestionsList.
	 */
	private ArrayList<SubjectInfo> mSubjectInfosList;
	/**
	 * Tab index from the arguments bundle. Values 0 to 6 each have a case; any other value
	 * inflates nothing and onCreateView returns whatever v already holds.
	 */
	private int position;
	JsonArray ques;
	/**
	 * Grid cell models, one per entry of mQuestionsList at the same index. populateList rebuilds
	 * the array, numbers the cells from 0 and gives each status 3.
	 */
	private QuestionGridviewPOJO[] quesGridviewList;
	/**
	 * Handler for the default database, used whenever getSdCardState reads false.
	 */
	private DatabaseHandler dbHandler;
	/**
	 * Handler for the external-card database. It exists only if onCreate found an external card,
	 * yet later calls pick it by getSdCardState, so both checks must agree for these calls to find
	 * an object.
	 */
	private DatabaseHandlerSD dbHandlerSD;
	private TestDBHelper mHelper;
	private TestDBHelperSD mHelperSD;

	TextView mTitleTextView;
	TextView mOverallRankTxtView;
	TextView mOverallPercentileTextView;		
	TextView mSubmittedOnTextView;
	/**
	 * Explanation layout inside the question dialog currently open. showQuestionWiseDialog points
	 * it at the new dialog's layout, and loadDialogExplanation fills it.
	 */
	LinearLayout dialogExplainationContentLayout;
	ViewGroup contentView,contentView1,contentView2;
	/**
	 * Option text views of the question dialog, one array per dialog, made fresh by
	 * showQuestionWiseDialog.
	 */
	private TextView[] mdialog_OptionTexts;
	private boolean isSDcardOpen = false;
	/**
	 * Right-answer markers for the four options of the main question view, index for index with
	 * the option rows. loadOptions hides all four and then shows the ones whose option id matches.
	 */
	ImageView[] correctImgs=new ImageView[4];
	/**
	 * Chosen-answer markers for the four options of the main view; loadOptions shows the one whose
	 * option id equals the user's latest stored choice.
	 */
	ImageView[] yourAnsImgs=new ImageView[4];
	/**
	 * Same two marker sets for the dialog. showQuestionWiseDialog replaces their entries with
	 * views from each new dialog, so they always refer to the last dialog opened.
	 */
	ImageView[] dialog_correctImgs=new ImageView[4];
	ImageView[] dialog_yourAnsImgs=new ImageView[4];

	/**
	 * Option number labels, one per option row; loadOptions re-adds them between the right-answer
	 * marker and the option text.
	 */
	TextView[] choiceNumTexts=new TextView[4];
	TextView[] dialog_choiceNumTexts=new TextView[4];

	TextView mCorrectTextView;
	TextView mAttemptedTextView;
	TextView mMyMarksTextView;
	TextView mMaxMarksTextView;
	TextView mTotalQuesTextView;
	/**
	 * Root view of this tab, kept after onCreateView returns. loadOptions looks up the option rows
	 * through this field, so it must hold the question tab's view when that method runs.
	 */
	View v=null;
            
	private static final String TAG_TOTAL_QUES = "total_ques";
	private static final String TAG_ATTEMPTED = "attempted";
	private static final String TAG_CORRECT = "correct_answer";
	private static final String TAG_INCORRECT = "incorrect_answer";
	private static final String TAG_NOT_ATTEMPTED = "notAttempted";
	private static final String TAG_TEST_NAME = "testname";
	
    private static final String KEY_ATTEMPT_PERCENTAGE = "attempt_percentage";
    private static final String KEY_CORRECT_PERCENTAGE = "correct_percentage";
    private static final String KEY_INCORRECT_PERCENTAGE = "incorrect_percentage";

	/**
	 * Number of rows in the section comparison cursor. It is static, so every instance shares one
	 * value; case 1 resets it to 0 and adds one per row before the comparison charts read it.
	 */
	static int studentNumbers=0;
	String marksVal;
	Contact contact;
	HashMap<String, String> sMap;
	HashMap<String, String> qMap;
	ScrollView scr,scr1,scr2;
	String status;
	/**
	 * One map per question record, built in case 0 and read when the report rows are drawn. It is
	 * cleared before each fill, so a second build does not double the rows.
	 */
	ArrayList<HashMap<String, String>> quesList;
	ArrayList<HashMap<String, String>> sectionList;
	/**
	 * Question being built in loadTotalQuestionsList; each question gets a new object before it is
	 * added to the list.
	 */
	QuestionDetailPOJO quesObj;
	WebView sWebView;
	/**
	 * Drawable id of the right or wrong marker, stored as text, or an empty string for a skipped
	 * question. It goes into the row map under right_option, and the row drawing parses it back
	 * into an id.
	 */
	String result;
	/**
	 * Test id from the activity intent, read at the start of onCreateView. The image loads and the
	 * scoring scheme tab use this field.
	 */
	String testid;
	String mMarks;
	String testname;
	String aDataRow = "";
	/**
	 * Test JSON text given to the constructor, empty when the no-argument constructor was used.
	 * loadTotalQuestionsList and moveToNextQuestionFromCurrentResponseMethod both parse it again
	 * on each call.
	 */
	String aBuffer = "";
	/**
	 * Marks text for one report row: the question's full marks when right, its stored negative
	 * marks value when wrong, and "0" when skipped.
	 */
	String myQMarks;

	/**
	 * Marks and names of the first five sections, as put in the comparison table header in case 1.
	 */
	String spm1, spm2, spm3, spm4, spm5;
	String spn1, spn2, spn3, spn4, spn5;

	int selectedOption;
	/**
	 * Difficulty-wise values from getDifficulty, with a trailing .0 removed. Case 4 sets all
	 * twelve before charting them and writing them into the table.
	 */
	String topperEasy, topperMedium, topperHard;
	String totalEasy, totalMedium, totalHard;
	String avgEasy, avgMedium, avgHard;
	String myEasy, myMedium, myHard;

	/**
	 * Display density factor read in onCreate. Chart sizes and text sizes are changed only when it
	 * equals 1.0, 0.75 or 1.5 exactly; other densities keep the layout values.
	 */
	float density;

	String topper1, topper2, topper3, topper4, topper5;
	String sc1, sc2, sc3, sc4, sc5;
	
	String n1, n2, n3, n4, n5;
	TextView t1, t2, t3, t4, t5;
	/**
	 * Easy scores of the first five toppers. They start as "0" so a slot with no row still parses
	 * as a bar value; being fields, they also keep values from an earlier view creation of the
	 * same instance.
	 */
	String e1 = "0", e2 = "0", e3 = "0", e4 = "0", e5 = "0";
	TextView r0, r1, r2, r3, r4, r5;
	/**
	 * Overall scores of the first five toppers for the case 0 bar chart. Each stays "0" until a
	 * rank row at its position fills it.
	 */
	String rank1 = "0", rank2 = "0", rank3 = "0", rank4 = "0", rank5 = "0";
	/**
	 * Sum of questions_marks over all report rows; case 0 resets it to 0 before summing.
	 */
	float testMaxMarks = 0.0F;
	TextView totalTextview;
	int deviceWidth;

	/**
	 * Topper name and score of the current rank row, the submitted date, and the negative marks
	 * read in case 5, held between the reads and the views they fill.
	 */
	String topper_name, topper_score, submitted_On, nh, nm, ne,
			nMediumMarks, nEasyMarks, nHardMarks;
	/**
	 * Hard scores of the first five toppers for the difficulty tab, "0" until a row fills them.
	 */
	String h1 = "0", h2 = "0", h3 = "0", h4 = "0", h5 = "0";
	/**
	 * Medium scores of the first five toppers for the difficulty tab, "0" until a row fills them.
	 */
	String m1 = "0", m2 = "0", m3 = "0", m4 = "0", m5 = "0";

	/**
	 * Negative marking topper names and their easy, medium and hard values for up to five rows,
	 * set and shown in case 5.
	 */
	String tn1, tn2, tn3, tn4, tn5, tnh1, tnh2, tnh3, tnh4, tnh5, tnm1, tnm2,
			tnm3, tnm4, tnm5, tne1, tne2, tne3, tne4, tne5;
	/**
	 * Marks computed from the question records: full marks added when right, the stored negative
	 * marks subtracted without their sign when wrong. It is floored at 0 before display.
	 */
	float mTotalMarks=0;
	TextView mTotalStudentTextView;
	/**
	 * Containers of the report rows (l1), section summary rows (l2) and performance rows (l3) that
	 * the cases fill by adding inflated rows.
	 */
	LinearLayout l1, l2, l3, l4;
	
    /**
     * Section name the question tab filters on. It is static, so every instance of the fragment
     * sees the same value.
     */
    private static String mCurrentSubject = ALL_SUBJECT;
    File rootFolder;
    String strRootPath="DownloadedTestsList";
    LinearLayout com_vi = null;
    private boolean flag = false;
    
    LayoutInflater minflater3;

	/**
	 * Constructor the system uses when it recreates the fragment. aBuffer then stays empty, while
	 * the position still comes back from the arguments bundle.
	 */
	public SuperAwesomeCardFragment() {

	}
	
	/**
	 * Keeps the test JSON for the question tab and the question dialog. A value passed this way
	 * lives only in the field and is not stored in the arguments bundle.
	 */
	public SuperAwesomeCardFragment(String buffer) {

		aBuffer = buffer;

	}


	/**
	 * Puts the tab index in the arguments bundle, which the framework keeps across recreation.
	 * aBuffer is left empty with this form.
	 */
	public static SuperAwesomeCardFragment newInstance(int position) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	

	/**
	 * Same as the single-argument form, and also hands the JSON text to the constructor so the
	 * question tab and the dialog can parse it.
	 */
	public static SuperAwesomeCardFragment newInstance(int position,String buffer) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment(buffer);
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	/**
	 * Reads the tab index, creates the row list, the contact used for section queries, and the
	 * database objects, then opens the handlers and reads the display density used for chart
	 * sizing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must not be null here, so the fragment has to be created through
		// newInstance or otherwise given arguments.
		position = getArguments().getInt(ARG_POSITION);
		quesList = new ArrayList<HashMap<String, String>>();
		qMap = new HashMap<String, String>();

		// dbHandler is opened here; loadOptions and loadOptions2 call open again before their
		// lookups, and onDestroy closes it.
		dbHandler = new DatabaseHandler(getActivity());
		mHelper = new TestDBHelper(getActivity());
		contact =new Contact();
		dbHandler.open();
		// The external-card pair is made and opened only if this check passes when the fragment is
		// created.
		if (FragmentUtils.getIsExternalCardAvailble(getActivity())){
			dbHandlerSD = new DatabaseHandlerSD(getActivity());
			mHelperSD = new TestDBHelperSD(getActivity());
			dbHandlerSD.open();
		}
		
		// The window's metrics are read here; deviceWidth keeps the width in pixels.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int heightPixels = displaymetrics.heightPixels;
		deviceWidth = displaymetrics.widthPixels;
		// density feeds the exact-value comparisons that size the charts in onCreateView.
		density = getResources().getDisplayMetrics().density;
	}

	

	/**
	 * Id and name of one entry of the JSON sections array. As an inner class, each instance keeps
	 * a reference to the fragment that made it.
	 */
	public class SubjectInfo {
		/**
		 * JSON keys that loadTotalQuestionsList reads from each sections entry; each key must be
		 * present there, or the read throws.
		 */
		public static final String sectionIdKey = "section_id";
		public static final String sectionNameKey = "section_name";
		public static final String totalMinKey = "total_minutes";
		public static final String totalQuesKey = "total_questions";

		/**
		 * Values set from the JSON section entry; the getters return them unchanged.
		 */
		private String sectionId;
		private String sectionName;
		
		public String getSectionId() {
			return sectionId;
		}
		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}
		public void setTotalQues(String totalQues){
			
		}
		public void setTotalMin(String totalMin) {
			
		}
		public String getSectionName() {
			return sectionName;
		}
		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

	}

	

				/**
				 * Builds the view for the tab at position. All tabs first read submitted_on for
				 * the test from the selected helper; then one case inflates its layout, queries
				 * cursors by the test id, and writes the values into views and fields. The view is
				 * also kept in v for later methods.
				 */
				@SuppressLint("NewApi") @Override

				public View onCreateView(LayoutInflater inflater, ViewGroup container,
				                         Bundle savedInstanceState) {

				     // Test id from the hosting activity's intent; the queries below and the image
				     // loads use it.
				     testid= getActivity().getIntent().getStringExtra("testid");

				    // The card state read now decides which helper holds the test record;
				    // mHelperSD must exist when it reads true.
				    if(FragmentUtils.getSdCardState()){
		   				mHelperSD.open();

		   				Cursor mTest = null;

		   				try{

		   					// If getTest returns a cursor with rows, each row overwrites
		   					// submitted_On, so the last row's value is kept.
		   					mTest = mHelperSD.getTest(testid);

		   					if(mTest != null){
		   						mTest.moveToFirst();
		   						while(!mTest.isAfterLast()){
		   							submitted_On = mTest.getString(mTest.getColumnIndex("submitted_on"));

		   							mTest.moveToNext();
		   						}
		   					}

		   				}finally{
		   					mTest.close();
		   				}

		   				//close database
		   				mHelper.close();
		   				if(FragmentUtils.getSdCardState()){

		   				mHelperSD.close();
		   				}

		   		}else{

		   			  // Same read as the external branch, made through the default helper.
		   			  mHelper.open();

		   				Cursor mTest = null;

		   				try{

		   					mTest = mHelper.getTest(testid);

		   					if(mTest != null){
		   						mTest.moveToFirst();
		   						while(!mTest.isAfterLast()){
		   							submitted_On = mTest.getString(mTest.getColumnIndex("submitted_on"));

		   							mTest.moveToNext();
		   						}
		   					}

	   				}finally{
	   					mTest.close();
	   				}

	   				mHelper.close();
		   			if(FragmentUtils.getSdCardState()){

		   				mHelperSD.close();
		   				}

		   		}

				// Each case inflates a different layout into v; the view ids looked up afterwards
				// exist only in that case's layout.
				switch(position){

				case 0:

					// Overall tab: summary table, pie chart of answer counts, bar chart of my
					// marks against the toppers, line graph of per-question times, and one report
					// row per question record.
					v= inflater.inflate(R.layout.overall_result, container, false);
					// The parsed question list is built here too, because the question dialog
					// opened from a report row indexes into it.
					mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
					loadTotalQuestionsList();
					testMaxMarks = 0;

					// Counts and names come from the activity intent as strings. The correct,
					// incorrect and not attempted counts must be numeric text, because they are
					// parsed as floats for the pie slices.
					String strTestID = getActivity().getIntent().getStringExtra("testid");
					String strTestName = getActivity().getIntent().getStringExtra("testname");
					String tot_ques = getActivity().getIntent().getStringExtra("total_ques");
					String attempted = getActivity().getIntent().getStringExtra("attempted");
					String notAttempted = getActivity().getIntent().getStringExtra("notAttempted");

					String correctAnswer = getActivity().getIntent().getStringExtra("correct_answer");
					String incorrectAnswer = getActivity().getIntent().getStringExtra("incorrect_answer");

					// Per-question time values for the line graph, one per question in order; the
					// intent must carry this list, since the loop below reads its size.
					ArrayList<String> qTime= getActivity().getIntent().getStringArrayListExtra("question_time");
					System.out.println("TOOOOOOOOTAAAAALLLL:"+tot_ques);
					// l1 receives the report rows built further down; contentView and scr are kept
					// in fields as well.
					l1=(LinearLayout)v.findViewById(R.id.question_report_linear_layout);
					 scr = (ScrollView)v. findViewById(R.id.scr);
					 contentView = (ViewGroup) v.findViewById(R.id.r2);

					mTitleTextView = (TextView) v.findViewById(R.id.titleTextView);
				     mTotalQuesTextView = (TextView) v.findViewById(R.id.table_right_title2);
				     mAttemptedTextView = (TextView) v.findViewById(R.id.table_right_title3);
				     mCorrectTextView = (TextView) v.findViewById(R.id.table_right_title4);
				     mMaxMarksTextView = (TextView) v.findViewById(R.id.table_right_title);
				     mMyMarksTextView = (TextView) v.findViewById(R.id.table_right_title1);
				     mTotalStudentTextView = (TextView) v.findViewById(R.id.table_right_title5);
				     mOverallRankTxtView = (TextView) v.findViewById(R.id.table_right_title6);
				     mOverallPercentileTextView = (TextView) v.findViewById(R.id.table_right_title7);
				     mSubmittedOnTextView = (TextView) v.findViewById(R.id.table_right_title8);
				     totalTextview =(TextView) v.findViewById(R.id.totaltext2);
					 t1=(TextView) v.findViewById(R.id.topper1);
					 t2=(TextView) v.findViewById(R.id.topper2);
					 t3=(TextView) v.findViewById(R.id.topper3);
					 t4=(TextView) v.findViewById(R.id.topper4);
					 t5=(TextView) v.findViewById(R.id.topper5);
					 // r0 to r5 are the score cells of the toppers table, with r0 for the user and
					 // r1 to r5 for the five toppers.
					 r0=(TextView) v.findViewById(R.id.text22);r1=(TextView) v.findViewById(R.id.text32);r2=(TextView) v.findViewById(R.id.text42);r3=(TextView) v.findViewById(R.id.text52);r4=(TextView) v.findViewById(R.id.text62);r5=(TextView) v.findViewById(R.id.text72);

					// This first value comes from getTest above; a sync row can replace it below.
					mSubmittedOnTextView.setText(submitted_On);

					// The sync row, when one exists, fills the summary cells with the stored max
					// marks, my marks, student count, rank, percentile and submitted date.
					Cursor offSync;

					if(FragmentUtils.getSdCardState()){
		    			offSync= dbHandlerSD.getOfflineSync(strTestID);
		    		}else{
		    			offSync = dbHandler.getOfflineSync(strTestID);
		    		}

					try
					{
							if(offSync !=null && offSync.getCount()>0)
						{
								System.err.println("Offline Sync DB Fetching");
								offSync.moveToFirst();
								while (!offSync.isAfterLast())
								{
									// Each row overwrites the previous one's cells, so with
									// several rows the last one is what shows.
									String mMrk = offSync.getString(offSync
											.getColumnIndex("max_marks"));
									 mMarks = offSync.getString(offSync
											.getColumnIndex("my_marks"));
									String totalStudents = offSync.getString(offSync
											.getColumnIndex("tot_students"));
									String overallRank = offSync.getString(offSync
											.getColumnIndex("overall_rank"));
									String overallPercentile = offSync.getString(offSync
											.getColumnIndex("overall_percentile"));
									String submittedOn = offSync.getString(offSync
											.getColumnIndex("submitted_On"));

									// The synced max marks and my marks shown here are overwritten
									// further down by the totals computed from the question
									// rows. Only the field mMarks keeps the synced value, and it
									// feeds the My Marks bar below.
									mMaxMarksTextView.setText(mMrk);

									mMyMarksTextView.setText(mMarks);
									mTotalStudentTextView.setText(totalStudents);
									mOverallRankTxtView.setText(overallRank);
									mOverallPercentileTextView.setText(overallPercentile);
									// When the sync cursor has a row, its submitted value replaces
									// the one set from getTest above.
									mSubmittedOnTextView.setText(submittedOn);

									offSync.moveToNext();
								}

							}
							System.err.println("Offline Sync ENDS HERE");
					}
					finally
					{
						offSync.close();
					}

				// The two pair cells join counts with a slash, e.g. 18 attempted and 2 not
				// attempted show as 18/2.
				mTitleTextView.setText(strTestName);
			    mTotalQuesTextView.setText(tot_ques);
			    mAttemptedTextView.setText(attempted +"/"+notAttempted);
			    mCorrectTextView.setText(correctAnswer +"/"+incorrectAnswer);

				 // Three slices in the order correct, incorrect, not attempted, each with its own
				 // fixed color and sized by its count; e.g. 12, 6 and 2 give three slices in the
				 // ratio 12:6:2.
				 PieGraph pg = (PieGraph) v.findViewById(R.id.piegraph);

				// The ring thickness is set only for densities of exactly 1.0, 0.75 and 1.5; e.g.
				// at 2.0 the graph keeps its layout default.
				if(density ==1.0)
				 {
					pg.setThickness(98);
				 }
				 if(density ==0.75)
				 {
					pg.setThickness(73);
				 }
				 if(density ==1.5)
				 {
					pg.setThickness(131);
				 }

				 // Each setValue parses a count from the intent; an empty or missing extra makes
				 // parseFloat throw.
				 PieSlice slice = new PieSlice();
				 slice.setColor(Color.parseColor("#7CB236"));

				 slice.setValue(Float.parseFloat(correctAnswer));

				 pg.addSlice(slice);

				 slice = new PieSlice();
				 slice.setColor(Color.parseColor("#EA6E19"));

				 slice.setValue(Float.parseFloat(incorrectAnswer));

				 pg.addSlice(slice);

				 slice = new PieSlice();

				 slice.setColor(Color.parseColor("#40ACE3"));

				 slice.setValue(Float.parseFloat(notAttempted));

				 pg.addSlice(slice);

				 // At density 1.0 the chart gets a fixed size of 450 by 200 and text size 13; at
				 // 0.75 only the text size changes.
				 BarGraph g = (BarGraph)v. findViewById(R.id.bargraph);
				 if(density ==1.0)
				 {
					 g.getLayoutParams().width=450;
					 g.getLayoutParams().height=200;
					 g.setTextSize(13);
				 }

				 if(density ==0.75)
				 {
					 g.setTextSize(11);
				 }

					Cursor myMarks;

					if(FragmentUtils.getSdCardState()){
		    			myMarks = dbHandlerSD.getMyMarks(strTestID);
		    		}else{

		    			myMarks = dbHandler.getMyMarks(strTestID);
		    			System.err.println(myMarks.getColumnCount()+"Columns_____ROWs:"+myMarks.getCount()+" TEST ID:"+strTestID);

		    		}

					try
					{

							if(myMarks.getCount() < 0)
							{
								g.setVisibility(View.GONE);

							}
							else
							{

								marksVal="0";
								r0.setText("0");

							}

					}
					finally
					{
						myMarks.close();

					}

					// Topper rows for the overall chart. Rows 0 to 4 fill the name cells t1 to t5,
					// the score cells r1 to r5 and the fields rank1 to rank5; an empty score
					// becomes "0" in the field but is shown as the empty text it is.
					Cursor rank;

					if(FragmentUtils.getSdCardState()){
		    			rank = dbHandlerSD.getRanks(strTestID);
		    		}else{
		    			rank = dbHandler.getRanks(strTestID);
		    		}

					try
					{

							// moveToFirst returns false on an empty cursor, which sends control to
							// the else branch that zeros all slots.
							if((rank !=null) && (rank.moveToFirst()))
							{

								while(!rank.isAfterLast())
								{
									 topper_score = rank.getString(rank.getColumnIndex("TopperScore"));
									 topper_name= rank.getString(rank.getColumnIndex("TopperName"));

									// getPosition is the 0-based row index, so each row goes to
									// one fixed slot; a sixth row matches no branch and is only
									// stepped over.
									if(rank.getPosition() == 0)
									{
										// Only the field gets the "0"; the score cell shows
										// topper_score itself.
										if(topper_score.equals(""))
										rank1="0";

										else
										rank1 = topper_score;
										t1.setText(topper_name);
										r1.setText(topper_score);
									}

									else if(rank.getPosition() == 1)

									{

										if(topper_score.equals(""))
										rank2="0";

									else
										rank2  = topper_score;
										t2.setText(topper_name);
										r2.setText(topper_score);

									}

									else if(rank.getPosition() == 2)

									{

										if(topper_score.equals(""))
										rank3 = "0";

									else
										rank3  = topper_score;
										t3.setText(topper_name);
										r3.setText(topper_score);

									}

									else if(rank.getPosition() == 3)

									{

										if(topper_score.equals(""))
										rank4 = "0";

									else
										rank4  = topper_score;

										t4.setText(topper_name);
										r4.setText(topper_score);

									}

									else if(rank.getPosition() == 4)

									{

										if(topper_score.equals(""))
										rank5  =  "0";

									else
										rank5  = topper_score;

									t5.setText(topper_name);
									r5.setText(topper_score);

									}

									// The cursor must move on here, or isAfterLast stays false and
									// the loop never ends.
									rank.moveToNext();
								}
							}

								else
								{

									// With no rank rows every slot is set to "0" so the bar values
									// below can be parsed. The labels are blanked with a single
									// space, and r0 is filled again further down.
									topper_score="0";
									rank1="0";
									rank2="0";
									rank3="0";
									rank4="0";
									rank5="0";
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

					}
					finally
					{
						rank.close();

					}

					// mMarks stays null when the sync cursor had no rows. Setting it to "0" keeps
					// the parse below and the all-zero check after it from failing.
					if(mMarks == null)
						mMarks="0";
					// Six bars: the user's marks first, then the five topper scores in rank order,
					// each in the same fixed color.
					ArrayList<Bar> points = new ArrayList<Bar>();

					 // The My Marks bar is drawn from mMarks, the synced my_marks text, not from
					 // the total computed from the question rows further down.
					 Bar d = new Bar();
					 d.setColor(Color.parseColor("#40ACE3"));
					 d.setName("My Marks");

					 // An empty string is charted as 0; any other text must parse as a float.
					 if(mMarks.isEmpty())
					 d.setValue(Float.parseFloat("0"));
					 else
						 d.setValue(Float.parseFloat(mMarks));

					 // Each rank bar reads its field, which the rank loop or its else branch has
					 // set.
					 Bar d2 = new Bar();
					 d2.setColor(Color.parseColor("#40ACE3"));
					 d2.setName("Rank-1");

					 // rank1 to rank5 start as "0", and the rank loop sets one for each of its first
					 // five rows. Rows past the fifth never touch them.
					 if(rank1.isEmpty())
					 d2.setValue(Float.parseFloat("0"));
					 else
						 d2.setValue(Float.parseFloat(rank1));

					 Bar d3 = new Bar();
					 d3.setColor(Color.parseColor("#40ACE3"));
					 d3.setName("Rank-2");

					 if(rank2.isEmpty())
					 d3.setValue(Float.parseFloat("0"));
					 else
						 d3.setValue(Float.parseFloat(rank2));

					 Bar d4 = new Bar();
					 d4.setColor(Color.parseColor("#40ACE3"));
					 d4.setName("Rank-3");

					 if(rank3.isEmpty())
					 d4.setValue(Float.parseFloat("0"));
					 else
						 d4.setValue(Float.parseFloat(rank3));

					 Bar d5 = new Bar();
					 d5.setColor(Color.parseColor("#40ACE3"));
					 d5.setName("Rank-4");

					 if(rank4.isEmpty())
					 d5.setValue(Float.parseFloat("0"));
					 else
						 d5.setValue(Float.parseFloat(rank4));

					 Bar d6 = new Bar();
					 d6.setColor(Color.parseColor("#40ACE3"));
					 d6.setName("Rank-5");

					 if(rank5.isEmpty())
					 d6.setValue(Float.parseFloat("0"));
					 else
						 d6.setValue(Float.parseFloat(rank5));

					 points.add(d);
					 points.add(d2);
					 points.add(d3);
					 points.add(d4);
					 points.add(d5);
					 points.add(d6);

					 // The chart gets the list in this order, so the bars read left to right as My
					 // Marks and Rank-1 to Rank-5.
					 g.setBars(points);

					 // The chart is hidden only when every value reads textually as 0 or 0.0; e.g.
					 // "0.00" matches neither, so the chart stays visible even though it is empty.
					 if((mMarks.equals("0")||mMarks.equals("0.0"))&&(rank1.equals("0")||rank1.equals("0.0"))&&(rank2.equals("0")||rank2.equals("0.0"))&&(rank3.equals("0")||rank3.equals("0.0"))&&(rank4.equals("0")||rank4.equals("0.0"))&&(rank5.equals("0")||rank5.equals("0.0")))
					 {
						 g.setVisibility(View.GONE);

					 }

					/**
					 * Line Graph initiation
					 */

					 Line l = new Line();

					// X is the 1-based question number and Y the parsed time; e.g. times 30 and 45
					// give the points (1, 30) and (2, 45). Each entry must be numeric text.
					for(int i=0;i<qTime.size();i++)
					{
						 LinePoint p = new LinePoint();
					     p.setX(i+1);
					     p.setY(Float.parseFloat(qTime.get(i)));

					     l.addPoint(p);
					}

					l.setColor(Color.parseColor("#1B56E0"));
					 // The single line is added to the graph after all its points exist.
					 LineGraph li = (LineGraph)v. findViewById(R.id.linegraph);

					 li.addLine(l);

					 // The Y axis is fixed to 0 through 180 whatever the data holds.
					 li.setRangeY(0, 180);
		         	 li.setLineToFill(0);

		         	// Both totals restart at zero and the row list is emptied, so this build does
		         	// not add to values left from an earlier one.
		         	testMaxMarks = 0;
		         	mTotalMarks=0;
					quesList.clear();

					// Question records of this test from the selected handler, one per question;
					// each gives the right and chosen option, marks, section, level, time and the
					// class-wide percentages.
					Cursor cursor1;
					if(FragmentUtils.getSdCardState()){
		    			cursor1 = dbHandlerSD.getQuesRecordList(strTestID);
		    		}else{
		    			cursor1 = dbHandler.getQuesRecordList(strTestID);
		    		}

					try{

							// moveToFirst on an empty cursor leaves it after the last row, so the
							// loop body does not run.
							if(cursor1!=null)
								{
									cursor1.moveToFirst();
									while(!cursor1.isAfterLast())

									{

										// Both option strings must be non-null, since
										// equalsIgnoreCase and equals are called on them.
										String right = cursor1.getString(cursor1.getColumnIndex("rightOption"));
										String choose = cursor1.getString(cursor1.getColumnIndex("option_choose"));
										// questions_marks and questions_negativemarks must be
										// numeric text; parseFloat throws on anything else.
										float qMrks = Float.parseFloat(cursor1.getString(cursor1.getColumnIndex("questions_marks")));

										String ques_negativemarks = cursor1.getString(cursor1.getColumnIndex("questions_negativemarks"));
										float qNegativeMarks = Float.parseFloat(ques_negativemarks);

										// A match that ignores case counts as right, and the
										// question's full marks are added; e.g. a 4-mark question
										// adds 4 and shows 4.0 as its earned marks.
										if(right.equalsIgnoreCase(choose))
										{

											result = String.valueOf(R.drawable.correct);

											myQMarks = String.valueOf(qMrks);
											mTotalMarks+=qMrks;

										}
										else if(!right.equals(choose) && !choose.equals(""))
										{

											// Wrong answer: a non-empty choice that differs from
											// the right option. Its marker is the incorrect
											// drawable.
											result = String.valueOf(R.drawable.incorrect);

											float x = qNegativeMarks/100;
											float f = x*qMrks;

											// The minus sign is stripped before subtracting, so a
											// stored "-1" and a stored "1" both take 1 off the
											// total; e.g. 8 from two right answers and one such
											// wrong answer leaves 7.
											mTotalMarks = mTotalMarks - Float.parseFloat(ques_negativemarks.replace("-", "").trim());
											// The row shows the stored negative value as a float
											// string, e.g. "-1" becomes "-1.0".
											myQMarks = ""+String.valueOf(qNegativeMarks);

										}
										else
										{

											// An empty choice means not attempted: no marker and 0
											// marks, and the total is unchanged.
											result = "";
											myQMarks = "0";

										}
												// A new map per row; quesList keeps each row's map
												// in cursor order, and a row's place in that list
												// becomes its displayed number.
												qMap = new HashMap<String, String>();
												qMap.put("section_name", cursor1.getString(cursor1.getColumnIndex("section_name")));
												qMap.put("question_report_time", cursor1.getString(cursor1.getColumnIndex("question_time")));
												// A drawable id in text form, or empty for a skipped
												// question; the row drawing checks for empty before
												// parsing it.
												qMap.put("right_option", result);
												qMap.put("level_name", cursor1.getString(cursor1.getColumnIndex("level_name")));
												qMap.put("questions_marks", cursor1.getString(cursor1.getColumnIndex("questions_marks")));
												// Under this key goes the row's earned marks text
												// from myQMarks, not the stored negative marks.
												qMap.put("questions_negativemarks", myQMarks);
												qMap.put("attempt_percentage",cursor1.getString(cursor1.getColumnIndex("attempt_percentage")));
												qMap.put("correct_percentage", cursor1.getString(cursor1.getColumnIndex("correct_percentage")));
												qMap.put("incorrect_percentage", cursor1.getString(cursor1.getColumnIndex("incorrect_percentage")));
												// Row maps are kept in cursor order, which the
												// report rows and their numbers follow.
												quesList.add(qMap);

												cursor1.moveToNext();
											}

								}

					}

					finally{

						cursor1.close();
					}

					System.err.println("Total Obtained Marks:"+mTotalMarks);

					testMaxMarks = 0;
					// One inflated row per question record. Each cell's width is copied from the
					// matching header view in the tab layout so the columns line up under the
					// headers.
					for(int i=0;i<quesList.size();i++)
	               {
						 // The inflater comes from the root view's context on every pass; each row
						 // is inflated without a parent and added to l1 below.
						 LayoutInflater minflater = (LayoutInflater)v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					    RelativeLayout vi = (RelativeLayout)minflater.inflate(R.layout.question_report_list_item, null);

				          // Final because the click listener below reads this view's text when a
				          // row's button is pressed.
				          final TextView q_num = (TextView)vi.findViewById(R.id.q_num);
				          TextView textViewQ =(TextView) v.findViewById(R.id.TextView19);

				          // Row numbers start at 1; the dialog subtracts 1 again to find the
				          // question.
				          q_num.setText(""+(i+1));

				          // The header view's width from its layout params is copied, so a header
				          // set to a fixed width gives the cell the same width.
				          q_num.getLayoutParams().width = textViewQ.getLayoutParams().width;
				          q_num.setGravity(Gravity.CENTER);

				          TextView textViewSec =(TextView) v.findViewById(R.id.TextView13);

				          TextView section = (TextView)vi.findViewById(R.id.section);
					      section.setText(quesList.get(i).get("section_name")+"");

					      section.getLayoutParams().width = textViewSec.getLayoutParams().width;
					      section.setGravity(Gravity.CENTER);

					      TextView textViewCha = (TextView)v.findViewById(R.id.TextView10);

					      TextView chapter = (TextView)vi.findViewById(R.id.chapter);
					      // The chapter cell shows the section name as well, the same value as the
					      // section cell.
					      chapter.setText(quesList.get(i).get("section_name"));

					      chapter.getLayoutParams().width = textViewCha.getLayoutParams().width;
					      chapter.setGravity(Gravity.CENTER);

					      TextView textViewTA= (TextView)v.findViewById(R.id.TextView14);

					      TextView tot_attempts = (TextView)vi.findViewById(R.id.tot_attempts);

					      tot_attempts.getLayoutParams().width = textViewTA.getLayoutParams().width;
					      tot_attempts.setGravity(Gravity.CENTER);
					      // An empty percentage is shown as --; the column value must not be null,
					      // since equals is called on it.
					      String attemptPercentage = quesList.get(i).get("attempt_percentage");
					      if(!attemptPercentage.equals(""))
					      tot_attempts.setText(attemptPercentage);
					      else
					    	  tot_attempts.setText("--");

					      TextView textViewTC= (TextView)v.findViewById(R.id.TextView11);

					      TextView tot_correct = (TextView)vi.findViewById(R.id.tot_corrects);

					      tot_correct.getLayoutParams().width = textViewTC.getLayoutParams().width;
					      tot_correct.setGravity(Gravity.CENTER);
					      String correctPercentage = quesList.get(i).get("correct_percentage");
					      if(!correctPercentage.equals(""))
					      tot_correct.setText(correctPercentage);
					      else
					    	  tot_correct.setText("--");

					      TextView textViewTI= (TextView)v.findViewById(R.id.TextView18);

					      TextView tot_incorrect = (TextView)vi.findViewById(R.id.tot_incorrects);

					      tot_incorrect.getLayoutParams().width = textViewTI.getLayoutParams().width;
					      tot_incorrect.setGravity(Gravity.CENTER);
					      String incorrectPercentage = quesList.get(i).get("incorrect_percentage");
					      if(!incorrectPercentage.equals(""))
					      tot_incorrect.setText(incorrectPercentage);
					      else
					    	  tot_incorrect.setText("--");

					      TextView textViewR= (TextView)v.findViewById(R.id.TextView17);

					      TextView result = (TextView)vi.findViewById(R.id.result);

					      result.getLayoutParams().width = textViewR.getLayoutParams().width;
					      result.setGravity(Gravity.CENTER);
					      // A non-empty value is a drawable id in text and becomes the cell
					      // background; a skipped question shows -- instead.
					      if(!quesList.get(i).get("right_option").equals(""))
					      result.setBackgroundResource(Integer.parseInt(quesList.get(i).get("right_option")));
					      else
					    	  result.setText("--");

					      TextView textViewMK= (TextView)v.findViewById(R.id.TextView15);

					      TextView marks = (TextView)vi.findViewById(R.id.max_marks);

					      marks.getLayoutParams().width = textViewMK.getLayoutParams().width;

					      marks.setGravity(Gravity.CENTER);

					      // A trailing .0 is removed from both parts; e.g. earned "-1.0" of "4"
					      // shows as -1/4 and "4.0" of "4.0" as 4/4. A value such as "0.05"
					      // contains .0 but does not end with it, so it keeps its text.
					      if(quesList.get(i).get("questions_negativemarks").contains(".0"))

					      marks.setText(quesList.get(i).get("questions_negativemarks").replaceAll("\\.0$", "").trim()+"/"+quesList.get(i).get("questions_marks").replaceAll("\\.0$", "").trim());
					      else
					    	  marks.setText(quesList.get(i).get("questions_negativemarks")+"/"+quesList.get(i).get("questions_marks"));

					      TextView textViewTM= (TextView)v.findViewById(R.id.TextView09);

					      TextView time = (TextView)vi.findViewById(R.id.time);

				          time.getLayoutParams().width = textViewTM.getLayoutParams().width;

				          time.setGravity(Gravity.CENTER);

				          time.setText(quesList.get(i).get("question_report_time"));

				          TextView textViewDL= (TextView)v.findViewById(R.id.TextView16);

					      TextView diffLevel = (TextView)vi.findViewById(R.id.diff_level);

					      diffLevel.getLayoutParams().width = textViewDL.getLayoutParams().width;
					      diffLevel.setGravity(Gravity.CENTER);
				          diffLevel.setText(quesList.get(i).get("level_name"));

				          // The question button takes its height from the header button so the
				          // rows keep one height.
				          Button b = (Button)v.findViewById(R.id.Button01);

				          Button question = (Button)vi.findViewById(R.id.question);
				          question.getLayoutParams().height = b.getLayoutParams().height;

				          question.setGravity(Gravity.CENTER);
				          // The listener opens the dialog for this row, reading the number from
				          // q_num at click time.
				          question.setOnClickListener(new View.OnClickListener() {
				              @Override
								public void onClick(View v) {

				            	  // q_num holds the 1-based row number set above; parseInt turns
				            	  // it back into the number the dialog expects.
				            	  showQuestionWiseDialog(Integer.parseInt(q_num.getText().toString()));

								}
							});

				          // Rows are added in list order, so the report reads in cursor order.
				          l1.addView(vi);

				          // Max marks add the full marks of every row, attempted or not; e.g. rows
				          // of 4, 4 and 2 give 10.
				          testMaxMarks = testMaxMarks+Float.parseFloat(quesList.get(i).get("questions_marks"));

				     }

					// A whole value drops its .0, e.g. 40.0 shows as 40; any other value is
					// printed as Java writes the float, e.g. 37.5.
					if(String.valueOf(testMaxMarks).endsWith(".0"))
						mMaxMarksTextView.setText(String.valueOf(testMaxMarks).replaceAll("\\.0$", "").trim());
					else
						mMaxMarksTextView.setText(testMaxMarks+"");

					// A net negative total shows as 0; e.g. one wrong answer worth 1 and nothing
					// right gives -1, floored to 0.
					if(mTotalMarks < 0)
						mTotalMarks = 0;

					// Whole values drop .0; others are formatted to two places in the default
					// locale, e.g. 12.5 shows as 12.50.
					if(String.valueOf(mTotalMarks).endsWith(".0"))
						mMyMarksTextView.setText(String.valueOf(mTotalMarks).replaceAll("\\.0$", "").trim());
					else
						mMyMarksTextView.setText(String.format("%.2f", mTotalMarks));

					// r0 is the My Marks cell of the toppers table. It was blanked or set to "0"
					// earlier and gets its final value only here, after the zero floor above.
					if(String.valueOf(mTotalMarks).endsWith(".0"))
						r0.setText(String.valueOf(mTotalMarks).replaceAll("\\.0$", "").trim());
					else
						r0.setText(String.format("%.2f", mTotalMarks));

					// If either value is whole, both go through the .0 strip, so 12.5 of 20.0
					// shows as 12.5/20. Only when both have fractions are both formatted to two
					// places, e.g. 12.50/20.50.
					if(String.valueOf(mTotalMarks).endsWith(".0")||String.valueOf(testMaxMarks).endsWith(".0"))

					totalTextview.setText(String.valueOf(mTotalMarks).replaceAll("\\.0$", "").trim()+"/"+String.valueOf(testMaxMarks).replaceAll("\\.0$", "").trim());
					else
						totalTextview.setText(String.format("%.2f", mTotalMarks)+"/"+String.format("%.2f", testMaxMarks));

					break;

				case 1:

					// Section-wise tab: a counts table per section, a performance chart per
					// section, a performance table, and a comparison of section marks against the
					// toppers.
					v= inflater.inflate(R.layout.section_wise, container, false);
					// The shared counter is reset here so the comparison rows of this build are
					// the only ones it counts.
					studentNumbers = 0;
					// Each list gets one value per comparison row, from the columns Section1 to
					// Section5; toppersNames gets each row's topper name. All five lists therefore
					// end up with studentNumbers entries.
					ArrayList<String> section1List = new ArrayList<String>();
					ArrayList<String> section2List = new ArrayList<String>();
					ArrayList<String> section3List = new ArrayList<String>();
					ArrayList<String> section4List = new ArrayList<String>();
					ArrayList<String> section5List = new ArrayList<String>();
					ArrayList<String> toppersNames = new ArrayList<String>();

					// l2 gets one summary row per section, l3 one performance row per section; l4
					// is kept in a field.
					l2=(LinearLayout)v.findViewById(R.id.result_summary_linear_layout);
					 l3=(LinearLayout)v. findViewById(R.id.performance_summary_linear_layout);
					 l4=(LinearLayout)v. findViewById(R.id.comparision_summary_linear_layout);

			        scr1 = (ScrollView)v.findViewById(R.id.scr1);
			        contentView1= (ViewGroup) v.findViewById(R.id.section1);

					// The scroll is posted to the view's message queue, so it runs after layout
					// and scrolls to the section block's top padding.
					scr1.post(new Runnable()
			        {
			        public void run()
			            {
			            	scr1.scrollTo(0,contentView1.getPaddingTop());
			            }
			        });

					// Test id read again from the intent; the section, performance and comparison
					// queries of this tab use it.
					String tID = getActivity().getIntent().getStringExtra("testid");

					Cursor sec;

					if(FragmentUtils.getSdCardState()){
		    			sec = dbHandlerSD.getSectionList(tID);
		    		}else{
		    			sec = dbHandler.getSectionList(tID);
		    		}

			    	// The cursor is closed only inside this block, after its last row.
			    	if(sec !=null)
					{

						sec.moveToFirst();

						while(!sec.isAfterLast())

					    {

						// Each section gets its own row view with a name, counts, accuracy and
						// three shares.
						LayoutInflater minflater = (LayoutInflater)v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					    LinearLayout section_vi = (LinearLayout)minflater.inflate(R.layout.sectio_wise_list_item, null);

					    TextView section_wise_name = (TextView)section_vi.findViewById(R.id.section_wise_name);
					    TextView section_wise_total = (TextView)section_vi.findViewById(R.id.section_wise_total);
					    TextView section_wise_correct = (TextView)section_vi.findViewById(R.id.section_wise_correct);
						TextView section_wise_inCorrect = (TextView)section_vi.findViewById(R.id.section_wise_inCorrect);
						TextView section_wise_notAttempts =(TextView)section_vi.findViewById(R.id.section_wise_notAtempts);
					    TextView section_wise_accuracy =(TextView)section_vi.findViewById(R.id.section_wise_accuracy);
					    TextView section_wise_pcorrect =(TextView)section_vi.findViewById(R.id.section_wise_pcorrect);
					    TextView section_wise_pincorrect =(TextView)section_vi.findViewById(R.id.section_wise_pincorrect);
					    TextView section_wise_pnotAttempts =(TextView)section_vi.findViewById(R.id.section_wise_pnotattempts);

					    // section_name and section_id of the row are copied into the shared
					    // contact for the count queries.
					    String section_name = sec.getString(sec.getColumnIndex("section_name"));
					    String section_id= sec.getString(sec.getColumnIndex("section_id"));
					    String sec_tot;

					    String sec_tot_correct;
					    String sec_tot_incorrect;
					    String sec_tot_notttempts;
					    String sec_tot_Attempted;
					    // The shared contact carries the current section's id and name to the
					    // count queries, and its values change on every pass.
					    contact.setSectionName(section_name);
					    contact.setSectionId(section_id);

					    // Counts come from the handler chosen by the card state at this moment.
					    if(FragmentUtils.getSdCardState()){
			    			sec_tot = String.valueOf(dbHandlerSD.getSectionTotalCount(contact));
						    sec_tot_correct = String.valueOf(dbHandlerSD.getSectionTotalCorrectCount(contact));
						    sec_tot_incorrect  = String.valueOf(dbHandlerSD.getSectionTotalInCorrectCount(contact));
						    sec_tot_notttempts = String.valueOf(dbHandlerSD.getSectionTotalNotAttempedCount(contact));
						    // Attempted is the sum of the correct and incorrect counts, asked for
						    // again rather than taken from the two values above.
						    sec_tot_Attempted = String.valueOf(dbHandlerSD.getSectionTotalCorrectCount(contact)+dbHandlerSD.getSectionTotalInCorrectCount(contact));

			    		}else{
			    			sec_tot = String.valueOf(dbHandler.getSectionTotalCount(contact));
						    sec_tot_correct = String.valueOf(dbHandler.getSectionTotalCorrectCount(contact));
						    sec_tot_incorrect  = String.valueOf(dbHandler.getSectionTotalInCorrectCount(contact));
						    sec_tot_notttempts = String.valueOf(dbHandler.getSectionTotalNotAttempedCount(contact));
						    sec_tot_Attempted = String.valueOf(dbHandler.getSectionTotalCorrectCount(contact)+dbHandler.getSectionTotalInCorrectCount(contact));
			    		}

					    // Accuracy is correct over attempted, truncated to a whole percent: 7
					    // right of 9 attempted gives 77. With no attempts 0f/0f is NaN, and the
					    // int cast turns it into 0.
					    int sec_accuracy = (int) ((Float.parseFloat(sec_tot_correct)/Float.parseFloat(sec_tot_Attempted))*100);
					    System.out.println("Accuracy: "+sec_accuracy);

					    // The three shares divide by the section's total question count; e.g. 7
					    // right, 2 wrong and 1 skipped of 10 give 70, 20 and 10.
					    double sec_pCorrect = ((Float.parseFloat(sec_tot_correct)/Float.parseFloat(sec_tot))*100);
					    System.out.println("%Correct: "+sec_pCorrect);

					    double sec_pinCorrect = ((Float.parseFloat(sec_tot_incorrect)/Float.parseFloat(sec_tot))*100);
					    System.out.println("%inCorrect: "+sec_pinCorrect);

					    double sec_pnotAttempts = ((Float.parseFloat(sec_tot_notttempts)/Float.parseFloat(sec_tot))*100);
					    System.out.println("%notAttempts: "+sec_pnotAttempts);

					    System.out.println("Section-"+sec.getPosition()+" Total: "+sec_tot+" Correct: "+sec_tot_correct+" InCorrect: "+sec_tot_incorrect+" Not Attempted: "+sec_tot_notttempts);

					    // The pattern ##.## prints at most two decimals and no trailing zeros,
					    // e.g. 33.333 as 33.33 and 70.0 as 70.
					    DecimalFormat decimalFormat = new DecimalFormat("##.##");
					    section_wise_name.setText(section_name);
					    section_wise_total.setText(sec_tot);
					    section_wise_correct.setText(sec_tot_correct);
					    section_wise_inCorrect.setText(sec_tot_incorrect);
					    section_wise_notAttempts.setText(sec_tot_notttempts);
					    section_wise_accuracy.setText(decimalFormat.format(sec_accuracy)+"%");
					    section_wise_pcorrect.setText(decimalFormat.format(sec_pCorrect)+"%");
					    section_wise_pincorrect.setText(decimalFormat.format(sec_pinCorrect)+"%");
					    section_wise_pnotAttempts.setText(decimalFormat.format(sec_pnotAttempts)+"%");

						// Rows are added in cursor order, so the table follows the section order
						// from getSectionList.
						l2.addView(section_vi);

					  sec.moveToNext();
					    }
						sec.close();
					}

					String sID = getActivity().getIntent().getStringExtra("testid");
					System.out.println("TEST ID ##########"+sID);
						Cursor per;

                        // Section marks and names in cursor order; the comparison charts further
                        // down read them by index, so they must be filled before that block runs.
                        ArrayList<String> mySectionMrksList= new ArrayList<String>();
					    ArrayList<String> mySectionNameList= new ArrayList<String>();

					    if(FragmentUtils.getSdCardState()){
			    			per = dbHandlerSD.getSectionPerformance(sID);
			    		}else{
			    			per = dbHandler.getSectionPerformance(sID);
			    		}

						try
						{

							// Performance rows: each gives a section's name, my marks, total
							// marks, average marks and topper marks.
							if((per !=null)&&(per.moveToFirst()))
							{
								while(!per.isAfterLast())
								{
									String sectionName = per.getString(per.getColumnIndex("section_name"));

									 String myMarksPer = per.getString(per.getColumnIndex("my_marks"));

									 String totalmarks = per.getString(per.getColumnIndex("total_marks"));

									 String avgMarks = per.getString(per.getColumnIndex("avg_marks"));

									 String toppers_marks= per.getString(per.getColumnIndex("toppers_marks"));
									 // Every row is added to both lists, including rows past the
									 // fifth that get no chart here.
									 mySectionMrksList.add(myMarksPer);
									 mySectionNameList.add(sectionName);

									// Rows 0 to 4 each fill one of five fixed chart blocks; the
									// first block is shown in the layout already, the others are
									// made visible when their row exists.
									if(per.getPosition() == 0)
									{

											TextView section1 = (TextView)v.findViewById(R.id.mSection1TextView);
										section1.setText(sectionName);
										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph1);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=450;
											 bargraph1.getLayoutParams().height=200;
											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.getLayoutParams().width = 320;
											 bargraph1.setTextSize(10);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");

										 // An empty value becomes "0" in the local, so the
										 // all-zero check below also reads 0.
										 if(myMarksPer.isEmpty())
										{
										 myMarksPer="0";
										 // Integer.parseInt is used for this one value, which can
										 // only be "0" here.
										 b1.setValue(Integer.parseInt(myMarksPer));
										}
										 else
										 b1.setValue(Float.parseFloat(myMarksPer));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Total Marks");

										 if(totalmarks.isEmpty())
										{
										 totalmarks="0";
										 b2.setValue(Float.parseFloat(totalmarks));
										}
										 else
										 b2.setValue(Float.parseFloat(totalmarks));

										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Average Marks");

										 if(avgMarks.isEmpty())
										{
										 avgMarks="0";
										 b3.setValue(Float.parseFloat(avgMarks));
										}
										 else
										 b3.setValue(Float.parseFloat(avgMarks));

										 Bar b4 = new Bar();
										 b4.setColor(Color.parseColor("#40ACE3"));
										 b4.setName("Topper Marks");

										 if(toppers_marks.isEmpty())
										{
										 toppers_marks="0";
										 b4.setValue(Float.parseFloat(toppers_marks));
										}
										 else
										 b4.setValue(Float.parseFloat(toppers_marks));

										 secPoints.add(b1);
										 secPoints.add(b2);
										 secPoints.add(b3);
										 secPoints.add(b4);

											 bargraph1.setBars(secPoints);

											 // All four values reading 0 hides the chart;
											 // otherwise it is made visible.
											 if(Float.parseFloat(myMarksPer)==0&&Float.parseFloat(totalmarks)==0&&Float.parseFloat(avgMarks)==0&&Float.parseFloat(toppers_marks)==0)
											 {
												 bargraph1.setVisibility(View.GONE);
											 }
											 else
												 bargraph1.setVisibility(View.VISIBLE);
										 }

										// The second block sits in a layout made visible only when
										// a second row exists.
										if(per.getPosition() == 1)
										{
											LinearLayout layout= (LinearLayout) v.findViewById(R.id.bargraph2_layout);

											layout.setVisibility(View.VISIBLE);

											// The same row's columns are read again into separate
											// locals for this block.
											String sectionName1 = per.getString(per.getColumnIndex("section_name"));

											 String myMarksPer1 = per.getString(per.getColumnIndex("my_marks"));

											 String totalmarks1 = per.getString(per.getColumnIndex("total_marks"));

											 String avgMarks1 = per.getString(per.getColumnIndex("avg_marks"));

											 String toppers_marks1= per.getString(per.getColumnIndex("toppers_marks"));

											 TextView section2 = (TextView)v.findViewById(R.id.mSection2TextView);
											 section2.setText(sectionName1);
											 BarGraph bargraph2 = (BarGraph)v.findViewById(R.id.bargraph2);

											 // At density 1.0 this chart ends up 200 high with
											 // text size 13; at 0.75 only the text size changes.
											 if(density ==1.0)
											 {
												 bargraph2.getLayoutParams().height=400;
												 bargraph2.getLayoutParams().height=200;
												 bargraph2.setTextSize(13);
											 }

											 if(density ==0.75)
											 {

												 bargraph2.setTextSize(11);

											 }

											 ArrayList<Bar> secPoints1 = new ArrayList<Bar>();

											 Bar b11 = new Bar();
											 b11.setColor(Color.parseColor("#40ACE3"));
											 b11.setName("My Marks");
											 if(myMarksPer1.isEmpty())
												{
												 myMarksPer1="0";
												 b11.setValue(Float.parseFloat(myMarksPer1));
												}
											 else
											 b11.setValue(Float.parseFloat(myMarksPer1));

											 Bar b21 = new Bar();
											 b21.setColor(Color.parseColor("#40ACE3"));
											 b21.setName("Total Marks");

											 if(totalmarks1.isEmpty())
												{
												 totalmarks1="0";
												 b21.setValue(Float.parseFloat(totalmarks1));
												}
											 else
											 b21.setValue(Float.parseFloat(totalmarks1));

											 Bar b31 = new Bar();
											 b31.setColor(Color.parseColor("#40ACE3"));
											 b31.setName("Average Marks");

											 if(avgMarks1.isEmpty())
												{
												 avgMarks1="0";
												 b31.setValue(Float.parseFloat(avgMarks1));
												}
											 else
											 b31.setValue(Float.parseFloat(avgMarks1));

											 Bar b41 = new Bar();
											 b41.setColor(Color.parseColor("#40ACE3"));
											 b41.setName("Topper Marks");
											 if(toppers_marks1.isEmpty())
												{
												 toppers_marks1="0";
												 b41.setValue(Float.parseFloat(toppers_marks1));
												}
											 else
											 b41.setValue(Float.parseFloat(toppers_marks1));

											 secPoints1.add(b11);
											 secPoints1.add(b21);
											 secPoints1.add(b31);
											 secPoints1.add(b41);

												 bargraph2.setBars(secPoints1);
												 if(Float.parseFloat(myMarksPer1)==0&&Float.parseFloat(totalmarks1)==0&&Float.parseFloat(avgMarks1)==0&&Float.parseFloat(toppers_marks1)==0)
												 {

													 bargraph2.setVisibility(View.GONE);
												 }
												 else
													 bargraph2.setVisibility(View.VISIBLE);

										}

									// Third section: same four bars as the first block, drawn in
									// the third chart layout.
									if(per.getPosition() == 2)
									{

										LinearLayout layout= (LinearLayout) v.findViewById(R.id.bargraph3_layout);

										layout.setVisibility(View.VISIBLE);

										TextView section1 = (TextView)v.findViewById(R.id.mSection3TextView);
										section1.setText(sectionName);
										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph3);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=450;
											 bargraph1.getLayoutParams().height=200;
											 bargraph1.setTextSize(13);

										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");
										 if(myMarksPer.isEmpty())
											{
											 myMarksPer="0";
											 b1.setValue(Float.parseFloat(myMarksPer));
											}
										 else
										 b1.setValue(Float.parseFloat(myMarksPer));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Total Marks");
										 if(totalmarks.isEmpty())
											{
											 totalmarks="0";
											 b2.setValue(Float.parseFloat(totalmarks));
											}
										 else
										 b2.setValue(Float.parseFloat(totalmarks));

										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Average Marks");
										 if(avgMarks.isEmpty())
											{
											 avgMarks="0";
											 b3.setValue(Float.parseFloat(avgMarks));
											}
										 else
										 b3.setValue(Float.parseFloat(avgMarks));

										 Bar b4 = new Bar();
										 b4.setColor(Color.parseColor("#40ACE3"));
										 b4.setName("Topper Marks");

										 if(toppers_marks.isEmpty())
											{
											 toppers_marks="0";
											 b4.setValue(Float.parseFloat(toppers_marks));
											}
										 else
										 b4.setValue(Float.parseFloat(toppers_marks));

											 secPoints.add(b1);
											 secPoints.add(b2);
											 secPoints.add(b3);
											 secPoints.add(b4);

												 bargraph1.setBars(secPoints);
												 if(Float.parseFloat(myMarksPer)==0&&Float.parseFloat(totalmarks)==0&&Float.parseFloat(avgMarks)==0&&Float.parseFloat(toppers_marks)==0)
												 {
													 bargraph1.setVisibility(View.GONE);
												 }
												 else
													 bargraph1.setVisibility(View.VISIBLE);

									}
									// Fourth section: same four bars, drawn in the fourth chart
									// layout.
									if(per.getPosition() == 3)
									{

										LinearLayout layout= (LinearLayout) v.findViewById(R.id.bargraph4_layout);

										layout.setVisibility(View.VISIBLE);

										TextView section1 = (TextView)v.findViewById(R.id.mSection4TextView);
										section1.setText(sectionName);
										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph4);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=400;
											 bargraph1.getLayoutParams().height=200;

											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");
										 if(myMarksPer.isEmpty())
											{
											 myMarksPer="0";
											 b1.setValue(Float.parseFloat(myMarksPer));
											}
										 else
										 b1.setValue(Float.parseFloat(myMarksPer));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Total Marks");
										 if(totalmarks.isEmpty())
											{
											 totalmarks="0";
											 b2.setValue(Float.parseFloat(totalmarks));
											}
										 else
										 b2.setValue(Float.parseFloat(totalmarks));

										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Average Marks");
										 if(avgMarks.isEmpty())
											{
											 avgMarks="0";
											 b3.setValue(Float.parseFloat(avgMarks));
											}
										 else
										 b3.setValue(Float.parseFloat(avgMarks));

										 Bar b4 = new Bar();

										 b4.setColor(Color.parseColor("#40ACE3"));
										 b4.setName("Topper Marks");

										 if(toppers_marks.isEmpty())
											{
											 toppers_marks="0";
											 b4.setValue(Float.parseFloat(toppers_marks));
											}
										 else
										 b4.setValue(Float.parseFloat(toppers_marks));

											 secPoints.add(b1);
											 secPoints.add(b2);
											 secPoints.add(b3);
											 secPoints.add(b4);

												 bargraph1.setBars(secPoints);
												 if(Float.parseFloat(myMarksPer)==0&&Float.parseFloat(totalmarks)==0&&Float.parseFloat(avgMarks)==0&&Float.parseFloat(toppers_marks)==0)
												 {
													 bargraph1.setVisibility(View.GONE);
												 }
												 else
													 bargraph1.setVisibility(View.VISIBLE);

									}
									// Fifth section: same four bars, drawn in the fifth chart
									// layout; a sixth row has no block.
									if(per.getPosition() == 4)
									{
										LinearLayout layout= (LinearLayout) v.findViewById(R.id.bargraph5_layout);

										layout.setVisibility(View.VISIBLE);

										TextView section1 = (TextView)v.findViewById(R.id.mSection5TextView);
										section1.setText(sectionName);
										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph5);

										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=400;
											 bargraph1.getLayoutParams().height=200;

											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");
										 if(myMarksPer.isEmpty())
											{
											 myMarksPer="0";
											 b1.setValue(Float.parseFloat(myMarksPer));
											}
										 else
											 b1.setValue(Float.parseFloat(myMarksPer));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Total Marks");
										 if(totalmarks.isEmpty())
											{
											 totalmarks="0";
											 b2.setValue(Float.parseFloat(totalmarks));
											}
										 else
										 b2.setValue(Float.parseFloat(totalmarks));

										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Average Marks");
										 if(avgMarks.isEmpty())
											{
											 avgMarks="0";
											 b3.setValue(Float.parseFloat(avgMarks));
											}
										 else
										 b3.setValue(Float.parseFloat(avgMarks));

										 Bar b4 = new Bar();
										 b4.setColor(Color.parseColor("#40ACE3"));
										 b4.setName("Topper Marks");
										 if(toppers_marks.isEmpty())
											{
											 toppers_marks="0";
											 b4.setValue(Float.parseFloat(toppers_marks));
											}
										 else
										 b4.setValue(Float.parseFloat(toppers_marks));

										 secPoints.add(b1);
										 secPoints.add(b2);
										 secPoints.add(b3);
										 secPoints.add(b4);

											 bargraph1.setBars(secPoints);
											 if(Float.parseFloat(myMarksPer)==0&&Float.parseFloat(totalmarks)==0&&Float.parseFloat(avgMarks)==0&&Float.parseFloat(toppers_marks)==0)
											 {
												 bargraph1.setVisibility(View.GONE);
											 }
											 else
												 bargraph1.setVisibility(View.VISIBLE);

									   }

										per.moveToNext();
								}

							}

						}
						finally
						{

							per.close();

						}

					// Same performance query again, this time for the table: one row per section,
					// each value with a trailing .0 removed.
					Cursor pCur;

					if(FragmentUtils.getSdCardState()){
		    			pCur = dbHandlerSD.getSectionPerformance(tID);
		    		}else{
		    			pCur = dbHandler.getSectionPerformance(tID);
		    		}

					// The cursor is closed only after its rows are read, inside this block.
					if((pCur !=null)&&(pCur.moveToFirst()))
					{

							while(!pCur.isAfterLast())

						    {

								LayoutInflater minflater = (LayoutInflater)v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							    LinearLayout per_vi = (LinearLayout)minflater.inflate(R.layout.section_performance_list_item, null);

							    TextView per_name = (TextView)per_vi.findViewById(R.id.performance_name);
							    TextView per_total = (TextView)per_vi.findViewById(R.id.performance_total);
								TextView per_myMarks = (TextView)per_vi.findViewById(R.id.performance_myMarks);
								TextView per_average_marks = (TextView)per_vi.findViewById(R.id.performance_average_marks);
								TextView per_topper_marks = (TextView)per_vi.findViewById(R.id.performance_topper_marks);

							    String p_name = pCur.getString(pCur.getColumnIndex("section_name"));
							    String p_tot = pCur.getString(pCur.getColumnIndex("total_marks"));
							    String p_my_marks = pCur.getString(pCur.getColumnIndex("my_marks"));
							    String p_avg_marks = pCur.getString(pCur.getColumnIndex("avg_marks"));
							    String p_topper_marks = pCur.getString(pCur.getColumnIndex("toppers_marks"));

							    per_name.setText(p_name);

							    // Only a trailing .0 is removed; e.g. 25.0 becomes 25, while 25.05
							    // keeps its text although it contains .0.
							    if(p_tot.contains(".0"))
								  per_total.setText(p_tot.replaceAll("\\.0$", "").trim());
								  else
							    per_total.setText(p_tot);

							    if(p_my_marks.contains(".0"))
									per_myMarks.setText(p_my_marks.replaceAll("\\.0$", "").trim());
									else
								  per_myMarks.setText(p_my_marks);

								  if(p_avg_marks.contains(".0"))
									  per_average_marks.setText(p_avg_marks.replaceAll("\\.0$", "").trim());

								  else
									per_average_marks.setText(p_avg_marks);

								  if(p_topper_marks.contains(".0"))
									  per_topper_marks.setText(p_topper_marks.replaceAll("\\.0$", "").trim());
									else
									per_topper_marks.setText(p_topper_marks);

								l3.addView(per_vi);

								pCur.moveToNext();
							    }
							pCur.close();
					}

					// A third pass over the same performance rows fills the name and marks cells
					// at the head of the comparison table for up to five sections.
					Cursor sp;
					if(FragmentUtils.getSdCardState()){
		    			sp = dbHandlerSD.getSectionPerformance(tID);
		    		}else{
		    			sp = dbHandler.getSectionPerformance(tID);
		    		}

					try
					{
							if((sp !=null)&&(sp.moveToFirst()))
							{
								while(!sp.isAfterLast())

							    {
									 String sp_Name = sp.getString(sp.getColumnIndex("section_name"));
									 String sp_myMarks = sp.getString(sp.getColumnIndex("my_marks"));
									 // Row 0 fills the first column, whose cells are visible in
									 // the layout; later rows also make their cells visible.
									 if(sp.getPosition() == 0)
									 {

										 if(sp_myMarks.equals(""))
										spm1="0";
									else
										 spm1 = 	 sp_myMarks;
										 spn1=sp_Name;
										 TextView s1 = (TextView)v.findViewById(R.id.cName1);
										 // Here m1 to m5 are local TextViews that hide the String
										 // fields of the same names inside these blocks.
										 TextView m1 = (TextView)v.findViewById(R.id.cMarks1);

										 s1.setText(spn1);

										 if(spm1.contains(".0"))
										 m1.setText(spm1.replaceAll("\\.0$", "").trim());
										 else
										 m1.setText(spm1);
									 }

									 if(sp.getPosition() == 1)
									 {

										 if(sp_myMarks.equals(""))
												spm2="0";
											 else
											 spm2 = sp_myMarks;
											 spn2=sp_Name;
											 TextView s2 = (TextView)v.findViewById(R.id.cName2);
											 TextView m2 = (TextView)v.findViewById(R.id.cMarks2);

											 // The second to fifth columns appear only when their
											 // section row exists.
											 s2.setVisibility(View.VISIBLE);
											 m2.setVisibility(View.VISIBLE);

											 s2.setText(spn2);
											 if(spm2.contains(".0"))
											 m2.setText(spm2.replaceAll("\\.0$", "").trim());
											 else
											 m2.setText(spm2);
									 }

									 if(sp.getPosition() == 2)
									 {

										 if(sp_myMarks.equals(""))
												spm3="0";
											 else
											 spm3 = sp_myMarks;
											 spn3=sp_Name;
											 TextView s3 = (TextView)v.findViewById(R.id.cName3);
											 TextView m3 = (TextView)v.findViewById(R.id.cMarks3);

											 s3.setVisibility(View.VISIBLE);
											 m3.setVisibility(View.VISIBLE);

											 s3.setText(spn3);

											 if(spm3.contains(".0"))
											 m3.setText(spm3.replaceAll("\\.0$", "").trim());
											 else
											 m3.setText(spm3);
									 }

									 if(sp.getPosition() == 3)
									 {

										 if(sp_myMarks.equals(""))
												spm4="0";
											 else
											 spm4 = sp_myMarks;
											 spn4=sp_Name;
											 TextView s4 = (TextView)v.findViewById(R.id.cName4);
											 TextView m4 = (TextView)v.findViewById(R.id.cMarks4);

											 s4.setVisibility(View.VISIBLE);
											 m4.setVisibility(View.VISIBLE);

											 s4.setText(spn4);

											 if(spm4.contains(".0"))
											 m4.setText(spm4.replaceAll("\\.0$", "").trim());
											 else
											 m4.setText(spm4);

									 }

									 if(sp.getPosition() == 4)
									 {

										 if(sp_myMarks.equals("")||sp_myMarks.isEmpty())
												spm5="0";
											 else
											 spm5 = sp_myMarks;
											 spn5=sp_Name;
											 TextView s5 = (TextView)v.findViewById(R.id.cName5);
											 TextView m5 = (TextView)v.findViewById(R.id.cMarks5);

											 s5.setVisibility(View.VISIBLE);
											 m5.setVisibility(View.VISIBLE);

											 s5.setText(spn5);

											 if(spm5.contains(".0"))
											 m5.setText(spm5.replaceAll("\\.0$", "").trim());
											 else
											 m5.setText(spm5);

									 }

									sp.moveToNext();
							    }
							}
							else
							{

								// With no performance rows, all five slots get "0" as both marks
								// and name, in the fields only.
								spm1="0";
								  spm2="0";
								  spm3="0";
								  spm4="0";
								  spm5="0";

								  spn1="0";
								  spn2="0";
								  spn3="0";
								  spn4="0";
								  spn5="0";

							}

					}
					finally
					{
						sp.close();
					}

					// Each comparison row is one topper with Section1 to Section5 scores and a
					// name. The Section1 score and the name fill the first column of the table;
					// the passes further down fill the other columns.
					Cursor sc;
					if(FragmentUtils.getSdCardState()){
		    			sc = dbHandlerSD.getSectionComparision(tID);
		    		}else{
		    			sc = dbHandler.getSectionComparision(tID);
		    		}

					try
					{

							if((sc !=null)&&(sc.moveToFirst()))
							{
								while(!sc.isAfterLast())

							    {

									// A trailing .0 is removed from the Section1 value only; the
									// Section2 to Section5 values go into their lists as read.
									String sc_rank = sc.getString(sc.getColumnIndex("Section1"));

									if(sc_rank.contains(".0"))
									{
										sc_rank = sc_rank.replaceAll("\\.0$", "").trim();
									}
									section1List.add(sc_rank);

									// These values are kept in the lists as read; some later
									// parses in the charts do not check for empty, so they must be
									// numeric text.
									section2List.add(sc.getString(sc.getColumnIndex("Section2")));
									section3List.add(sc.getString(sc.getColumnIndex("Section3")));
									section4List.add(sc.getString(sc.getColumnIndex("Section4")));
									section5List.add(sc.getString(sc.getColumnIndex("Section5")));

									// One per row, so after the loop it equals the size of each
									// section list.
									studentNumbers= studentNumbers+1;

									String sc_topper = sc.getString(sc.getColumnIndex("TopperName"));

									toppersNames.add(sc_topper);

									// Rows 0 to 4 fill the five table cells; later rows only add
									// to the lists.
									if(sc.getPosition() == 0)

									{

											if(sc_rank.equals(""))
										sc1="0";

									else
										 sc1 = sc_rank;

										 tn1=sc_topper;
										 // Local r1 and t1 hide the fields of the same names;
										 // these are the comparison table cells, not the overall
										 // tab's cells.
										 TextView r1 = (TextView)v.findViewById(R.id.cRank11);
										 TextView t1 = (TextView)v.findViewById(R.id.cTopper1);

										 r1.setVisibility(View.VISIBLE);
										 t1.setVisibility(View.VISIBLE);

										 t1.setText(tn1);
										 r1.setText(sc1);
										 System.out.println(sc1);

									}

									else if(sc.getPosition() == 1)
									{
										 if(sc_rank.equals(""))
											sc2="0";
										 else
										 sc2 = sc_rank;
										 tn2=sc_topper;

										 TextView r2 = (TextView)v.findViewById(R.id.cRank21);
										 TextView t2 = (TextView)v.findViewById(R.id.cTopper2);

										 r2.setVisibility(View.VISIBLE);

										 t2.setVisibility(View.VISIBLE);

										 t2.setText(tn2);

										 r2.setText(sc2);
										 System.out.println(sc2);

									}

									else if(sc.getPosition() == 2)
									{

										 if(sc_rank.equals(""))
										 sc3="0";

									else
										 sc3 = sc_rank;
										 tn3=sc_topper;
										 TextView r3 = (TextView)v.findViewById(R.id.cRank31);
										 TextView t3 = (TextView)v.findViewById(R.id.cTopper3);

										 r3.setVisibility(View.VISIBLE);

										 t3.setVisibility(View.VISIBLE);
										 t3.setText(tn3);
										 r3.setText(sc3);
										 System.out.println(sc3);

									}

									else if(sc.getPosition() == 3)
									{

										 if(sc_rank.equals(""))
										sc4="0";
									else
										 sc4 = sc_rank;
										 tn4=sc_topper;
										 TextView r4 = (TextView)v.findViewById(R.id.cRank41);
										 TextView t4 = (TextView)v.findViewById(R.id.cTopper4);

										 r4.setVisibility(View.VISIBLE);

										 t4.setVisibility(View.VISIBLE);
										 t4.setText(tn4);
										 r4.setText(sc4);
										 System.out.println(sc4);

									}

									else if(sc.getPosition() == 4)

									{

										 if(sc_rank.equals(""))
											 sc5="0";
									else
										 sc5 = sc_rank;
										 tn5=sc_topper;
										 TextView r5 = (TextView)v.findViewById(R.id.cRank51);
										 TextView t5 = (TextView)v.findViewById(R.id.cTopper5);

										 r5.setVisibility(View.VISIBLE);

										 t5.setVisibility(View.VISIBLE);
										 t5.setText(tn5);
										 r5.setText(sc5);
										 System.out.println(sc5);

									}

									sc.moveToNext();
							    }

								}

							else
							{

							  // With no comparison rows, the score and name fields are set to "0";
							  // no cell is touched.
							  sc1="0";
							  sc2="0";
							  sc3="0";
							  sc4="0";
							  sc5="0";
							  tn1="0";
							  tn2="0";
							  tn3="0";
							  tn4="0";
							  tn5="0";

							}

								// One comparison chart per section, up to five: my section marks
								// against the first five toppers' scores for that section. count
								// indexes mySectionMrksList, and section list count+1 supplies the
								// topper values.
								for(int count=0;count<mySectionMrksList.size();count++)
								{
									if(count==0)
									{

										TextView section1 = (TextView)v.findViewById(R.id.mSection6TextView);
										section1.setText(mySectionNameList.get(count));
										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph6);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=400;
											 bargraph1.getLayoutParams().height=200;
											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");

										 if(mySectionMrksList.get(count).isEmpty())
										 b1.setValue(Float.parseFloat("0"));
										 else
										 b1.setValue(Float.parseFloat(mySectionMrksList.get(count)));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Rank-1");
										 // Each section list has studentNumbers entries, so Rank-k
										 // is read only when at least k rows exist; e.g. with 3
										 // rows, Rank-4 and Rank-5 are 0.
										 if(section1List.size()==0)
										 {

												b2.setValue(0);
										 }
										 else if(studentNumbers>=1)
										 {
											 // An empty score is charted as 0; any other value is
											 // parsed as a float.
											 if(section1List.get(0).equals(""))
												 b2.setValue(0);
											 else
											 b2.setValue(Float.parseFloat(section1List.get(0)));
										 }
										 else
										 {
											 b2.setValue(0);

										 }

										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Rank-2");
										 if(section1List.size()==0)
										 {

												b3.setValue(0);
										 }
										 else if(studentNumbers>=2)
										 {
											 if(section1List.get(1).equalsIgnoreCase(""))
												 b3.setValue(0);
											 else
										 b3.setValue(Float.parseFloat(section1List.get(1)));
										 }
										 else
										 {
											 b3.setValue(0);

										 }

										 Bar b4 = new Bar();
										 b4.setColor(Color.parseColor("#40ACE3"));

										 b4.setName("Rank-3");
										 if(section1List.size()==0)
										 {

												b4.setValue(0);
										 }
										 else if(studentNumbers>=3)
										 {
											 if(section1List.get(2).equalsIgnoreCase(""))
												 b4.setValue(0);
											 else
										 b4.setValue(Float.parseFloat(section1List.get(2)));
										 }
										 else
										 {
											 b4.setValue(0);

										 }

										 Bar b5 = new Bar();
										 b5.setColor(Color.parseColor("#40ACE3"));
										 b5.setName("Rank-4");
										 if(section1List.size()==0)
										 {

												b5.setValue(0);
										 }
										 else if(studentNumbers>=4)
										 {
											 if(section1List.get(3).equalsIgnoreCase(""))
												 b5.setValue(0);
											 else
										 b5.setValue(Float.parseFloat(section1List.get(3)));
										 }
										 else
										 {
											 b5.setValue(0);

										 }
										 Bar b6 = new Bar();
										 b6.setColor(Color.parseColor("#40ACE3"));
										 b6.setName("Rank-5");
										 if(section1List.size()==0)
										 {

												b6.setValue(0);
										 }
										 else if(studentNumbers>=5)
										 {
											 if(section1List.get(4).equalsIgnoreCase(""))
												 b6.setValue(0);
											 else
										 b6.setValue(Float.parseFloat(section1List.get(4)));
										 }
										 else
										 {
											 b6.setValue(0);

										 }

										 secPoints.add(b1);
										 secPoints.add(b2);
										 secPoints.add(b3);
										 secPoints.add(b4);
										 secPoints.add(b5);
										 secPoints.add(b6);

										 bargraph1.setBars(secPoints);

											 // The chart is made visible when at least one topper
											 // row exists; otherwise it keeps its layout
											 // visibility.
											 if(section1List!=null&&section1List.size()>0)
												 {
													 bargraph1.setVisibility(View.VISIBLE);
													 }

									}

									// Second section: its layout is made visible, and the topper
									// values come from section2List.
									if(count==1)
									{
										 LinearLayout layout= (LinearLayout)v. findViewById(R.id.bargraph7_layout);

										layout.setVisibility(View.VISIBLE);

										TextView section1 = (TextView)v.findViewById(R.id.mSection7TextView);
										section1.setText(mySectionNameList.get(count));

										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph7);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=450;
											 bargraph1.getLayoutParams().height=200;
											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");

										 if(mySectionMrksList.get(count).isEmpty())
										 b1.setValue(Float.parseFloat("0"));

										 else
										 b1.setValue(Float.parseFloat(mySectionMrksList.get(count)));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Rank-1");
										 if(section2List.size()==0)
										 {

												b2.setValue(0);
										 }
										 else if(studentNumbers>=1)
										 {
										 // For this rank the value is parsed without an empty
										 // check, so a blank Section2 score must not occur here.
										 b2.setValue(Float.parseFloat(section2List.get(0)));
										 }
										 else
											{
												 b2.setValue(0);
											}
										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Rank-2");

										 if(section2List.size()==0)
										 {

												b3.setValue(0);
										 }
										 else if(studentNumbers>=2)
										 {
										 b3.setValue(Float.parseFloat(section2List.get(1)));
										 }
										 else
										 {
											 b3.setValue(0);

										 }

										 Bar b4 = new Bar();
										 b4.setColor(Color.parseColor("#40ACE3"));

										 b4.setName("Rank-3");
										 if(section2List.size()==0)
										 {

												b4.setValue(0.0f);
										 }
										 else if(studentNumbers>=3)
										 {
											 if(section2List.get(2).equalsIgnoreCase(""))
												 b4.setValue(0.0f);
											 else
											 b4.setValue(Float.parseFloat(section2List.get(2)));
										 }
										 else
										 {
											 b4.setValue(0);

										 }

										 Bar b5 = new Bar();
										 b5.setColor(Color.parseColor("#40ACE3"));

										 b5.setName("Rank-4");

										 if(section2List.size()==0)
										 {

												b5.setValue(0.0f);
										 }
										 else if(studentNumbers>=4)
										 {
											 if(section2List.get(3).equalsIgnoreCase(""))
												 b5.setValue(0);
											 else
											 b5.setValue(Float.parseFloat(section2List.get(3)));
										 }
										 else
										 {
											 b5.setValue(0);

										 }

										 Bar b6 = new Bar();
										 b6.setColor(Color.parseColor("#40ACE3"));
										 b6.setName("Rank-5");

										 if(section2List.size()==0)
										 {

												b6.setValue(0.0f);
										 }
										 else if(studentNumbers>=5)
										 {
											 if(section2List.get(4).equalsIgnoreCase(""))
												 b6.setValue(0);
											 else
											 b6.setValue(Float.parseFloat(section2List.get(4)));

										 }
										 else
										 {
											 b6.setValue(0);

										 }

										 secPoints.add(b1);
										 secPoints.add(b2);
										 secPoints.add(b3);
										 secPoints.add(b4);
										 secPoints.add(b5);
										 secPoints.add(b6);

										 bargraph1.setBars(secPoints);
											 if(section2List!=null&&section2List.size()>0)
												 {
													 bargraph1.setVisibility(View.VISIBLE);
													 }
									}
									// Third section: its layout is made visible, and the topper
									// values come from section3List.
									if(count==2)
									{
										 LinearLayout layout= (LinearLayout)v. findViewById(R.id.bargraph8_layout);

										layout.setVisibility(View.VISIBLE);

										TextView section1 = (TextView)v.findViewById(R.id.mSection8TextView);
										section1.setText(mySectionNameList.get(count));
										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph8);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=400;
											 bargraph1.getLayoutParams().height=200;
											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");
										 if(mySectionMrksList.get(count).isEmpty())
										 b1.setValue(Float.parseFloat("0"));
										 else
										 b1.setValue(Float.parseFloat(mySectionMrksList.get(count)));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Rank-1");
										 if(section3List.size()==0)
										 {

												b2.setValue(0);
										 }
										 else if(studentNumbers>=1)
										 {
										 b2.setValue(Float.parseFloat(section3List.get(0)));
										 }
										 else
										 {
											 b2.setValue(0);

										 }
										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Rank-2");

										 if(section3List.size()==0)
										 {

												b3.setValue(0);
										 }
										 else if(studentNumbers>=2)
										 {
										 b3.setValue(Float.parseFloat(section3List.get(1)));
										 }
										 else
										 {
											 b3.setValue(0);

										 }

										 Bar b4 = new Bar();
										 b4.setColor(Color.parseColor("#40ACE3"));

										 b4.setName("Rank-3");
										 if(section3List.size()==0)
										 {

												b4.setValue(0);
										 }
										 else if(studentNumbers>=3)
										 {
											 if(section3List.get(2).equalsIgnoreCase(""))
												 b4.setValue(0);
											 else
											 b4.setValue(Float.parseFloat(section3List.get(2)));

										 }
										 else
										 {
											 b4.setValue(0);

										 }

										 Bar b5 = new Bar();
										 b5.setColor(Color.parseColor("#40ACE3"));
										 b5.setName("Rank-4");
										 if(section3List.size()==0)
										 {

												b5.setValue(0);
										 }
										 else if(studentNumbers>=4)
										 {
											 if(section3List.get(3).equalsIgnoreCase(""))
												 b5.setValue(0);
											 else
											 b5.setValue(Float.parseFloat(section3List.get(3)));
										 }
										 else
										 {
											 b5.setValue(0);

										 }

										 Bar b6 = new Bar();
										 b6.setColor(Color.parseColor("#40ACE3"));
										 b6.setName("Rank-5");
										 if(section3List.size()==0)
										 {

												b6.setValue(0);
										 }
										 else if(studentNumbers>=5)
										 {
											 if(section3List.get(4).equalsIgnoreCase(""))
												 b6.setValue(0);
											 else
										 b6.setValue(Float.parseFloat(section3List.get(4)));
										 }
										 else
										 {
											 b6.setValue(0);

										 }

										 secPoints.add(b1);
										 secPoints.add(b2);
										 secPoints.add(b3);
										 secPoints.add(b4);
										 secPoints.add(b5);
										 secPoints.add(b6);

											 bargraph1.setBars(secPoints);
											 if(section3List!=null&&section3List.size()>0)
												 {
													 bargraph1.setVisibility(View.VISIBLE);
													 }
									}
									// Fourth section: its layout is made visible, and the topper
									// values come from section4List.
									if(count==3)
									{
										 LinearLayout layout= (LinearLayout)v. findViewById(R.id.bargraph9_layout);

										layout.setVisibility(View.VISIBLE);
										TextView section1 = (TextView)v.findViewById(R.id.mSection9TextView);

										section1.setText(mySectionNameList.get(count));
										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph9);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=400;
											 bargraph1.getLayoutParams().height=200;
											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");
										 if(mySectionMrksList.get(count).isEmpty())
										 b1.setValue(Float.parseFloat("0"));
										 else
										 b1.setValue(Float.parseFloat(mySectionMrksList.get(count)));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Rank-1");
										 if(section4List.size()==0)
										 {

												b2.setValue(0);
										 }
										 else if(studentNumbers>=1)
										 {
										 b2.setValue(Float.parseFloat(section4List.get(0)));
										 }
										 else
										 {
											 b2.setValue(0);

										 }
										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Rank-2");

										 if(section4List.size()==0)
										 {

												b3.setValue(0);
										 }
										 else if(studentNumbers>=2)
										 {
											 if(section4List.get(1).equalsIgnoreCase(""))
												 b3.setValue(0);
											 else
										 b3.setValue(Float.parseFloat(section4List.get(1)));
										 }
										 else
										 {
											 b3.setValue(0);

										 }

										 Bar b4 = new Bar();

										 b4.setColor(Color.parseColor("#40ACE3"));

										 b4.setName("Rank-3");

										 if(section4List.size()==0)
										 {

												b4.setValue(0);
										 }
										 else if(studentNumbers>=3)
										 {
											 if(section4List.get(2).equalsIgnoreCase(""))
												 b4.setValue(0);
											 else
										 b4.setValue(Float.parseFloat(section4List.get(2)));
										 }
										 else
										 {
											 b4.setValue(0);

										 }

										 Bar b5 = new Bar();

										 b5.setColor(Color.parseColor("#40ACE3"));

										 b5.setName("Rank-4");

										 if(section4List.size()==0)
										 {

												b5.setValue(0);
										 }
										 else if(studentNumbers>=4)
										 {
											 if(section4List.get(3).equalsIgnoreCase(""))
												 b5.setValue(0);
											 else
										 b5.setValue(Float.parseFloat(section4List.get(3)));
										 }
										 else
										 {
											 b5.setValue(0);

										 }

										 Bar b6 = new Bar();

										 b6.setColor(Color.parseColor("#40ACE3"));

										 b6.setName("Rank-5");

										 if(section4List.size()==0)
										 {

												b6.setValue(0);
										 }
										 else if(studentNumbers>=5)
										 {
											 if(section4List.get(4).equalsIgnoreCase(""))
												 b6.setValue(0);
											 else
										 b6.setValue(Float.parseFloat(section4List.get(4)));
										 }
										 else
										 {
											 b6.setValue(0);

										 }

										 secPoints.add(b1);
										 secPoints.add(b2);
										 secPoints.add(b3);
										 secPoints.add(b4);
										 secPoints.add(b5);
										 secPoints.add(b6);

										 bargraph1.setBars(secPoints);
										 if(section4List!=null&&section4List.size()>0)
										 {
											 bargraph1.setVisibility(View.VISIBLE);
											 }
									}
									// Fifth section: its layout is made visible, and the topper
									// values come from section5List.
									if(count==4)
									{
										LinearLayout layout= (LinearLayout)v. findViewById(R.id.bargraph10_layout);

										layout.setVisibility(View.VISIBLE);

										TextView section1 = (TextView)v.findViewById(R.id.mSection10TextView);
										section1.setText(mySectionNameList.get(count));

										BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.bargraph10);
										if(density ==1.0)
										 {
											bargraph1.getLayoutParams().width=400;
											 bargraph1.getLayoutParams().height=200;
											 bargraph1.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 bargraph1.setTextSize(11);
										 }

										 ArrayList<Bar> secPoints = new ArrayList<Bar>();

										 Bar b1 = new Bar();
										 b1.setColor(Color.parseColor("#40ACE3"));
										 b1.setName("My Marks");
										 if(mySectionMrksList.get(count).isEmpty())
										 b1.setValue(Float.parseFloat("0"));
										 else
										 b1.setValue(Float.parseFloat(mySectionMrksList.get(count)));

										 Bar b2 = new Bar();
										 b2.setColor(Color.parseColor("#40ACE3"));
										 b2.setName("Rank-1");

										 if(section5List.size()==0)
										 {

												b2.setValue(0);
										 }
										 else if(studentNumbers>=1)
										 {
										 b2.setValue(Float.parseFloat(section5List.get(0)));
										 }
										 else
										 {
											 b2.setValue(0);

										 }
										 Bar b3 = new Bar();
										 b3.setColor(Color.parseColor("#40ACE3"));
										 b3.setName("Rank-2");

										 if(section5List.size()==0)
										 {

												b3.setValue(0);
										 }
										 else if(studentNumbers>=2)
										 {
											 if(section5List.get(1).equalsIgnoreCase(""))
												 b3.setValue(0);
											 else
										 b3.setValue(Float.parseFloat(section5List.get(1)));
										 }
										 else
										 {
											 b3.setValue(0);

										 }

										 Bar b4 = new Bar();
										 b4.setColor(Color.parseColor("#40ACE3"));

										 b4.setName("Rank-3");

										 if(section5List.size()==0)
										 {

												b4.setValue(0);
										 }
										 else if(studentNumbers>=3)
										 {
											 if(section5List.get(2).equalsIgnoreCase(""))
												 b4.setValue(0);
											 else
										 b4.setValue(Float.parseFloat(section5List.get(2)));
										 }
										 else
										 {
											 b4.setValue(0);

										 }

										 Bar b5 = new Bar();
										 b5.setColor(Color.parseColor("#40ACE3"));

										 b5.setName("Rank-4");

										 if(section5List.size()==0)
										 {

												b5.setValue(0);
										 }
										 else if(studentNumbers>=4)
										 {
											 if(section5List.get(3).equalsIgnoreCase(""))
												 b5.setValue(0);
											 else
										 b5.setValue(Float.parseFloat(section5List.get(3)));
										 }
										 else
										 {
											 b5.setValue(0);

										 }

										 Bar b6 = new Bar();
										 b6.setColor(Color.parseColor("#40ACE3"));

										 b6.setName("Rank-5");

										 if(section5List.size()==0)
										 {

												b6.setValue(0);
										 }
										 else if(studentNumbers>=5)
										 {
											 if(section5List.get(4).equalsIgnoreCase(""))
												 b6.setValue(0);
											 else
										 b6.setValue(Float.parseFloat(section5List.get(4)));
										 }
										 else
										 {
											 b6.setValue(0);

										 }

										 secPoints.add(b1);
										 secPoints.add(b2);
										 secPoints.add(b3);
										 secPoints.add(b4);
										 secPoints.add(b5);
										 secPoints.add(b6);

										 bargraph1.setBars(secPoints);
										 System.err.println("mySectionSize+++++++++++++++++"+mySectionMrksList.size());

										 if(section5List!=null&&section5List.size()>0)
										 {
											 bargraph1.setVisibility(View.VISIBLE);
											 }

									}
								}
					}
					finally
					{
						sc.close();
					}

					// Second pass over the comparison rows: with at least two sections, each
					// topper row's Section2 score, .0 removed, goes to the second column of the
					// table. sc1 to sc5 are reused and overwritten.
					Cursor sca;
					if(FragmentUtils.getSdCardState()){
		    			sca = dbHandlerSD.getSectionComparision(tID);
		    		}else{
		    			sca = dbHandler.getSectionComparision(tID);
		    		}

					try
					{
							if((sca !=null)&&(sca.moveToFirst()))
							{
								while(!sca.isAfterLast())

							    {
									// Checked inside the loop, so with one section the rows are
									// stepped through without filling any cell.
									if((mySectionNameList.size()>1))
									{
										String sc_rank = sca.getString(sca.getColumnIndex("Section2"));

										if(sc_rank.contains(".0"))
										{
											sc_rank = sc_rank.replaceAll("\\.0$", "").trim();
										}
										// Row positions 0 to 4 map to the five rank rows of this
										// column; the separate ifs test each position once.
										if(sca.getPosition() == 0)

										{

											 sc1 = sc_rank;

											 TextView r1 = (TextView)v.findViewById(R.id.cRank12);
											 r1.setVisibility(View.VISIBLE);

											 r1.setText(sc1);

										}
										 if(sca.getPosition() == 1)
										{

											sc2 = sc_rank;

											 TextView r2 = (TextView)v.findViewById(R.id.cRank22);
											 r2.setVisibility(View.VISIBLE);

											 r2.setText(sc2);

										}

										 if(sca.getPosition() == 2)
										{

											sc3 = sc_rank;

											 TextView r3 = (TextView)v.findViewById(R.id.cRank32);
											 r3.setVisibility(View.VISIBLE);

											 r3.setText(sc3);

										}

										 if(sca.getPosition() == 3)

										{

												sc4 = sc_rank;

												 TextView r4 = (TextView)v.findViewById(R.id.cRank42);
												 r4.setVisibility(View.VISIBLE);

												 r4.setText(sc4);
										}

										 if(sca.getPosition() == 4)

										{

											sc5 = sc_rank;

											 TextView r5 = (TextView)v.findViewById(R.id.cRank52);
											 r5.setVisibility(View.VISIBLE);

											 r5.setText(sc5);

										}

									}

									sca.moveToNext();
							    }
							}

						else
						{

						  // These zeros land only in the fields; no cell is touched.
						  sc1="0";
						  sc2="0";
						  sc3="0";
						  sc4="0";
						  sc5="0";

						}
					}
					finally
					{
						sca.close();
					}

					// Third pass, the same as the second but for Section3, when at least three
					// sections exist, filling the third column.
					Cursor scb;
					if(FragmentUtils.getSdCardState()){
		    			scb = dbHandlerSD.getSectionComparision(tID);
		    		}else{
		    			scb = dbHandler.getSectionComparision(tID);
		    		}

					try
					{
							if((scb !=null)&&(scb.moveToFirst()))
							{
								while(!scb.isAfterLast())

							    {

									// With two sections or fewer, this pass fills nothing.
									if((mySectionNameList.size()>2))
									{
										String sc_rank = scb.getString(scb.getColumnIndex("Section3"));
										if(sc_rank.contains(".0"))
										{
											sc_rank = sc_rank.replaceAll("\\.0$", "").trim();
										}
										if(scb.getPosition() == 0)

										{

											sc1 = sc_rank;
											 TextView r1 = (TextView)v.findViewById(R.id.cRank13);
											 r1.setVisibility(View.VISIBLE);

											 r1.setText(sc1);

										}
										 if(scb.getPosition() == 1)
										{

											sc2 = sc_rank;

											 TextView r2 = (TextView)v.findViewById(R.id.cRank23);
											 r2.setVisibility(View.VISIBLE);

											 r2.setText(sc2);

										}

										 if(scb.getPosition() == 2)
										{
											sc3 = sc_rank;

											 TextView r3 = (TextView)v.findViewById(R.id.cRank33);
											 r3.setVisibility(View.VISIBLE);

											 r3.setText(sc3);

										}

										 if(scb.getPosition() == 3)

										{

														sc4 = sc_rank;

												 TextView r4 = (TextView)v.findViewById(R.id.cRank43);
												 r4.setVisibility(View.VISIBLE);

												 r4.setText(sc4);

										}

										 if(scb.getPosition() == 4)

										{

												sc5 = sc_rank;

												 TextView r5 = (TextView)v.findViewById(R.id.cRank53);
												 r5.setVisibility(View.VISIBLE);

												 r5.setText(sc5);

										}

									}

									scb.moveToNext();
							    }
							}

						else
						{

						  sc1="0";
						  sc2="0";
						  sc3="0";
						  sc4="0";
						  sc5="0";

						}
					}
					finally
					{
						scb.close();
					}

					// Fourth pass, for Section4, when at least four sections exist, filling the
					// fourth column.
					Cursor scc;
					if(FragmentUtils.getSdCardState()){
		    			scc = dbHandlerSD.getSectionComparision(tID);
		    		}else{
		    			scc = dbHandler.getSectionComparision(tID);
		    		}

					try
					{
							if((scc !=null)&&(scc.moveToFirst()))
							{
								while(!scc.isAfterLast())

							    {

									// With three sections or fewer, this pass fills nothing.
									if((mySectionNameList.size()>3))
									{
										String sc_rank = scc.getString(scc.getColumnIndex("Section4"));
										if(sc_rank.contains(".0"))
										{
											sc_rank = sc_rank.replaceAll("\\.0$", "").trim();
										}
										if(scc.getPosition() == 0)

										{

												sc1 = sc_rank;

											 TextView r1 = (TextView)v.findViewById(R.id.cRank14);
											 r1.setVisibility(View.VISIBLE);

											 r1.setText(sc1);

										}
										 if(scc.getPosition() == 1)
										{

											 sc2 = sc_rank;

											 TextView r2 = (TextView)v.findViewById(R.id.cRank24);
											 r2.setVisibility(View.VISIBLE);

											 r2.setText(sc2);

										}

										 if(scc.getPosition() == 2)
										{
											 sc3 = sc_rank;

											 TextView r3 = (TextView)v.findViewById(R.id.cRank34);
											 r3.setVisibility(View.VISIBLE);

											 r3.setText(sc3);

										}

										 if(scc.getPosition() == 3)

										{

													sc4 = sc_rank;

											 TextView r4 = (TextView)v.findViewById(R.id.cRank44);
											 r4.setVisibility(View.VISIBLE);

											 r4.setText(sc4);

										}

										 if(scc.getPosition() == 4)

										{

											 sc5 = sc_rank;

											 TextView r5 = (TextView)v.findViewById(R.id.cRank54);
											 r5.setVisibility(View.VISIBLE);

											 r5.setText(sc5);

										}

									}

									scc.moveToNext();
							    }
							}

						else
						{

						  sc1="0";
						  sc2="0";
						  sc3="0";
						  sc4="0";
						  sc5="0";

						}
					}
					finally
					{
						scc.close();
					}

					// Fifth pass, for Section5, when at least five sections exist, filling the
					// fifth column.
					Cursor scd;
					if(FragmentUtils.getSdCardState()){
		    			scd = dbHandlerSD.getSectionComparision(tID);
		    		}else{
		    			scd = dbHandler.getSectionComparision(tID);
		    		}

					try
					{
							if((scd !=null)&&(scd.moveToFirst()))
							{
								while(!scd.isAfterLast())

							    {

									// With four sections or fewer, this pass fills nothing.
									if((mySectionNameList.size()>4))
									{
										String sc_rank = scd.getString(scd.getColumnIndex("Section5"));
										if(sc_rank.contains(".0"))
										{
											sc_rank = sc_rank.replaceAll("\\.0$", "").trim();
										}
										if(scd.getPosition() == 0)

										{

												 sc1 = sc_rank;

											 TextView r1 = (TextView)v.findViewById(R.id.cRank15);
											 r1.setVisibility(View.VISIBLE);

											 r1.setText(sc1);

										}
										 if(scd.getPosition() == 1)
										{

											 sc2	 = sc_rank;

											 TextView r2 = (TextView)v.findViewById(R.id.cRank25);
											 r2.setVisibility(View.VISIBLE);

											 r2.setText(sc2);

										}

										 if(scd.getPosition() == 2)
										{

											 sc3 = sc_rank;

											 TextView r3 = (TextView)v.findViewById(R.id.cRank35);
											 r3.setVisibility(View.VISIBLE);

											 r3.setText(sc3);

										}

										 if(scd.getPosition() == 3)

										{

											 sc4 = sc_rank;

											 TextView r4 = (TextView)v.findViewById(R.id.cRank45);
											 r4.setVisibility(View.VISIBLE);

											 r4.setText(sc4);

										}

										 if(scd.getPosition() == 4)

										{
												sc5 = sc_rank;

											 TextView r5 = (TextView)v.findViewById(R.id.cRank55);
											 r5.setVisibility(View.VISIBLE);

											 r5.setText(sc5);

										}

									}

									scd.moveToNext();
							    }
							}

						else
						{

						  sc1="0";
						  sc2="0";
						  sc3="0";
						  sc4="0";
						  sc5="0";

						}
					}
					finally
					{
						scd.close();
					}

					break;

				case 2:
							// The chapter-wise tab only inflates its layout; no data is filled in
							// from code.
							v= inflater.inflate(R.layout.chapter_wise_offline, container, false);

							break;

				case 3:

					// Question tab: a grid of question numbers and a detail area with text,
					// images, four options with markers, and the explanation.
					v= inflater.inflate(R.layout.question_wise, container, false);
					// The grid's listener is set before the adapter exists; populateList sets the
					// adapter once the questions are parsed.
					mQuestionView = (GridView) v. findViewById(R.id.question_wise_status_gridView);
					// Tapping a cell swaps statuses: the previous question's cell goes from 2 to 3
					// and the tapped cell from 3 to 2, then the tapped question is loaded.
					mQuestionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {

							// The tapped position is the index into quesGridviewList and
							// mQuestionsList.
							mNextQuestionCount = arg2;

							// mCurrentQuestionCount still names the previous question here. On the
							// first tap no cell has status 2, since populateList starts every cell
							// at 3.
							if(quesGridviewList[mCurrentQuestionCount].getStatus() == 2){

								quesGridviewList[mCurrentQuestionCount].setStatus(3);

								mAdapter.notifyDataSetChanged();

							}

							// From here on the current index is the tapped one.
							mCurrentQuestionCount = mNextQuestionCount;

							// A tapped cell still at status 3 is given status 2; a cell at any
							// other status keeps it.
							if(quesGridviewList[mCurrentQuestionCount].getStatus() == 3){

								quesGridviewList[mCurrentQuestionCount].setStatus(2);

								mAdapter.notifyDataSetChanged();

							}

							// Loads the tapped question. The next call loads it a second time when
							// aBuffer parses as a JSON object.
							loadQuestion(mQuesContentLayout);
							// This call sets the current index to mNextQuestionCount again, which
							// already equals it.
							moveToNextQuestionFromCurrentResponseMethod();

						}
					});

					// The option views below are kept in arrays so loadOptions can move them back
					// into the option rows for each question.
					mQuesContentLayout = (LinearLayout) v.findViewById(R.id.question_content_layout);
					mExplainationContentLayout = (LinearLayout) v.findViewById(R.id.explanation_layout);

					//--- initialize image views

					correctImgs[0] = (ImageView) v.findViewById(R.id.correct_img1);
					correctImgs[1] = (ImageView) v.findViewById(R.id.correct_img2);
					correctImgs[2] = (ImageView) v.findViewById(R.id.correct_img3);
					correctImgs[3] = (ImageView) v.findViewById(R.id.correct_img4);

					yourAnsImgs[0] = (ImageView) v.findViewById(R.id.your_ans_img1);
					yourAnsImgs[1] = (ImageView) v.findViewById(R.id.your_ans_img2);
					yourAnsImgs[2] = (ImageView) v.findViewById(R.id.your_ans_img3);
					yourAnsImgs[3] = (ImageView) v.findViewById(R.id.your_ans_img4);

					// A fresh array of four text views per view creation, in option order.
					mOptionTexts = new TextView[4];

					mOptionTexts[0] = (TextView) v.findViewById(R.id.option_1_text);
					mOptionTexts[1] = (TextView) v.findViewById(R.id.option_2_text);
					mOptionTexts[2] = (TextView) v.findViewById(R.id.option_3_text);
					mOptionTexts[3] = (TextView) v.findViewById(R.id.option_4_text);

					// Number labels of the four options, re-added by loadOptions.
					choiceNumTexts[0] = (TextView) v.findViewById(R.id.choice_no1_text) ;
					choiceNumTexts[1] = (TextView) v.findViewById(R.id.choice_no2_text) ;
					choiceNumTexts[2] = (TextView) v.findViewById(R.id.choice_no3_text) ;
					choiceNumTexts[3] = (TextView) v.findViewById(R.id.choice_no4_text) ;

					// The JSON is parsed first; getSubjectWise then filters, builds the grid and
					// loads the question at the current index.
					loadTotalQuestionsList();
					// Because mCurrentQuestionCount survives view recreation, it must still be
					// within the list this call produces.
					getSubjectWise();

					break;

				case 4:

					// Difficulty tab: marks by easy, medium and hard level, and five-topper
					// comparisons per level.
					v= inflater.inflate(R.layout.difficulty_wise, container, false);

					// Test id read again from the intent for the difficulty queries.
					String t_id =getActivity().getIntent().getStringExtra("testid");

					// The table cells are looked up before the query and filled after it.
					TextView dMarks1  = (TextView)v.findViewById(R.id.dMarks1);
					TextView dMarks2  = (TextView)v.findViewById(R.id.dMarks2);
					TextView dMarks3  = (TextView)v.findViewById(R.id.dMarks3);

					TextView dTotal1  = (TextView)v.findViewById(R.id.dTotal1);
					TextView dTotal2  = (TextView)v.findViewById(R.id.dTotal2);
					TextView dTotal3  = (TextView)v.findViewById(R.id.dTotal3);

					TextView dAvg1  = (TextView)v.findViewById(R.id.dAvg1);
					TextView dAvg2  = (TextView)v.findViewById(R.id.dAvg2);
					TextView dAvg3  = (TextView)v.findViewById(R.id.dAvg3);

					TextView dTopper1  = (TextView)v.findViewById(R.id.dTopper1);
					TextView dTopper2  = (TextView)v.findViewById(R.id.dTopper2);
					TextView dTopper3  = (TextView)v.findViewById(R.id.dTopper3);

					// These three cells show my marks for each level again, next to the topper
					// rows.
					TextView dMyEasy  = (TextView)v.findViewById(R.id.dMarks11);
					TextView dMyMedium  = (TextView)v.findViewById(R.id.dMarks21);
					TextView dMyHard  = (TextView)v.findViewById(R.id.dMarks31);

					// Difficulty values come from the handler chosen by the card state.
					Cursor diff ;

					if(FragmentUtils.getSdCardState()){
		    			diff= dbHandlerSD.getDifficulty(t_id);

		    			System.err.println("********************TEST ID With Sd="+t_id);
		    		}else{
		    			diff= dbHandler.getDifficulty(t_id);
		    			System.err.println("********************TEST ID Without Sd="+t_id);
		    		}

					try{

							// An empty or null cursor goes to the else branch, which sets every
							// value to "0".
							if((diff !=null)&&(diff.moveToFirst()))
							{
								System.err.println("********************True");

								// If several rows come back, each overwrites the fields, so the
								// last row's values are used.
								while(!diff.isAfterLast())

								{

									myEasy 		= diff.getString(diff.getColumnIndex("mymarksEasy"));
									// A trailing .0 is dropped for display, e.g. 12.0 becomes 12;
									// 12.05 contains .0 but keeps its text.
									if(myEasy.contains(".0"))
									{
										myEasy = myEasy.replaceAll("\\.0$", "").trim();

										System.err.println("MyEasy="+myEasy);

									}

									totalEasy= diff.getString(diff.getColumnIndex("totalmarksEasy"));
									if(totalEasy.contains(".0"))
									{
										totalEasy = totalEasy.replaceAll("\\.0$", "").trim();
									}

									avgEasy=diff.getString(diff.getColumnIndex("avgmarksEasy"));

									if(avgEasy.contains(".0"))
									{
										avgEasy = avgEasy.replaceAll("\\.0$", "").trim();
									}

									topperEasy=diff.getString(diff.getColumnIndex("toppersmarksEasy"));

									if(topperEasy.contains(".0"))
									{
										topperEasy = topperEasy.replaceAll("\\.0$", "").trim();
									}

									myMedium 	= diff.getString(diff.getColumnIndex("mymarksMedium"));

									if(myMedium.contains(".0"))
									{
										myMedium = myMedium.replaceAll("\\.0$", "").trim();
									}

									totalMedium = diff.getString(diff.getColumnIndex("totalmarksMedium"));

									if(totalMedium.contains(".0"))
									{
										totalMedium = totalMedium.replaceAll("\\.0$", "").trim();
									}

									avgMedium=diff.getString(diff.getColumnIndex("avgmarksMedium"));

									if(avgMedium.contains(".0"))
									{
										avgMedium = avgMedium.replaceAll("\\.0$", "").trim();
									}

									topperMedium=diff.getString(diff.getColumnIndex("toppersmarksMedium"));

									if(topperMedium.contains(".0"))
									{
										topperMedium = topperMedium.replaceAll("\\.0$", "").trim();
									}

									myHard 		= diff.getString(diff.getColumnIndex("mymarksHard"));

									if(myHard.contains(".0"))
									{
										myHard = myHard.replaceAll("\\.0$", "").trim();
									}

									totalHard	= diff.getString(diff.getColumnIndex("totalmarksHard"));

									if(totalHard.contains(".0"))
									{
										totalHard = totalHard.replaceAll("\\.0$", "").trim();
									}

									avgHard =diff.getString(diff.getColumnIndex("avgmarksHard"));
									if(avgHard.contains(".0"))
									{
										avgHard = avgHard.replaceAll("\\.0$", "").trim();
									}

									topperHard = diff.getString(diff.getColumnIndex("toppersmarksHard"));

									if(topperHard.contains(".0"))
									{
										topperHard = topperHard.replaceAll("\\.0$", "").trim();
									}

									diff.moveToNext();
								}
							}

							else

							{
								// With no rows, all twelve values become "0", so every chart and
								// cell below still has text to parse.
								System.err.println("********************False");

								 myEasy="0";
								 myMedium="0";
								 myHard="0";
								 totalEasy="0";
								 totalMedium="0";
								 totalHard="0";
								 avgEasy="0";
								 avgMedium="0";
								 avgHard="0";
								 topperEasy="0";
								 topperMedium="0";
								 topperHard="0";

							}

						// Easy, medium and hard each get a chart of my, total, average and topper
						// marks, one graph per level.
						BarGraph dbargraph1 = (BarGraph)v.findViewById(R.id.dbargraph1);
						if(density ==1.0)
						{
							dbargraph1.getLayoutParams().width=400;
							dbargraph1.getLayoutParams().height=200;
							dbargraph1.setTextSize(13);

						}
						if(density ==0.75)
						{
							dbargraph1.setTextSize(11);

						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));

						b1.setName("My Marks");

						// An empty value is charted as 0; other text must parse as a float.
						if(myEasy.isEmpty())
						{
						b1.setValue(Float.parseFloat("0"));

						}
						else
							b1.setValue(Float.parseFloat(myEasy));

							Bar b2 = new Bar();
							b2.setColor(Color.parseColor("#40ACE3"));
							b2.setName("Total Marks");

							if(totalEasy.isEmpty())
							{
								b2.setValue(Float.parseFloat("0"));

							}
							else
								b2.setValue(Float.parseFloat(totalEasy));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));

						b3.setName("Avg Marks");
						if(avgEasy.isEmpty())
						{
							b3.setValue(Float.parseFloat("0"));
						}
						else
							b3.setValue(Float.parseFloat(avgEasy));

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Toppers Marks");

						if(topperEasy.isEmpty())
						{
							b4.setValue(Float.parseFloat("0"));
						}
						else
							b4.setValue(Float.parseFloat(topperEasy));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);

						dbargraph1.setBars(secPoints);

						// Medium level: the same four bars from the medium values.
						BarGraph dbargraph2 = (BarGraph)v.findViewById(R.id.dbargraph2);
						if(density ==1.0)
						{
							dbargraph2.getLayoutParams().width=400;
							dbargraph2.getLayoutParams().height=200;
							dbargraph2.setTextSize(13);

						}
						if(density ==0.75)
						{
							dbargraph2.setTextSize(11);

						}
						ArrayList<Bar> secPoints1 = new ArrayList<Bar>();

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));

						b5.setName("My Marks");

						if(myMedium.isEmpty())
						{
						b5.setValue(Float.parseFloat("0"));
						}
						else
							b5.setValue(Float.parseFloat(myMedium));

						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));
						b6.setName("Total Marks");

						if(totalMedium.isEmpty())
						{
							b6.setValue(Float.parseFloat("0"));
						}
						else
							b6.setValue(Float.parseFloat(totalMedium));

						Bar b7 = new Bar();
						b7.setColor(Color.parseColor("#40ACE3"));
						b7.setName("Avg Marks");
						if(avgMedium.isEmpty())
						{
							b7.setValue(Float.parseFloat("0"));
						}
						else
							b7.setValue(Float.parseFloat(avgMedium));

						Bar b8 = new Bar();

						b8.setColor(Color.parseColor("#40ACE3"));
						b8.setName("Toppers Marks");
						if(topperMedium.isEmpty())
						{
							b8.setValue(Float.parseFloat("0"));
						}
						else
							b8.setValue(Float.parseFloat(topperMedium));

						secPoints1.add(b5);
						secPoints1.add(b6);
						secPoints1.add(b7);
						secPoints1.add(b8);

						dbargraph2.setBars(secPoints1);

						// Hard level: the same four bars from the hard values.
						BarGraph dbargraph3 = (BarGraph)v.findViewById(R.id.dbargraph3);
						if(density ==1.0)
						{
							dbargraph3.getLayoutParams().width=400;
							dbargraph3.getLayoutParams().height=200;
							dbargraph3.setTextSize(13);

						}
						if(density ==0.75)
						{
							dbargraph3.setTextSize(11);

						}
						ArrayList<Bar> secPoints2 = new ArrayList<Bar>();

						Bar b9 = new Bar();
						b9.setColor(Color.parseColor("#40ACE3"));
						b9.setName("My Marks");

						if(myHard.isEmpty())
						{
						b9.setValue(Float.parseFloat("0"));
						}
						else
							b9.setValue(Float.parseFloat(myHard));

						Bar b10 = new Bar();
						b10.setColor(Color.parseColor("#40ACE3"));
						b10.setName("Total Marks");

						if(totalHard.isEmpty())
						{
						b10.setValue(Float.parseFloat("0"));
						}

						else
							b10.setValue(Float.parseFloat(totalHard));

						Bar b11 = new Bar();
						b11.setColor(Color.parseColor("#40ACE3"));

						b11.setName("Avg Marks");

						if(avgHard.isEmpty())
						{
						b11.setValue(Float.parseFloat("0"));
						}
						else
							b11.setValue(Float.parseFloat(avgHard));

						Bar b12 = new Bar();

						b12.setColor(Color.parseColor("#40ACE3"));
						b12.setName("Toppers Marks");

						if(topperHard.isEmpty())
						{
						b12.setValue(Float.parseFloat("0"));
						}
						else
							b12.setValue(Float.parseFloat(topperHard));

						secPoints2.add(b9);
						secPoints2.add(b10);
						secPoints2.add(b11);
						secPoints2.add(b12);

						dbargraph3.setBars(secPoints2);

					}
					finally{
						diff.close();
					}

					// The table cells are filled after the charts, from the same fields.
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

					// The my-marks cells beside the topper rows show the same three values as the
					// dMarks cells.
					dMyEasy.setText(myEasy);
					dMyMedium.setText(myMedium);
					dMyHard.setText(myHard);

					// Topper rows: rows 0 to 4 fill the easy score cells and the topper names. The
					// same query runs twice more below for the medium and hard scores.
					Cursor eTopper;

					if(FragmentUtils.getSdCardState()){
		    			eTopper= dbHandlerSD.getDifficultyTopper(t_id);
		    		}else{
		    			eTopper= dbHandler.getDifficultyTopper(t_id);
		    		}

					try
					{
							if((eTopper !=null)&&(eTopper.moveToFirst()))
							{
								while(!eTopper.isAfterLast())

							    {

									String tName = eTopper.getString(eTopper.getColumnIndex("userName"));

									String tEasy = eTopper.getString(eTopper.getColumnIndex("easyScore"));
									if(tEasy.contains(".0"))
									{
										tEasy =tEasy.replaceAll("\\.0$", "").trim();
									}
									// Each position fills one rank row and makes its score cell
									// visible; the name cell is only given text.
									if(eTopper.getPosition() == 0)

									{

												e1 = tEasy;

										 TextView top1 = (TextView)v.findViewById(R.id.dRank11);
										 top1.setVisibility(View.VISIBLE);

										 top1.setText(e1);

										 TextView tname1 = (TextView)v.findViewById(R.id.dTopper11);

										 tname1.setText(tName);

									}
									 if(eTopper.getPosition() == 1)

									{
										 	e2 = tEasy;

										 TextView top2 = (TextView)v.findViewById(R.id.dRank21);
										 top2.setVisibility(View.VISIBLE);

										 top2.setText(e2);

										 TextView tname2 = (TextView)v.findViewById(R.id.dTopper21);

										 tname2.setText(tName);

									}

									 if(eTopper.getPosition() == 2)

									{
										 	e3 = tEasy;

										 TextView top3 = (TextView)v.findViewById(R.id.dRank31);
										 top3.setVisibility(View.VISIBLE);

										 top3.setText(e3);

										 TextView tname3 = (TextView)v.findViewById(R.id.dTopper31);

										 tname3.setText(tName);

									}

									 if(eTopper.getPosition() == 3)

									{
												e4 = tEasy;

										 TextView top4 = (TextView)v.findViewById(R.id.dRank41);
										 top4.setVisibility(View.VISIBLE);

										 top4.setText(e4);

										 TextView tname4 = (TextView)v.findViewById(R.id.dTopper41);

										 tname4.setText(tName);

									}
									 if(eTopper.getPosition() == 4)

									{

												e5 = tEasy;

											 TextView top5 = (TextView)v.findViewById(R.id.dRank51);
											 top5.setVisibility(View.VISIBLE);

											 top5.setText(e5);

											 TextView tname5 = (TextView)v.findViewById(R.id.dTopper51);

											 tname5.setText(tName);

									}

									eTopper.moveToNext();
							    }
						}

					else
					{

					  // With no rows, all five slots become 0. With fewer than five rows, the
					  // missing slots keep their earlier values, "0" on first use since they are
					  // fields.
					  e1="0";
					  e2="0";
					  e3="0";
					  e4="0";
					  e5="0";

					}

						// The chart compares my easy marks with the first five toppers' easy
						// scores.
						String tMyEasy = myEasy;

						BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.dbargraph4);
						if(density ==1.0)
						{
							bargraph1.getLayoutParams().width=400;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);

						}
						if(density ==0.75)
						{
							bargraph1.setTextSize(11);

						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));

						b1.setName("My Marks");

						// An empty value is charted as 0; otherwise the text must parse as a
						// float.
						if(tMyEasy.isEmpty())
						{
						b1.setValue(Float.parseFloat("0"));

						}
						else
							b1.setValue(Float.parseFloat(tMyEasy));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");

						if(e1.isEmpty())
						{
							b2.setValue(Float.parseFloat("0"));
						}
						else
						b2.setValue(Float.parseFloat(e1));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));

						b3.setName("Rank-2");

						if(e2.isEmpty())
						{
							b3.setValue(Float.parseFloat("0"));
						}

						else
						b3.setValue(Float.parseFloat(e2));

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");

						if(e3.isEmpty())
						{
							b4.setValue(Float.parseFloat("0"));
						}
						else
						b4.setValue(Float.parseFloat(e3));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");

						if(e4.isEmpty())
						{
							b5.setValue(Float.parseFloat("0"));
						}

						else
						b5.setValue(Float.parseFloat(e4));

						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));

						b6.setName("Rank-5");

						if(e5.isEmpty())
						{
							b6.setValue(Float.parseFloat("0"));
						}

						else
						b6.setValue(Float.parseFloat(e5));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);

						bargraph1.setBars(secPoints);

						}

						finally
							{
								eTopper.close();
							}

					// Second pass over the same topper rows, for mediumScore; only the score cells
					// are filled, not the names.
					Cursor mTopper;

					if(FragmentUtils.getSdCardState()){
		    			mTopper = dbHandlerSD.getDifficultyTopper(t_id);
		    		}else{
		    			mTopper = dbHandler.getDifficultyTopper(t_id);
		    		}

					try
					{
						if((mTopper !=null)&&(mTopper.moveToFirst()))
						{
							while(!mTopper.isAfterLast())

						    {

							String tMedium = mTopper.getString(mTopper.getColumnIndex("mediumScore"));

							if(tMedium.contains(".0"))
							{
								tMedium =tMedium.replaceAll("\\.0$", "").trim();
							}
							if(mTopper.getPosition() == 0)

							{

										// The this. prefix names the String fields m1 to m5 that
										// the chart below reads.
										this.m1 = tMedium;

								 TextView mtop1 = (TextView)v.findViewById(R.id.dRank12);
								 mtop1.setVisibility(View.VISIBLE);

								 mtop1.setText(this.m1);

							}
							 if(mTopper.getPosition() == 1)

							{
								 	this.m2 = tMedium;

								 TextView mtop2 = (TextView)v.findViewById(R.id.dRank22);
								 mtop2.setVisibility(View.VISIBLE);

								 mtop2.setText(this.m2);

							}

							 if(mTopper.getPosition() == 2)

							{
								 	this.m3 = tMedium;

								 TextView mtop3 = (TextView)v.findViewById(R.id.dRank32);
								 mtop3.setVisibility(View.VISIBLE);

								 mtop3.setText(this.m3);

							}

							 if(mTopper.getPosition() == 3)

							{
								 	this.m4 = tMedium;

								 TextView mtop4 = (TextView)v.findViewById(R.id.dRank42);
								 mtop4.setVisibility(View.VISIBLE);

								 mtop4.setText(this.m4);

							}
							 if(mTopper.getPosition() == 4)

							{
										this.m5 = tMedium;
										 TextView mtop5 = (TextView)v.findViewById(R.id.dRank52);
										 mtop5.setVisibility(View.VISIBLE);

										 mtop5.setText(this.m5);

							}

							mTopper.moveToNext();
					    }
				}

			else
			{

			  // With no rows, the five medium slots become "0".
			  this.m1="0";
			  this.m2="0";
			  this.m3="0";
			  this.m4="0";
			  this.m5="0";

			}
						// The chart compares my medium marks with the first five toppers' medium
						// scores.
						String tMyMedium = myMedium;

						BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.dbargraph5);
						if(density ==1.0)
						{
							bargraph1.getLayoutParams().width=400;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);

						}
						if(density ==0.75)
						{
							bargraph1.setTextSize(11);

						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));

						b1.setName("My Marks");

						if(tMyMedium.isEmpty())
						{
						b1.setValue(Float.parseFloat("0"));

						}
						else
							b1.setValue(Float.parseFloat(tMyMedium));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");

						if(m1.isEmpty())
						{
							b2.setValue(Float.parseFloat("0"));
						}
						else
						b2.setValue(Float.parseFloat(m1));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));

						b3.setName("Rank-2");

						if(m2.isEmpty())
						{
							b3.setValue(Float.parseFloat("0"));
						}

						else
						b3.setValue(Float.parseFloat(m2));

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");

						if(m3.isEmpty())
						{
							b4.setValue(Float.parseFloat("0"));
						}
						else
						b4.setValue(Float.parseFloat(m3));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");

						if(m4.isEmpty())
						{
							b5.setValue(Float.parseFloat("0"));
						}

						else
						b5.setValue(Float.parseFloat(m4));

						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));

						b6.setName("Rank-5");

						if(m5.isEmpty())
						{
							b6.setValue(Float.parseFloat("0"));
						}

						else
						b6.setValue(Float.parseFloat(m5));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);

						bargraph1.setBars(secPoints);

						}
						finally{
						mTopper.close();
						}

					// Third pass over the same topper rows, for hardScore; again only the score
					// cells are filled.
					Cursor hTopper;

					if(FragmentUtils.getSdCardState()){
		    			hTopper = dbHandlerSD.getDifficultyTopper(t_id);
		    		}else{
		    			hTopper = dbHandler.getDifficultyTopper(t_id);
		    		}

					try
					{
						if((hTopper !=null)&&(hTopper.moveToFirst()))
						{
							while(!hTopper.isAfterLast())

						    {

							String tHard = hTopper.getString(hTopper.getColumnIndex("hardScore"));

							if(tHard.contains(".0"))
							{
								tHard =tHard.replaceAll("\\.0$", "").trim();
							}
							// Each position fills one hard rank cell and makes it visible.
							if(hTopper.getPosition() == 0)

							{

										this.h1 = tHard;

								 TextView htop1 = (TextView)v.findViewById(R.id.dRank13);
								 htop1.setVisibility(View.VISIBLE);

								 htop1.setText(this.h1);

							}
							 if(hTopper.getPosition() == 1)

							{
								 	this.h2 = tHard;

								 TextView htop2 = (TextView)v.findViewById(R.id.dRank23);
								 htop2.setVisibility(View.VISIBLE);

								 htop2.setText(this.h2);

							}

							 if(hTopper.getPosition() == 2)

							{
								 	this.h3 = tHard;
								 TextView htop3 = (TextView)v.findViewById(R.id.dRank33);
								 htop3.setVisibility(View.VISIBLE);

								 htop3.setText(this.h3);

							}

							 if(hTopper.getPosition() == 3)

							{
								 	this.h4 = tHard;

								 TextView htop4 = (TextView)v.findViewById(R.id.dRank43);
								 htop4.setVisibility(View.VISIBLE);

								 htop4.setText(this.h4);

							}
							 if(hTopper.getPosition() == 4)

							{
										this.h5 = tHard;
										 TextView htop5 = (TextView)v.findViewById(R.id.dRank53);
										 htop5.setVisibility(View.VISIBLE);

										 htop5.setText(this.h5);

							}

							hTopper.moveToNext();
					    }
				}

			else
			{

			  // With no rows, the five hard slots become "0".
			  this.h1="0";
			  this.h2="0";
			  this.h3="0";
			  this.h4="0";
			  this.h5="0";

			}
						// The chart compares my hard marks with the first five toppers' hard
						// scores.
						String tMyHard = myHard;

						BarGraph bargraph1 = (BarGraph)v.findViewById(R.id.dbargraph6);
						if(density ==1.0)
						{
							bargraph1.getLayoutParams().width=400;
							bargraph1.getLayoutParams().height=200;
							bargraph1.setTextSize(13);

						}
						if(density ==0.75)
						{
							bargraph1.setTextSize(11);

						}
						ArrayList<Bar> secPoints = new ArrayList<Bar>();

						Bar b1 = new Bar();
						b1.setColor(Color.parseColor("#40ACE3"));

						b1.setName("My Marks");

						if(tMyHard.isEmpty())
						{
						b1.setValue(Float.parseFloat("0"));

						}
						else
							b1.setValue(Float.parseFloat(tMyHard));

						Bar b2 = new Bar();
						b2.setColor(Color.parseColor("#40ACE3"));
						b2.setName("Rank-1");

						if(h1.isEmpty())
						{
							b2.setValue(Float.parseFloat("0"));
						}
						else
						b2.setValue(Float.parseFloat(h1));

						Bar b3 = new Bar();
						b3.setColor(Color.parseColor("#40ACE3"));

						b3.setName("Rank-2");

						if(h2.isEmpty())
						{
							b3.setValue(Float.parseFloat("0"));
						}

						else
						b3.setValue(Float.parseFloat(h2));

						Bar b4 = new Bar();
						b4.setColor(Color.parseColor("#40ACE3"));
						b4.setName("Rank-3");

						if(h3.isEmpty())
						{
							b4.setValue(Float.parseFloat("0"));
						}
						else
						b4.setValue(Float.parseFloat(h3));

						Bar b5 = new Bar();
						b5.setColor(Color.parseColor("#40ACE3"));
						b5.setName("Rank-4");

						if(h4.isEmpty())
						{
							b5.setValue(Float.parseFloat("0"));
						}

						else
						b5.setValue(Float.parseFloat(h4));

						Bar b6 = new Bar();
						b6.setColor(Color.parseColor("#40ACE3"));

						b6.setName("Rank-5");

						if(h5.isEmpty())
						{
							b6.setValue(Float.parseFloat("0"));
						}

						else
						b6.setValue(Float.parseFloat(h5));

						secPoints.add(b1);
						secPoints.add(b2);
						secPoints.add(b3);
						secPoints.add(b4);
						secPoints.add(b5);
						secPoints.add(b6);

						bargraph1.setBars(secPoints);

						}

						finally{
						hTopper.close();
						}

					break;

				case 5:
					// Marking-wise tab: negative marks by level for the user, and per-topper
					// negative marks for up to five toppers.
					v= inflater.inflate(R.layout.marking_wise, container, false);

					String n_TestId =getActivity().getIntent().getStringExtra("testid");

					System.err.println("NEGATIVE WISE : TestID"+n_TestId);

					System.err.println("NEGATIVE WISE : CARD State "+FragmentUtils.getSdCardState());

					// The negative marking row for this test comes from the handler chosen by the
					// card state.
					Cursor nCur;

					if(FragmentUtils.getSdCardState()){
		    			nCur = dbHandlerSD.getNegativeMarking(n_TestId);
		    						System.err.println("NEGATIVE WISE : Cursor Count: "+nCur.getCount());

		    		}else{
		    			nCur = dbHandler.getNegativeMarking(n_TestId);
		    		}

					try
					{
						// Rows are read only when the cursor holds at least one.
						if(nCur.getCount() > 0)
						{
							if((nCur !=null)&&(nCur.moveToFirst()))
							{
								while(!nCur.isAfterLast())
								{
									// Each value has a trailing .0 removed, e.g. 2.0 becomes 2.
									nEasyMarks = nCur.getString(nCur.getColumnIndex("negativeEasy"));

									if(nEasyMarks.contains(".0"))
									{
										nEasyMarks =nEasyMarks.replaceAll("\\.0$", "").trim();
									}

									nMediumMarks = nCur.getString(nCur.getColumnIndex("negativeMedium"));

									if(nMediumMarks.contains(".0"))
									{
										nMediumMarks =nMediumMarks.replaceAll("\\.0$", "").trim();
									}
									nHardMarks = nCur.getString(nCur.getColumnIndex("negativeHard"));

									if(nHardMarks.contains(".0"))
									{
										nHardMarks =nHardMarks.replaceAll("\\.0$", "").trim();
									}

									// Only the first row is drawn; later rows just overwrite
									// nEasyMarks, nMediumMarks and nHardMarks.
									if(nCur.getPosition() == 0)

									{

												// ne, nm and nh keep the first row's values for the
												// bars and cells below.
												this.ne=nEasyMarks;
											this.nm=nMediumMarks;
											this.nh=nHardMarks;

											// Both graphs are found here; density changes the size
											// of the first only.
											BarGraph nbargraph1 = (BarGraph)v.findViewById(R.id.nbargraph1);
											BarGraph barGraphMy = (BarGraph)v.findViewById(R.id.nbargraph21);
												if(density ==1.0)
												 {
													nbargraph1.getLayoutParams().width=250;
													 nbargraph1.getLayoutParams().height=200;
													 nbargraph1.setTextSize(13);
												 }

												 if(density ==0.75)
												 {
													 nbargraph1.setTextSize(11);
												 }
											 ArrayList<Bar> secPoints = new ArrayList<Bar>();

											 Bar b1 = new Bar();
											 b1.setColor(Color.parseColor("#40ACE3"));
											 b1.setName("Easy");

											 if(ne.isEmpty())
											 b1.setValue(Float.parseFloat("0"));

											 else
											 b1.setValue(Float.parseFloat(ne));

											 Bar b2 = new Bar();
											 b2.setColor(Color.parseColor("#40ACE3"));
											 b2.setName("Medium");

											 if(nm.isEmpty())
											 b2.setValue(Float.parseFloat("0"));

											 else
												 b2.setValue(Float.parseFloat(nm));

											 Bar b3 = new Bar();
											 b3.setColor(Color.parseColor("#40ACE3"));
											 b3.setName("Hard");

											 if(nh.isEmpty())
											 b3.setValue(Float.parseFloat("0"));

											 else
												 b3.setValue(Float.parseFloat(nh));

											 secPoints.add(b1);
											 secPoints.add(b2);
											 secPoints.add(b3);

											 nbargraph1.setBars(secPoints);
											 // The same three bars go to both graphs, so
											 // nbargraph21 shows what nbargraph1 shows.
											 barGraphMy.setBars(secPoints);

											 TextView nMyEasy  = (TextView)v.findViewById(R.id.nMarks11);
											 nMyEasy.setText(ne);

											 TextView nMyMedium  = (TextView)v.findViewById(R.id.nMarks21);
											 nMyMedium.setText(nm);

											 TextView nMyHard  = (TextView)v.findViewById(R.id.nMarks31);
											 nMyHard.setText(nh);

											 // Only nbargraph1 is hidden, and only when all three
											 // values read "0" after the .0 strip; e.g. 0.0
											 // becomes 0 and counts.
											 if(nEasyMarks.equals("0")&&nMediumMarks.equals("0")&&nHardMarks.equals("0"))
											 {
												 nbargraph1.setVisibility(View.GONE);
											 }
											 else
											 {
												 nbargraph1.setVisibility(View.VISIBLE);
											 }
									}

									nCur.moveToNext();
								}
							}

						}
					}
					finally
					{
						nCur.close();
					}

					// Topper rows: each of the first five gets its name and three score cells, and
					// its own three-bar graph, made visible here.
					Cursor nCur1;

					if(FragmentUtils.getSdCardState()){
		    			nCur1 = dbHandlerSD.getNegativeMarkingTopper(n_TestId);
		    			System.err.println("SD CURSOR COUNT "+nCur1.getCount());

		    		}else{
		    			nCur1 = dbHandler.getNegativeMarkingTopper(n_TestId);
		    			System.err.println("CURSOR COUNT "+nCur1.getCount());

		    		}

						try
						{
							if((nCur1 !=null)&&(nCur1.moveToFirst()))

							{
								while(!nCur1.isAfterLast())
								{
									// The name and three scores are read first, and each score has
									// a trailing .0 removed.
									String nTopperName = nCur1.getString(nCur1.getColumnIndex("nTopperName"));
										String nTopperEasy = nCur1.getString(nCur1.getColumnIndex("nTopperEasy"));

										if(nTopperEasy.contains(".0"))
										{
											nTopperEasy =nTopperEasy.replaceAll("\\.0$", "").trim();
										}

										String nTopperMedium = nCur1.getString(nCur1.getColumnIndex("nTopperMedium"));

										if(nTopperMedium.contains(".0"))
										{
											nTopperMedium =nTopperMedium.replaceAll("\\.0$", "").trim();
										}
										String nTopperHard = nCur1.getString(nCur1.getColumnIndex("nTopperHard"));

										if(nTopperHard.contains(".0"))
										{
											nTopperHard =nTopperHard.replaceAll("\\.0$", "").trim();
										}

										System.out.println("#######---------TopperName:"+nTopperName);
										System.out.println("#######---------TopperEasy:"+nTopperEasy);
										System.out.println("#######---------nTopperMedium:"+nTopperMedium);
										System.out.println("#######---------nTopperHard:"+nTopperHard);

									// Row 0 fills the first topper's name and cells, and graph
									// nbargraph22 with its easy, medium and hard bars.
									if(nCur1.getPosition() == 0)

									{

												this.n1 =nTopperName;
											this.tne1 = nTopperEasy;
											this.tnm1 = nTopperMedium;
											this.tnh1 = nTopperHard;

											TextView nTopper1 = (TextView) v.findViewById(R.id.nTopper11);

						 				    TextView nTopperEasy1 = (TextView) v.findViewById(R.id.nRank11);

						 				    TextView nTopperMedium1= (TextView) v.findViewById(R.id.nRank12);

						 				   TextView nTopperHard1= (TextView) v.findViewById(R.id.nRank13);

							 				   nTopperEasy1.setVisibility(View.VISIBLE);
							 				   nTopperMedium1.setVisibility(View.VISIBLE);
							 				   nTopperHard1.setVisibility(View.VISIBLE);

							 				nTopper1.setText(this.n1);
							 				nTopperEasy1.setText(this.tne1);
							 				nTopperMedium1.setText(this.tnm1);
							 				nTopperHard1.setText(this.tnh1);

							 				// Each topper's graph is hidden in the layout until
							 				// its row exists; with three rows only the first three
							 				// graphs appear.
							 				BarGraph barGraph1 = (BarGraph) v.findViewById(R.id.nbargraph22);
							 				barGraph1.setVisibility(View.VISIBLE);

							 				 Bar bt1 = new Bar();
											 bt1.setColor(Color.parseColor("#40ACE3"));
											 bt1.setName("Rank1 Easy");

											 if(tne1.isEmpty())
											{
											 bt1.setValue(0);
											}
											 else
											 bt1.setValue(Float.parseFloat(tne1));

											 Bar bt2 = new Bar();
											 bt2.setColor(Color.parseColor("#40ACE3"));
											 bt2.setName("Rank1 Medium");

											 if(tnm1.isEmpty())
											{
											 bt2.setValue(0);
											}
											 else
											 bt2.setValue(Float.parseFloat(tnm1));

											 Bar bt3 = new Bar();
											 bt3.setColor(Color.parseColor("#40ACE3"));
											 bt3.setName("Rank1 Hard");

											 if(tnh1.isEmpty())
											{
											 bt3.setValue(0);
											}
											 else
											 bt3.setValue(Float.parseFloat(tnh1));

											 ArrayList<Bar> arrayList1 = new ArrayList<Bar>();

											 arrayList1.add(bt1);
											 arrayList1.add(bt2);
											 arrayList1.add(bt3);

											 barGraph1.setBars(arrayList1);

												if(density ==1.0)
												 {

													 barGraph1.setTextSize(13);
												 }

												 if(density ==0.75)
												 {
													 barGraph1.setTextSize(11);
												 }

						 				    }

									// Rows 1 to 4 repeat this for the second to fifth toppers,
									// each with its own cells and graph.
									if(nCur1.getPosition() == 1)

									{
												this.n2 = nTopperName;
											this.tne2 =nTopperEasy;
											this.tnm2 =nTopperMedium;
											this.tnh2 =nTopperHard;
						 				TextView nTopper2 = (TextView) v.findViewById(R.id.nTopper21);

						 				    TextView nTopperEasy2 = (TextView) v.findViewById(R.id.nRank21);

						 				    TextView nTopperMedium2= (TextView) v.findViewById(R.id.nRank22);

						 				   TextView nTopperHard2= (TextView) v.findViewById(R.id.nRank23);
							 				   nTopperEasy2.setVisibility(View.VISIBLE);
							 				   nTopperMedium2.setVisibility(View.VISIBLE);
							 				   nTopperHard2.setVisibility(View.VISIBLE);
							 				nTopper2.setText(this.n2);
							 				nTopperEasy2.setText(this.tne2);
							 				nTopperMedium2.setText(this.tnm2);
							 				nTopperHard2.setText(this.tnh2);

											 Bar btt1 = new Bar();
											 btt1.setColor(Color.parseColor("#40ACE3"));

											 btt1.setName("Rank2 Easy");

											 if(tne2.isEmpty())
											{
											 btt1.setValue(0);
											}
											 else
											 btt1.setValue(Float.parseFloat(tne2));

											 Bar btt2 = new Bar();
											 btt2.setColor(Color.parseColor("#40ACE3"));

											 btt2.setName("Rank2 Medium");

											 if(tnm2.isEmpty())
											{
											 btt2.setValue(0);
											}
											 else
											 btt2.setValue(Float.parseFloat(tnm2));

											 Bar btt3 = new Bar();
											 btt3.setColor(Color.parseColor("#40ACE3"));

											 btt3.setName("Rank2 Hard");

											 if(tnh2.isEmpty())
												{
												 btt3.setValue(0);
												}
											 else
											 btt3.setValue(Float.parseFloat(tnh2));

											 BarGraph barGraph2 = (BarGraph)v.findViewById(R.id.nbargraph23);
											 barGraph2.setVisibility(View.VISIBLE);

											 ArrayList<Bar> arrayList2 = new ArrayList<Bar>();

											 arrayList2.add(btt1);
											 arrayList2.add(btt2);
											 arrayList2.add(btt3);
											 barGraph2.setBars(arrayList2);
											 if(density ==1.0)
											 {

												 barGraph2.setTextSize(13);
											 }

											 if(density ==0.75)
											 {
												 barGraph2.setTextSize(11);
											 }

											 }

									if(nCur1.getPosition() == 2)

									{
												this.n3 = nTopperName;
											this.tne3 = nTopperEasy;
											this.tnm3 = nTopperMedium;
											this.tnh3 = nTopperHard;

											TextView nTopper3 = (TextView) v.findViewById(R.id.nTopper31);

						 				    TextView nTopperEasy3 = (TextView) v.findViewById(R.id.nRank31);

						 				    TextView nTopperMedium3= (TextView) v.findViewById(R.id.nRank32);

						 				   TextView nTopperHard3= (TextView) v.findViewById(R.id.nRank33);
							 				   nTopperEasy3.setVisibility(View.VISIBLE);
							 				   nTopperMedium3.setVisibility(View.VISIBLE);
							 				   nTopperHard3.setVisibility(View.VISIBLE);
							 				nTopper3.setText(this.n3);
							 				nTopperEasy3.setText(this.tne3);
							 				nTopperMedium3.setText(this.tnm3);
							 				nTopperHard3.setText(this.tnh3);

										 Bar bttt1 = new Bar();
										 bttt1.setColor(Color.parseColor("#40ACE3"));

										 bttt1.setName("Rank3 Easy");

										 if(tne3.isEmpty())
										{
										 bttt1.setValue(0);
										}
										 else
										 bttt1.setValue(Float.parseFloat(tne3));

										 Bar bttt2 = new Bar();
										 bttt2.setColor(Color.parseColor("#40ACE3"));

										 bttt2.setName("Rank3 Medium");

										 if(tnm3.isEmpty())
											{
											 bttt2.setValue(0);
											}
										 else
										 bttt2.setValue(Float.parseFloat(tnm3));

										 Bar bttt3 = new Bar();
										 bttt3.setColor(Color.parseColor("#40ACE3"));

										 bttt3.setName("Rank3 Hard");

										 if(tnh3.isEmpty())
											{
											 bttt3.setValue(0);
											}
										 else
										 bttt3.setValue(Float.parseFloat(tnh3));

										 BarGraph barGraph3 = (BarGraph)v.findViewById(R.id.nbargraph24);
										 barGraph3.setVisibility(View.VISIBLE);

										 ArrayList<Bar> arrayList3 = new ArrayList<Bar>();

										 arrayList3.add(bttt1);
										 arrayList3.add(bttt2);
										 arrayList3.add(bttt3);
										 barGraph3.setBars(arrayList3);

										 if(density ==1.0)
										 {

											 barGraph3.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 barGraph3.setTextSize(11);
										 }

											 }

									if(nCur1.getPosition() == 3)

									{
												this.n4 = nTopperName;
											this.tne4 =nTopperEasy;
											this.tnm4 =nTopperMedium;
											this.tnh4 =nTopperHard;
											TextView nTopper4 = (TextView) v.findViewById(R.id.nTopper41);

						 				    TextView nTopperEasy4 = (TextView) v.findViewById(R.id.nRank41);

						 				    TextView nTopperMedium4= (TextView) v.findViewById(R.id.nRank42);

						 				   TextView nTopperHard4= (TextView) v.findViewById(R.id.nRank43);
							 				   nTopperEasy4.setVisibility(View.VISIBLE);
							 				   nTopperMedium4.setVisibility(View.VISIBLE);
							 				   nTopperHard4.setVisibility(View.VISIBLE);
							 				nTopper4.setText(this.n4);
							 				nTopperEasy4.setText(this.tne4);
							 				nTopperMedium4.setText(this.tnm4);
							 				nTopperHard4.setText(this.tnh4);

										 Bar bb1 = new Bar();
										 bb1.setColor(Color.parseColor("#40ACE3"));
										 bb1.setName("Rank4 Easy");

										 if(tne4.isEmpty())
											{
											 bb1.setValue(0);
											}
										 else
										 bb1.setValue(Float.parseFloat(tne4));

										 Bar bb2 = new Bar();
										 bb2.setColor(Color.parseColor("#40ACE3"));
										 bb2.setName("Rank4 Medium");

										 if(tnm4.isEmpty())
											{
											 bb2.setValue(0);
											}
										 else
										 bb2.setValue(Float.parseFloat(tnm4));

										 Bar bb3 = new Bar();
										 bb3.setColor(Color.parseColor("#40ACE3"));

										 bb3.setName("Rank4 Hard");

										 if(tnh4.isEmpty())
											{
											 bb3.setValue(0);
											}
										 else
										 bb3.setValue(Float.parseFloat(tnh4));

										 BarGraph barGraph4 = (BarGraph)v.findViewById(R.id.nbargraph25);
										 barGraph4.setVisibility(View.VISIBLE);

										 ArrayList<Bar> arrayList4 = new ArrayList<Bar>();

										 arrayList4.add(bb1);
										 arrayList4.add(bb2);
										 arrayList4.add(bb3);
										 barGraph4.setBars(arrayList4);

										 if(density ==1.0)
										 {

											 barGraph4.setTextSize(13);
										 }

										 if(density ==0.75)
										 {
											 barGraph4.setTextSize(11);

										 }

											 }

									if(nCur1.getPosition() == 4)

									{
													this.n5 = nTopperName;
												this.tne5 =nTopperEasy;
												this.tnm5 =nTopperMedium;
												this.tnh5 =nTopperHard;
												TextView nTopper5 = (TextView) v.findViewById(R.id.nTopper51);

							 				    TextView nTopperEasy5 = (TextView) v.findViewById(R.id.nRank51);

							 				    TextView nTopperMedium5= (TextView) v.findViewById(R.id.nRank52);

							 				   TextView nTopperHard5= (TextView) v.findViewById(R.id.nRank53);
								 				   nTopperEasy5.setVisibility(View.VISIBLE);
								 				   nTopperMedium5.setVisibility(View.VISIBLE);
								 				   nTopperHard5.setVisibility(View.VISIBLE);
								 				nTopper5.setText(this.n5);
								 				nTopperEasy5.setText(this.tne5);
								 				nTopperMedium5.setText(this.tnm5);
								 				nTopperHard5.setText(this.tnh5);

											 Bar bbb1 = new Bar();
											 bbb1.setColor(Color.parseColor("#40ACE3"));

											 bbb1.setName("Rank5 Easy");

											 if(tne5.isEmpty())
												{
												 bbb1.setValue(0);
												}
											 else
											 bbb1.setValue(Float.parseFloat(tne5));

											 Bar bbb2 = new Bar();
											 bbb2.setColor(Color.parseColor("#40ACE3"));

											 bbb2.setName("Rank5 Medium");

											 if(tnm5.isEmpty())
												{
												 bbb2.setValue(0);
												}
											 else
											 bbb2.setValue(Float.parseFloat(tnm5));

											 Bar bbb3 = new Bar();
											 bbb3.setColor(Color.parseColor("#40ACE3"));

											 bbb3.setName("Rank5 Hard");

											 if(tnh5.isEmpty())
												{
												 bbb3.setValue(0);
												}
											 else
											 bbb3.setValue(Float.parseFloat(tnh5));

											 BarGraph barGraph5 = (BarGraph)v.findViewById(R.id.nbargraph26);
											 barGraph5.setVisibility(View.VISIBLE);
											 if(density ==1.0)
											 {

												 barGraph5.setTextSize(13);
											 }

											 if(density ==0.75)
											 {
												 barGraph5.setTextSize(11);

											 }

											 ArrayList<Bar> arrayList5 = new ArrayList<Bar>();

											 arrayList5.add(bbb1);
											 arrayList5.add(bbb2);
											 arrayList5.add(bbb3);
											 barGraph5.setBars(arrayList5);

												 }

									// Rows past the fifth are stepped over without drawing.
									nCur1.moveToNext();
								}

							}

						}
			finally
				{
						nCur1.close();
				}

							break;
			case 6:
			{
				// Scoring scheme tab: one web view showing the test's instructions as HTML.
				v= inflater.inflate(R.layout.scoring_scheme2, container, false);

				 WebView webView = (WebView) v.findViewById(R.id.webview_scoring);

				// The HTML stays empty until one of the two sources fills it.
				String instruction="";

		    			// With the card state true, the HTML is built from the test's JSON file on
		    			// the card; otherwise it comes from the database through InstructionPOJO.
		    			// Either way it is loaded as UTF-8 HTML.
		    			if(FragmentUtils.getSdCardState()){
			 					instruction=getInstructionJSON(testid);
		    				webView.loadData(instruction, "text/html", "UTF-8");

		    			}else{
		    			 // The database route uses the same test id read at the top of this
		    			 // method.
		    			 instruction = InstructionPOJO.getInstructionFormDB(getActivity(), testid);

		    			 webView.loadData(instruction, "text/html", "UTF-8");

		    		}

				break;
			}
		   // An index outside 0 to 6 inflates nothing.
		   default:
			   break;

				}

				// Returns the view inflated for this position, also kept in v for loadOptions.
				return v;

			}


	/**
	 * Chooses the questions the tab shows: all of them when mCurrentSubject is ALL_SUBJECT,
	 * otherwise only those whose section name equals it, in order. It ends with populateList,
	 * which builds the grid and loads a question.
	 */
	private void getSubjectWise() {
		// The comparison is by exact text, so only the sentinel value itself selects the full
		// list.
		if (mCurrentSubject.equals(ALL_SUBJECT)) {
			// The list object is shared, not copied, so both fields refer to the same questions.
			mQuestionsList = mTotalQuestionsList;
		} else {
			// Filtering resets both counters to 0, so the current index fits the shorter list.
			mCurrentQuestionCount = 0;
			mNextQuestionCount = 0;
			mQuestionsList = new ArrayList<QuestionDetailPOJO>();
			System.out.println("" + mCurrentSubject);
			for (int i = 0; i < mTotalQuestionsList.size(); i++) {

				System.out.println("section "
						+ mTotalQuestionsList.get(i).getSectionName()
						+ mCurrentSubject);
				if (mTotalQuestionsList.get(i).getSectionName()
						.equals(mCurrentSubject)) {

					System.out.println(i + mCurrentSubject);
					mQuestionsList.add(mTotalQuestionsList.get(i));
				}
			}
		}
		// Must run after mQuestionsList is set, since populateList sizes the grid from it.
		populateList();
	}

	/**
	 * Rebuilds the grid models, one per question numbered from 0, gives them to a new adapter, and
	 * loads the question at mCurrentQuestionCount. That index must lie within mQuestionsList; with
	 * an empty list, the load fails.
	 */
	private void populateList() {
		// The array size matches mQuestionsList, so a grid position is also a list index.
		quesGridviewList = new QuestionGridviewPOJO[mQuestionsList.size()];

		for (int i = 0; i < mQuestionsList.size(); i++) {
			quesGridviewList[i] = new QuestionGridviewPOJO();
			quesGridviewList[i].setQuesNo(i);

			// Every cell starts at status 3; the tap handler moves cells between 3 and 2.
			quesGridviewList[i].setStatus(3);
		}

		// A new adapter over the new array; an old adapter keeps the old array.
		mAdapter = new QuestionDetailAdapter(getActivity(), quesGridviewList);

		mQuestionView.setAdapter(mAdapter);

		// Set initial content layout
		loadQuestion(mQuesContentLayout);
	}

	/**
	 * Clears contentLayout, then adds each part of the current question in order: its text if
	 * non-empty, then its image if non-empty. Once the parts are in, the options and the
	 * explanation are loaded.
	 */
	private void loadQuestion(LinearLayout contentLayout) {
		QuestionDetailPOJO currentQues = mQuestionsList
				.get(mCurrentQuestionCount);

		// Clearing first keeps parts of the previous question from remaining.
		contentLayout.removeAllViews();

		// The four part lists are filled in step by loadTotalQuestionsList, so one index reads
		// matching text, image, width and height.
		for (int count = 0; count < currentQues.getQuestionText().size(); count++) {

			if (!currentQues.getQuestionText().get(count).toString().equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText(currentQues.getQuestionText().get(count));

				// Views go to mQuesContentLayout itself, the layout every caller passes in.
				mQuesContentLayout.addView(quesTextView);

			}

			// A part may have both text and an image; the image is placed after the text.
			if (!currentQues.getQuestionImage().get(count).equals("")) {

				ImageView quesImageView = new ImageView(getActivity());
				// Width and height are parsed as whole pixels from the JSON text. A text-array
				// part stores "" there, but its image is also "", so this branch is not reached
				// for it.
				quesImageView.setLayoutParams(new LayoutParams(Integer
						.parseInt(currentQues.getQuestionImageWidth()
								.get(count)), Integer
						.parseInt(currentQues.getQuestionImageHeight().get(
								count))));

				// A loader per image, told the test id and the card state so it can find the image
				// for this test.
				ImageLoader loader = new ImageLoader(getActivity());
				// The AppConstants image prefix is removed and the rest trimmed before the name
				// reaches the loader.
				loader.DecodeAndDisplayImage(currentQues.getQuestionImage().get(count).replace(AppConstants.IMAGE_PREFIX,
						 "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				mQuesContentLayout.addView(quesImageView);
			}
		}
		System.out.println("question");
		loadOptions(currentQues);
	}

	/**
	 * Same as loadQuestion, but writes into the given layout and view. It takes its own index, so
	 * showing a question here leaves the main view's position unchanged.
	 */
	private void loadDialogQuestion(LinearLayout contentLayout, int questionIndex, View v) {
		QuestionDetailPOJO currentQues = mQuestionsList
				.get(questionIndex);

		contentLayout.removeAllViews();

		for (int count = 0; count < currentQues.getQuestionText().size(); count++) {

			if (!currentQues.getQuestionText().get(count).toString().equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText(currentQues.getQuestionText().get(count));

				// Unlike loadQuestion, the parts go into the layout passed in, the dialog's own.
				contentLayout.addView(quesTextView);

			}

			if (!currentQues.getQuestionImage().get(count).equals("")) {

				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(Integer
						.parseInt(currentQues.getQuestionImageWidth()
								.get(count)), Integer
						.parseInt(currentQues.getQuestionImageHeight().get(
								count))));

				ImageLoader loader = new ImageLoader(getActivity());
				loader.DecodeAndDisplayImage(currentQues.getQuestionImage().get(count).replace(AppConstants.IMAGE_PREFIX,
						 "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				contentLayout.addView(quesImageView);
			}
		}
		System.out.println("question");
		// Options and explanation go to the dialog's views, found through v, which is the dialog
		// view.
		loadOptions2(currentQues, v);
	}

	/**
	 * Rebuilds the four option rows of the main view: detaches every child, re-adds the kept
	 * marker, number and text views, and for an image option adds the image. Then it marks the
	 * right option and the user's latest choice, and loads the explanation.
	 */
	private void loadOptions(QuestionDetailPOJO currentQues) {
		System.out.println("loadOptions");
		LinearLayout option = null;

		for (int count = 0; count < 4; count++) {

			// Option rows are looked up through the field v, so it must hold the question tab's
			// view.
			if (count == 0)
			option = (LinearLayout) v.findViewById(R.id.option_1_layout);
			if (count == 1)
			option = (LinearLayout) v.findViewById(R.id.option_2_layout);
			if (count == 2)
			option = (LinearLayout) v.findViewById(R.id.option_3_layout);
			if (count == 3)
			option = (LinearLayout) v.findViewById(R.id.option_4_layout);
			
			
			
			// Removing all children first lets the kept views be added again; addView throws if a
			// view still has a parent.
			option.removeAllViews();
			

			// The right-answer marker, then the number, then the text, in that order in every row.
			option.addView(correctImgs[count]);
			option.addView(choiceNumTexts[count]);
			option.addView(mOptionTexts[count]);
			// An image option has its text cleared and its image added before the chosen-answer
			// marker; a text option gets the marker after its text. Either way the marker ends the
			// row.
			if (!currentQues.getOptionImage()[count].equals("")) {
				mOptionTexts[count].setText("");
				ImageView imageView = new ImageView(getActivity());
				ImageLoader loader = new ImageLoader(getActivity());

				imageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				loader.DecodeAndDisplayImage(currentQues.getOptionImage()[count].replace(
				AppConstants.IMAGE_PREFIX, "").trim(), imageView, testid ,FragmentUtils.getSdCardState());

				option.addView(imageView);
				option.addView(yourAnsImgs[count]);
			} else {
				option.addView(yourAnsImgs[count]);
				mOptionTexts[count].setText(currentQues.getOptionText()[count]);
			}
		}

		// All markers start hidden; only the matches below are shown.
		for (int i = 0; i < 4; i++) {
			correctImgs[i].setVisibility(View.INVISIBLE);
			yourAnsImgs[i].setVisibility(View.INVISIBLE);
		}

		// The handlers are opened before the lookups, the external one only when the card state
		// reads true.
		dbHandler.open();
		
		if(FragmentUtils.getSdCardState())
			dbHandlerSD.open();
		
		// The chosen option depends only on the question, so each pass gets the same value.
		for (int selected = 0; selected < 4; selected++) {

			String optionChoose = "";
			if(FragmentUtils.getSdCardState())
				optionChoose = dbHandlerSD
					.getLatestOptionChoose(currentQues.getQuestionId());
			else
				optionChoose = dbHandler
					.getLatestOptionChoose(currentQues.getQuestionId());
			

			// An option is marked right when its id equals rightOptionID; the same option can also
			// carry the chosen marker.
			if (currentQues.getRightOptionID().equals(
					currentQues.getOptionId()[selected]))
				correctImgs[selected].setVisibility(View.VISIBLE);

			// The chosen marker shows where the option id equals the latest stored choice; with no
			// stored choice matching, none shows.
			if (optionChoose.equals(currentQues.getOptionId()[selected])) {
				yourAnsImgs[selected].setVisibility(View.VISIBLE);
			}
		}
		// The explanation is loaded last, after the options.
		loadExplanation(currentQues);
	}

	/**
	 * Dialog copy of loadOptions, working on the dialog arrays and the option rows inside v, the
	 * dialog view. showQuestionWiseDialog must fill those arrays before this runs.
	 */
	private void loadOptions2(QuestionDetailPOJO currentQues, View v) {
		System.out.println("loadOptions");
		LinearLayout option = null;

		for (int count = 0; count < 4; count++) {

			if (count == 0)
			option = (LinearLayout) v.findViewById(R.id.dialog_option_1_layout);
			if (count == 1)
			option = (LinearLayout) v.findViewById(R.id.dialog_option_2_layout);
			if (count == 2)
			option = (LinearLayout) v.findViewById(R.id.dialog_option_3_layout);
			if (count == 3)
			option = (LinearLayout) v.findViewById(R.id.dialog_option_4_layout);
			
			
			
			// As in loadOptions, the rows are cleared so the dialog's kept views can be added
			// again.
			option.removeAllViews();
			

			option.addView(dialog_correctImgs[count]);
			option.addView(dialog_choiceNumTexts[count]);
			option.addView(mdialog_OptionTexts[count]);
			if (!currentQues.getOptionImage()[count].equals("")) {
				mdialog_OptionTexts[count].setText("");
				ImageView imageView = new ImageView(getActivity());
				ImageLoader loader = new ImageLoader(getActivity());

				imageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				loader.DecodeAndDisplayImage(currentQues.getOptionImage()[count].replace(
				AppConstants.IMAGE_PREFIX, "").trim(), imageView, testid, FragmentUtils.getSdCardState());

				option.addView(imageView);
				option.addView(dialog_yourAnsImgs[count]);
			} else {
				option.addView(dialog_yourAnsImgs[count]);
				mdialog_OptionTexts[count].setText(currentQues.getOptionText()[count]);
			}
		}

		for (int i = 0; i < 4; i++) {
			dialog_correctImgs[i].setVisibility(View.INVISIBLE);
			dialog_yourAnsImgs[i].setVisibility(View.INVISIBLE);
		}

		// Same opening as in loadOptions before the lookups.
		dbHandler.open();
		
		if(FragmentUtils.getSdCardState())
			dbHandlerSD.open();
			
		for (int selected = 0; selected < 4; selected++) {

			String optionChoose = "";
			if(FragmentUtils.getSdCardState())
				optionChoose = dbHandlerSD
					.getLatestOptionChoose(currentQues.getQuestionId());
			else
				optionChoose = dbHandler
					.getLatestOptionChoose(currentQues.getQuestionId());

			// Right and chosen markers are decided exactly as in loadOptions.
			if (currentQues.getRightOptionID().equals(
					currentQues.getOptionId()[selected]))
				dialog_correctImgs[selected].setVisibility(View.VISIBLE);

			if (optionChoose.equals(currentQues.getOptionId()[selected])) {
				dialog_yourAnsImgs[selected].setVisibility(View.VISIBLE);
			}
		}
		// The explanation goes into the dialog's explanation layout.
		loadDialogExplanation(currentQues);
	}

	/**
	 * Clears the main explanation layout and adds each explanation part: its text if non-empty,
	 * then its image if one exists at that index and is non-empty. Explanation images use
	 * wrap-content size.
	 */
	private void loadExplanation(QuestionDetailPOJO currentQues) {
		mExplainationContentLayout.removeAllViews();
		// loadTotalQuestionsList stores at least one explanation part per question, even when
		// there is no explanation.
		for (int count = 0; count < currentQues.getExplainationText().size(); count++) {
			
			
			if (!currentQues.getExplainationText().get(count).toString().equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText(currentQues.getExplainationText().get(count));

				mExplainationContentLayout.addView(quesTextView);
			}

			// The size check keeps a text list longer than the image list from throwing.
			if (count<currentQues.getExplainationImage().size() && !currentQues.getExplainationImage().get(count).equals("")) {
				
				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ImageLoader loader = new ImageLoader(getActivity());
				loader.DecodeAndDisplayImage(currentQues.getExplainationImage().get(count)
						.replace(AppConstants.IMAGE_PREFIX, "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				mExplainationContentLayout.addView(quesImageView);
			}
		}
		
		

	}

	/**
	 * Dialog copy of loadExplanation; it writes into dialogExplainationContentLayout, so a dialog
	 * must have set that field.
	 */
	private void loadDialogExplanation(QuestionDetailPOJO currentQues) {
		dialogExplainationContentLayout.removeAllViews();
		for (int count = 0; count < currentQues.getExplainationText().size(); count++) {
			
			
			if (!currentQues.getExplainationText().get(count).toString().equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText(currentQues.getExplainationText().get(count));

				dialogExplainationContentLayout.addView(quesTextView);
			}

			// Same size guard as in loadExplanation.
			if (count<currentQues.getExplainationImage().size() && !currentQues.getExplainationImage().get(count).equals("")) {
				
				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ImageLoader loader = new ImageLoader(getActivity());
				loader.DecodeAndDisplayImage(currentQues.getExplainationImage().get(count)
						.replace(AppConstants.IMAGE_PREFIX, "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				dialogExplainationContentLayout.addView(quesImageView);
			}
		}
		
	}

	/**
	 * Parses aBuffer again. For a JSON object it refreshes the grid and reloads the question at
	 * mNextQuestionCount; for an array it only prints it. Any other type does nothing.
	 */
	public void moveToNextQuestionFromCurrentResponseMethod(){
		
		// A new parse of the whole buffer on each call.
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		System.out.println("Request!!!" +jsonUtilObj);
		// The object itself is only printed; the reload below uses the already parsed list.
		if(jsonUtilObj.getType()==JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();

			System.out.println("!!!!response "+jsonObj.toString());
			// Redraws the grid cells after the tap handler changed statuses.
			mAdapter.notifyDataSetChanged();
			// The current index becomes the tapped one before the reload.
			mCurrentQuestionCount = mNextQuestionCount;

			loadQuestion(mQuesContentLayout);
		}
		else if (jsonUtilObj.getType()==JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response "+jsonArr.toString());
		}
	
	}
	/**
	 * number is 1-based: it is shown as is, and number 5 loads index 4. loadDialogExplanation writes
	 * into dialogExplainationContentLayout, so that field must be set here before the load.
	 */
	public void showQuestionWiseDialog(int number) {
		// custom dialog
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Each call inflates a new dialog view, so each dialog has its own option and marker
		// views.
		View view = inflater.inflate(R.layout.question_wise_dialog, null);
		// The dialog is cancelable, so back or a tap outside also closes it.
		final AlertDialog questionwiseDialog = new AlertDialog.Builder(
				getActivity()).setView(view).setCancelable(true).create();
		// The dialog is shown before its views are filled; they are reached through the inflated
		// view, so the order works.
		questionwiseDialog.show();
		TextView close = (TextView) view.findViewById(R.id.dialog_close);
		close.setTextColor(Color.RED);
		// The close label is underlined across its full length, tinted red, and dismisses the
		// dialog on click.
		SpannableString content = new SpannableString("Close");
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		close.setText(content);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				questionwiseDialog.dismiss();

			}
		});
		LinearLayout dialogQuesContentLayout = (LinearLayout) view
				.findViewById(R.id.dialog_question_content_layout);
		// Set before loadDialogQuestion, which ends in loadDialogExplanation writing into this
		// field.
		dialogExplainationContentLayout = (LinearLayout) view
				.findViewById(R.id.dialog_explanation_layout);

		TextView quesNumber = (TextView) view
				.findViewById(R.id.dialog_quesnumber);
		quesNumber.setText("Question: " + number);

		// The dialog marker arrays now point at this dialog's views.
		dialog_correctImgs[0] = (ImageView) view
				.findViewById(R.id.dia_correct_img1);
		dialog_correctImgs[1] = (ImageView) view
				.findViewById(R.id.dia_correct_img2);
		dialog_correctImgs[2] = (ImageView) view
				.findViewById(R.id.dia_correct_img3);
		dialog_correctImgs[3] = (ImageView) view
				.findViewById(R.id.dia_correct_img4);

		dialog_yourAnsImgs[0] = (ImageView) view
				.findViewById(R.id.dia_your_ans_img1);
		dialog_yourAnsImgs[1] = (ImageView) view
				.findViewById(R.id.dia_your_ans_img2);
		dialog_yourAnsImgs[2] = (ImageView) view
				.findViewById(R.id.dia_your_ans_img3);
		dialog_yourAnsImgs[3] = (ImageView) view
				.findViewById(R.id.dia_your_ans_img4);

		// A new array per dialog, in option order.
		mdialog_OptionTexts = new TextView[4];

		mdialog_OptionTexts[0] = (TextView) view
				.findViewById(R.id.dia_option_1_text);
		mdialog_OptionTexts[1] = (TextView) view
				.findViewById(R.id.dia_option_2_text);
		mdialog_OptionTexts[2] = (TextView) view
				.findViewById(R.id.dia_option_3_text);
		mdialog_OptionTexts[3] = (TextView) view
				.findViewById(R.id.dia_option_4_text);
		dialog_choiceNumTexts[0] = (TextView) view
				.findViewById(R.id.dia_choice_no1_text);
		dialog_choiceNumTexts[1] = (TextView) view
				.findViewById(R.id.dia_choice_no2_text);
		dialog_choiceNumTexts[2] = (TextView) view
				.findViewById(R.id.dia_choice_no3_text);
		dialog_choiceNumTexts[3] = (TextView) view
				.findViewById(R.id.dia_choice_no4_text);
		// The dialog indexes the full list, so number - 1 follows JSON order. The report rows come
		// from the database cursor, so both must list questions in the same order for the numbers
		// to match.
		mQuestionsList = mTotalQuestionsList;
		// The 1-based number turns into a list index here.
		loadDialogQuestion(dialogQuesContentLayout, number - 1, view);

	}
	
	
	/** The questions loadTotalQuestionsList built from aBuffer, in the file's order. */
	public ArrayList<QuestionDetailPOJO> getTotalQuestionsList() {
		return mTotalQuestionsList;
	}

	//**********************************************
	//* CREATING ARRAYLIST OF TOTAL QUESTIONS LIST *
	//**********************************************
	public void loadTotalQuestionsList() {
		
		// Parses aBuffer into QuestionDetailPOJO objects. Only a JSON object with a sections array
		// is read; any other type leaves the three new lists empty. Each section adds a
		// SubjectInfo, and each of its questions gets text parts, explanation parts, the right
		// option, timing and answer fields, and exactly four options.
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		
		// New list objects on every call, so a reference to an earlier list keeps the earlier
		// questions.
		mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
		mSubjectInfosList = new ArrayList<SubjectInfo>();
		mQuestionsList = new ArrayList<QuestionDetailPOJO>();
		
		// Only the object form is read; the lists stay empty otherwise.
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson)
		{
			// Replaced at the start of each section pass; the first object is never added.
			SubjectInfo subjectInfoObj =new SubjectInfo();
			JsonObject jsonObj =  jsonUtilObj.getJsonObject();
			
			// sections and each key read below must be present; Gson's get returns null for a
			// missing key, and the next call then throws.
			JsonArray sectionsArray = jsonObj.get("sections").getAsJsonArray();
			for (int i = 0; i < sectionsArray.size(); i++) {
				
				// One SubjectInfo per section, added to mSubjectInfosList in order.
				subjectInfoObj = new SubjectInfo();
				String sectionId = sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionIdKey).getAsString();	//subject section    id
				String sectionName = sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionNameKey).getAsString(); //subject section    name
				subjectInfoObj.setSectionId(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionIdKey).getAsString());
				subjectInfoObj.setSectionName(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionNameKey).getAsString());
				subjectInfoObj.setTotalMin(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.totalMinKey).getAsString());
				subjectInfoObj.setTotalQues(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.totalQuesKey).getAsString());
				// The subject entry is added before its questions are parsed.
				mSubjectInfosList.add(subjectInfoObj);
				// Questions of this section, in order; each carries the section's id and name.
				JsonArray quesArray = sectionsArray.get(i).getAsJsonObject().get("questions").getAsJsonArray();
				for (int j = 0; j < quesArray.size(); j++) {			
						// A fresh object per question, filled and added to mTotalQuestionsList at
						// the end of the pass.
						quesObj = new QuestionDetailPOJO();
						quesObj.setSectionId(sectionId);
						quesObj.setSectionName(sectionName);
						quesObj.setQuestionId(quesArray.get(j).getAsJsonObject().get("question_id").getAsString());
						// Parallel lists for the question's parts: text, image, image width and
						// image height share an index.
						ArrayList<SpannableStringBuilder> quesText = new ArrayList<SpannableStringBuilder>();
						ArrayList<SpannableStringBuilder> explanationText = new ArrayList<SpannableStringBuilder>();
						ArrayList<String> explanationImage = new ArrayList<String>();
						ArrayList<String> quesImage = new ArrayList<String>();
						ArrayList<String> quesImageWidth = new ArrayList<String>();
						ArrayList<String> quesImageHeight = new ArrayList<String>();

						// Question parts are keys "1", "2" and so on, and the loop stops at the
						// first missing number; e.g. keys 1, 2 and 4 read only parts 1 and 2.
						for (int quesTextCount = 1; quesArray.get(j)
								.getAsJsonObject().get("question").getAsJsonObject()
								.has(quesTextCount + ""); quesTextCount++) {

							// A text array is a list of runs; a plain string comes with image,
							// imgWidth and imgHeight.
							if (quesArray.get(j).getAsJsonObject()
									.get("question").getAsJsonObject()
									.get(quesTextCount + "").getAsJsonObject()
									.get("text").isJsonArray()) {

								JsonArray textArray = quesArray.get(j)
										.getAsJsonObject().get("question")
										.getAsJsonObject()
										.get(quesTextCount + "")
										.getAsJsonObject().get("text")
										.getAsJsonArray();

								// The runs are joined into one builder for this part.
								int textArraySize = textArray.size();
								SpannableStringBuilder SS = new SpannableStringBuilder(
										"");
								for (int elementIndex = 0; elementIndex < textArraySize; elementIndex++) {
									JsonObject textRun = textArray
											.get(elementIndex).getAsJsonObject();
									String textElement = textRun.get("text")
											.getAsString();
									String fontType = textRun.get("fontType")
											.getAsString().trim();
									// Each run's text is appended. If fontType is set, fontValue
									// is then appended and marked as superscript for Super or
									// subscript for any other type, both at 75% size; e.g. runs x
									// and Super 2 give x2 with the 2 raised and smaller.
									SS.append(textElement);
									// An empty fontType means a plain run, and fontValue is then
									// not read.
									if (!fontType.equals("")) {
										String fontValue = textRun.get("fontValue")
												.getAsString().trim();
										// The match is exact, so any other non-empty type is drawn
										// as subscript.
										if (fontType.equals("Super")) {
											int start = SS.length();
											SS.append(fontValue);
											int end = SS.length();
											SS.setSpan(new SuperscriptSpan(),
													start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

											SS.setSpan(
													new RelativeSizeSpan(0.75f),
													start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										} else {
											// Spans cover only the appended value, from start to
											// end, so the run's own text stays normal.
											int start = SS.length();
											SS = SS.append(fontValue);
											int end = SS.length();
											SS.setSpan(new SubscriptSpan(),
													start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											SS.setSpan(
													new RelativeSizeSpan(0.75f),
													start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// shrink
																							// to
																							// 75%
										}

									}
								}
								// One text entry per part, so part order is kept.
								quesText.add(SS);
								// Empty image, width and height keep the four part lists the same
								// length.
								quesImage.add("");
								quesImageWidth.add("");
								quesImageHeight.add("");

							} else {
								// A plain-text part may carry an image; loadQuestion shows the
								// image only when its name is non-empty.
								quesText.add(new SpannableStringBuilder(quesArray.get(j)
										.getAsJsonObject().get("question")
										.getAsJsonObject().get(quesTextCount+"")
										.getAsJsonObject().get("text").getAsString()));

								// The image, width and height keys must be present for a
								// plain-text part.
								quesImage.add(quesArray.get(j)
										.getAsJsonObject().get("question")
										.getAsJsonObject().get(quesTextCount+"")
										.getAsJsonObject().get("image") 
										.getAsString());

								quesImageWidth.add(quesArray.get(j)
										.getAsJsonObject().get("question")
										.getAsJsonObject().get(quesTextCount+ "")
										.getAsJsonObject().get("imgWidth")
										.getAsString());

								quesImageHeight.add(quesArray.get(j)
										.getAsJsonObject().get("question")
										.getAsJsonObject().get(quesTextCount+"")
										.getAsJsonObject().get("imgHeight")
										.getAsString());
							}
						}

						// Explanation parts use the same numbering from 1 as question parts.
						int explanationTextCount = 1;

						Log.i("@#@#@#@#@#@#@#@", "ALEX QUESTION NO: " + j);
						// anwer_explaination must be present. When it is not an object, one empty
						// text and one empty image are stored, so the explanation lists are never
						// empty.
						if (quesArray.get(j).getAsJsonObject()
								.get("anwer_explaination").isJsonObject()) {

							// The loop stops at the first missing part number, as for question
							// parts.
							for (; quesArray.get(j).getAsJsonObject()
									.get("anwer_explaination").getAsJsonObject()
									.has(explanationTextCount + ""); explanationTextCount++) {

								// Text runs are styled the same way as in question parts.
								if (quesArray.get(j).getAsJsonObject()
										.get("anwer_explaination")
										.getAsJsonObject()
										.get(explanationTextCount + "")
										.getAsJsonObject().get("text")
										.isJsonArray()) {

									JsonArray textArray = quesArray.get(j)
											.getAsJsonObject()
											.get("anwer_explaination")
											.getAsJsonObject()
											.get(explanationTextCount + "")
											.getAsJsonObject().get("text")
											.getAsJsonArray();

									// Each explanation part gets its own builder.
									SpannableStringBuilder SS = new SpannableStringBuilder(
											"");
									int textArraySize = textArray.size();
									for (int elementIndex = 0; elementIndex < textArraySize; elementIndex++) {
										JsonObject textRun = textArray.get(
												elementIndex).getAsJsonObject();
										String textElement = textRun.get("text")
												.getAsString();
										String fontType = textRun.get("fontType")
												.getAsString().trim();
										SS.append(textElement);
										if (!fontType.equals("")) {
											String fontValue = textRun
													.get("fontValue")
													.getAsString().trim();
											if (fontType.equals("Super")) {
												int start = SS.length(); // start
																			// of
																			// your
																			// new
																			// string
												SS.append(fontValue); // add
																		// it
												int end = SS.length(); // end
																		// of
																		// your
																		// new
																		// string
												SS.setSpan(
														new SuperscriptSpan(),
														start, end,
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

												SS.setSpan(
														new RelativeSizeSpan(
																0.75f), start,
														end,
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											} else {
												int start = SS.length(); // start
																			// of
																			// your
																			// new
																			// string
												SS = SS.append(fontValue); // add
																			// it
												int end = SS.length(); // end
																		// of
																		// your
																		// new
																		// string
												SS.setSpan(
														new SubscriptSpan(),
														start, end,
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
												SS.setSpan(
														new RelativeSizeSpan(
																0.75f), start,
														end,
														Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// shrink
																							// to
																							// 75%
											}
										}
									}
									// Text-run parts get an empty image so the explanation lists
									// stay in step.
									explanationText.add(SS);
									explanationImage.add("");
								} else {
									// A plain-text explanation part must also carry an image key.
									explanationText.add(new SpannableStringBuilder(quesArray.get(j)
											.getAsJsonObject().get("anwer_explaination")
											.getAsJsonObject().get(explanationTextCount+"")
											.getAsJsonObject().get("text").getAsString()));
									explanationImage.add(quesArray.get(j).getAsJsonObject().get("anwer_explaination").getAsJsonObject().get(explanationTextCount+"").getAsJsonObject().get("image").getAsString());
								}
							}
						} else {
							// The one empty entry keeps the loaders' loops to a single blank pass.
							explanationText.add(new SpannableStringBuilder(""));
							explanationImage.add("");
						}

						// The built lists are handed over as they are; the object holds these same
						// list objects.
						quesObj.setQuestionText(quesText);
						quesObj.setExplanationText(explanationText);
						quesObj.setQuestionImage(quesImage);
						quesObj.setExplainationImage(explanationImage);
						quesObj.setQuestionImageWidth(quesImageWidth);
						quesObj.setQuestionImageHeight(quesImageHeight);
						// These scalar fields must be present as JSON values; getAsString throws
						// on a missing key or a non-primitive value.
						quesObj.setRightOptionNo(quesArray.get(j)
								.getAsJsonObject().get("rightOptionNo")
								.getAsString());
						quesObj.setRightOptionID(quesArray.get(j)
								.getAsJsonObject().get("rightOptionID")
								.getAsString()); 
						// Time taken, marked flag, answer id and chosen option are copied as text.
						quesObj.setQuestionTimeTaken(quesArray.get(j)
								.getAsJsonObject().get("question_time_taken") 
								.getAsString());   
						quesObj.setMarked(quesArray.get(j).getAsJsonObject()  
								.get("marked").getAsString());  
						quesObj.setAnswerId(quesArray.get(j).getAsJsonObject()  
								.get("answer_id").getAsString()); 
						// The chosen option stored here comes from the JSON; loadOptions reads the
						// user's choice from the database instead.
						quesObj.setOptionChoose(quesArray.get(j)
								.getAsJsonObject().get("option_choose").getAsString());
						
						
						// Exactly four options are read, by array index 0 to 3; an array with
						// fewer throws, and any extras are ignored.
						JsonArray optionsArray = quesArray.get(j).getAsJsonObject().get("options").getAsJsonArray();
						String optionId[] = new String[4];
						SpannableStringBuilder optionText[] = new SpannableStringBuilder[4];
						String optionImage[] = new String[4];
						String optionImageWidth[] = new String[4];
						String optionImageHeight[] = new String[4];
						// The five option arrays share the option index.
						for (int k = 0; k < 4; k++) {
							optionId[k] = optionsArray.get(k).getAsJsonObject().get("OptionId").getAsString();
							// Only part 1 of each OptionDesc is used.
							JsonObject optionDescObject = optionsArray.get(k).getAsJsonObject().get("OptionDesc").getAsJsonObject().get("1").getAsJsonObject();
							// Text runs are styled as in question parts; a plain string comes with
							// its image and size.
							if (optionDescObject.get("text").isJsonArray()) {
								JsonArray textArray = optionDescObject.get("text").getAsJsonArray();
								int textArraySize = textArray.size();
								SpannableStringBuilder SS = new SpannableStringBuilder("");
								for (int count = 0; count < textArraySize; count++) {
									JsonObject textRun = textArray.get(count).getAsJsonObject();
									String textElement = textRun.get("text").getAsString();
									String fontType = textRun.get("fontType").getAsString().trim();
									SS.append(textElement);
									if (!fontType.equals("")) {
										String fontValue = textRun.get("fontValue")
												.getAsString().trim();

										if (fontType.equals("Super")) {
											int start = SS.length();
											SS.append(fontValue);
											int end = SS.length();
											SS.setSpan(
													new SuperscriptSpan(),
													start,
													end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											SS.setSpan(
													new RelativeSizeSpan(0.75f),
													start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										} else {
											int start = SS.length();
											SS = SS.append(fontValue);
											int end = SS.length();
											SS.setSpan(new SubscriptSpan(),
													start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
											SS.setSpan(
													new RelativeSizeSpan(0.75f),
													start, end,
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
									}
								}
								// A text-run option has no image, marked by empty strings.
								optionText[k] = SS;
								optionImage[k] = "";
								optionImageWidth[k] = "";
								optionImageHeight[k] = "";
							} else {

								// A plain option must carry text, image, imgWidth and imgHeight.
								System.out.println(optionDescObject.toString());
								optionText[k] = new SpannableStringBuilder(optionDescObject.get("text").getAsString());
								optionImage[k] = optionDescObject.get("image").getAsString();
								optionImageWidth[k] = optionDescObject.get("imgWidth").getAsString();
								optionImageHeight[k] = optionDescObject.get("imgHeight").getAsString();
							}
						}
				
						// The arrays go to the question object whole; loadOptions indexes them 0
						// to 3.
						quesObj.setOptionId(optionId);
						quesObj.setOptionImage(optionImage);
						quesObj.setOptionText(optionText);
						quesObj.setOptionImageWidth(optionImageWidth);
						quesObj.setOptionImageHeight(optionImageHeight);
						// Questions are added in JSON order across all sections.
						mTotalQuestionsList.add(quesObj);
					}

				}
		}
	}
	
	

	
	
	
	
	/**
	 * Closes the handlers and helpers opened in onCreate and by the load methods. The external
	 * pair is closed only when the card state reads true at this point.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		// The default pair was created in onCreate, so these calls need onCreate to have run.
		dbHandler.close();
		mHelper.close(); 
		

		// The external pair exists only if onCreate found an external card.
		if (FragmentUtils.getSdCardState() == true) {
			dbHandlerSD.close();
			mHelperSD.close();
		}
	}

	
	/**
	 * Reads the downloaded test's jsonData.xdata from the card folder and turns its
	 * test_instruction into HTML.
	 */
	private String getInstructionJSON(String Test_ID) {

 		// The path is the card path, then DownloadedTestsList, the test id and the file name.
 		String jsonPath = FragmentUtils.getSdcardPath(getActivity())+ "/DownloadedTestsList/" + Test_ID+"/jsonData.xdata";
 		System.out.println(jsonPath);
		File jsonFile = new File(jsonPath);

		// A missing file shows a long toast and finishes the activity, and the method returns
		// null.
		if (jsonFile.exists() && jsonFile.isFile()) {
			FileInputStream in;
			try {
				in = new FileInputStream(jsonFile);

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(in));

				String s = null;
				String jsonStr = "";
				// readLine drops the line breaks, so the lines are joined with nothing between
				// them; JSON parsing is not affected.
				while ((s = bufferedReader.readLine()) != null) {
					jsonStr += s;
				}
				System.out.println(jsonStr);
				in.close();

				// The joined text goes to parseJson, which always returns some text.
				return parseJson(jsonStr);

			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		} else {
			// The toast and the activity finish happen before null is returned to the caller.
			Toast.makeText(getActivity(),
					"Test data is incomplete. Contact Customer Care.",
					Toast.LENGTH_LONG).show();
			getActivity().finish();
		}

		// Reached after an I/O error or a missing file; the caller passes the result to
		// WebView.loadData.
		return null;
	}

	/**
	 * Builds an HTML list from test_instruction: a bold lead line, then items for question count,
	 * time and each section, followed by the raw instruction HTML. Missing keys are skipped, and
	 * bad JSON returns a fixed message.
	 */
	private String parseJson(String jsonStr) {
 		try {
			// Every result starts with the bold line and opens the outer list.
			String instruction = "<Strong>You can mark/unmark the question for revision.</Strong><br/><ul>" ;
 			JSONObject jsonObject = new JSONObject(jsonStr);
			// Without test_instruction, only the bold line and the open list are returned.
			if (jsonObject.has("test_instruction")) {
				JSONObject jsonInstruction = jsonObject.getJSONObject("test_instruction");
				// Question count is shown as given, e.g. No. of Questions:30.
				if (jsonInstruction.has("number_of_question")) {
					String noOfQuestion = jsonInstruction.getString("number_of_question");
					instruction += "<li>No. of Questions:" + noOfQuestion+"</li>";
				}
				if (jsonInstruction.has("test_time")) {
					String testTime = jsonInstruction.getString("test_time");
					instruction +="<li>Time(minutes):" + testTime+"</li>";
				}

				// Sections add a nested list inside one item of the outer list.
				if (jsonInstruction.has("sections")) {
					JSONArray jsonSectionArray = jsonInstruction.getJSONArray("sections");
					// Each section becomes Section#n(name):count with n from 1; e.g. a first
					// section Physics with 25 questions gives Section#1(Physics):25.
					instruction +="<li>Sections:<ul>" ;

					for (int i = 0; i < jsonSectionArray.length(); i++) {
						JSONObject sectionObject = jsonSectionArray.getJSONObject(i);
						if (sectionObject.has("section_name")) {
							String secName = sectionObject.getString("section_name");
							// The item opened here is closed by the total_questions text that
							// follows.
							instruction += "<li>Section#" + (i + 1) + "("+ secName + "):" ;
						}
						// The question count closes the section's list item.
						if (sectionObject.has("total_questions")) {
							String totalQues = sectionObject.getString("total_questions");
							
							instruction +=  totalQues+"</li>";
						}

					}
					
					// Closes the nested list, its item and the outer list.
					instruction+="</ul></li></ul>";
				}

				// The instruction value is appended as is, so it can carry its own HTML.
				if (jsonInstruction.has("instruction")) {
					String val = jsonInstruction.getString("instruction");
					instruction +=val;
				}
			}

			// Returns the text built so far, even when only some keys were present.
			return instruction;

		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Reached only after a JSONException; this message is then shown in the web view.
		return "NO Instuction Availble";
	}
	
	
}
