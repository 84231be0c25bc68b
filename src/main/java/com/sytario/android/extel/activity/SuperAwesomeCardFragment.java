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

public class SuperAwesomeCardFragment extends Fragment {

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

	public static final String ALL_SUBJECT = "All subject";

	/**
	 * These counters are static, so every instance of this fragment shares and changes the same
	 * values.
	 */
	private static int mCurrentQuestionCount = 0;

	private static int mNextQuestionCount = 0;

	private QuestionDetailAdapter mAdapter;

	private ArrayList<QuestionDetailPOJO> mQuestionsList;
    private ArrayList<QuestionDetailPOJO> mTotalQuestionsList;

	private GridView mQuestionView;
	private TextView[] mOptionTexts;
	private LinearLayout mQuesContentLayout;
	private LinearLayout mExplainationContentLayout;
	private ArrayList<SubjectInfo> mSubjectInfosList;
	private int position;
	JsonArray ques;
	private QuestionGridviewPOJO[] quesGridviewList;
	private DatabaseHandler dbHandler;
	private DatabaseHandlerSD dbHandlerSD;
	private TestDBHelper mHelper;
	private TestDBHelperSD mHelperSD;

	TextView mTitleTextView;
	TextView mOverallRankTxtView;
	TextView mOverallPercentileTextView;		
	TextView mSubmittedOnTextView;
	LinearLayout dialogExplainationContentLayout;
	ViewGroup contentView,contentView1,contentView2;
	private TextView[] mdialog_OptionTexts;
	private boolean isSDcardOpen = false;
	/**
	 * Each of these arrays holds one view per answer option, and there are four options.
	 */
	ImageView[] correctImgs=new ImageView[4];
	ImageView[] yourAnsImgs=new ImageView[4];
	ImageView[] dialog_correctImgs=new ImageView[4];
	ImageView[] dialog_yourAnsImgs=new ImageView[4];

	TextView[] choiceNumTexts=new TextView[4];
	TextView[] dialog_choiceNumTexts=new TextView[4];

	TextView mCorrectTextView;
	TextView mAttemptedTextView;
	TextView mMyMarksTextView;
	TextView mMaxMarksTextView;
	TextView mTotalQuesTextView;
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

	static int studentNumbers=0;
	String marksVal;
	Contact contact;
	HashMap<String, String> sMap;
	HashMap<String, String> qMap;
	ScrollView scr,scr1,scr2;
	String status;
	ArrayList<HashMap<String, String>> quesList;
	ArrayList<HashMap<String, String>> sectionList;
	QuestionDetailPOJO quesObj;
	WebView sWebView;
	String result;
	String testid;
	String mMarks;
	String testname;
	String aDataRow = "";
	String aBuffer = "";
	String myQMarks;

	String spm1, spm2, spm3, spm4, spm5;
	String spn1, spn2, spn3, spn4, spn5;

	int selectedOption;
	String topperEasy, topperMedium, topperHard;
	String totalEasy, totalMedium, totalHard;
	String avgEasy, avgMedium, avgHard;
	String myEasy, myMedium, myHard;

	float density;

	String topper1, topper2, topper3, topper4, topper5;
	String sc1, sc2, sc3, sc4, sc5;
	
	String n1, n2, n3, n4, n5;
	TextView t1, t2, t3, t4, t5;
	String e1, e2, e3, e4, e5;
	TextView r0, r1, r2, r3, r4, r5;
	String rank1, rank2, rank3, rank4, rank5;
	float testMaxMarks = 0.0F;
	TextView totalTextview;
	int deviceWidth;

	String topper_name, topper_score, submitted_On, nh, nm, ne,
			nMediumMarks, nEasyMarks, nHardMarks;
	String h1, h2, h3, h4, h5;
	String m1, m2, m3, m4, m5;

	String tn1, tn2, tn3, tn4, tn5, tnh1, tnh2, tnh3, tnh4, tnh5, tnm1, tnm2,
			tnm3, tnm4, tnm5, tne1, tne2, tne3, tne4, tne5;
	float mTotalMarks=0;
	TextView mTotalStudentTextView;
	LinearLayout l1, l2, l3, l4;
	
    /**
     * This value is static, so a subject chosen in one instance carries over to the others. It
     * starts as ALL_SUBJECT.
     */
    private static String mCurrentSubject = ALL_SUBJECT;
    File rootFolder;
    String strRootPath="DownloadedTestsList";
    LinearLayout com_vi = null;
    private boolean flag = false;
    
    LayoutInflater minflater3;

	public SuperAwesomeCardFragment() {

	}
	
	public SuperAwesomeCardFragment(String buffer) {

		aBuffer = buffer;

	}


	/**
	 * Use this or the overload to create the fragment, because onCreate reads the position from
	 * the arguments bundle and would fail if no arguments were set.
	 */
	public static SuperAwesomeCardFragment newInstance(int position) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}
	

	/**
	 * Only the position goes into the arguments bundle. The buffer is held in the instance field
	 * alone, so an instance built through the no-argument constructor starts with an empty buffer.
	 */
	public static SuperAwesomeCardFragment newInstance(int position,String buffer) {
		SuperAwesomeCardFragment f = new SuperAwesomeCardFragment(buffer);
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are set only by newInstance, so this line depends on the fragment having been
		// created through one of those factories.
		position = getArguments().getInt(ARG_POSITION);
		quesList = new ArrayList<HashMap<String, String>>();
		qMap = new HashMap<String, String>();

		dbHandler = new DatabaseHandler(getActivity());
		mHelper = new TestDBHelper(getActivity());
		contact =new Contact();
		dbHandler.open();
		// The SD-card handler and helper are created and opened only when an external card is
		// reported available. On devices without one they stay null, so any use of them must be
		// guarded by the same check.
		if (FragmentUtils.getIsExternalCardAvailble(getActivity())){
			dbHandlerSD = new DatabaseHandlerSD(getActivity());
			mHelperSD = new TestDBHelperSD(getActivity());
			dbHandlerSD.open();
		}
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int heightPixels = displaymetrics.heightPixels;
		deviceWidth = displaymetrics.widthPixels;
		// Density is the factor from dp to pixels. At a density of 2.0, a 10dp size becomes 20
		// pixels.
		density = getResources().getDisplayMetrics().density;
	}

	

	/**
	 * This is a non-static inner class, so each instance keeps a reference to the fragment that
	 * created it.
	 */
	public class SubjectInfo {
		/**
		 * These constants are the map keys under which section fields are looked up.
		 */
		public static final String sectionIdKey = "section_id";
		public static final String sectionNameKey = "section_name";
		public static final String totalMinKey = "total_minutes";
		public static final String totalQuesKey = "total_questions";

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

	
}
