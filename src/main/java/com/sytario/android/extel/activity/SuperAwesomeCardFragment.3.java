package com.sytario.android.extel.activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.extel.activity.adapters.QuestionDetailAdapter;
import com.sytario.android.extel.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.extel.activity.pojo.QuestionGridviewPOJO;
import com.sytario.android.extel.loader.ImageLoader;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import java.util.ArrayList;

/**
 * Shows a reviewed test one question at a time: question text and images, four options with
 * correct-answer and chosen-answer marks, and an explanation. A dialog shows any question by its
 * number.
 */
public class SuperAwesomeCardFragment extends Fragment  {
	/**
	 * These counters and the subject are static, so every instance of this fragment shares them
	 * and they outlive any one instance.
	 */
	private static int mCurrentQuestionCount = 0;
	private static int mNextQuestionCount = 0;
	/**
	 * "All subject" means no filter, and getSubjectWise compares against exactly this string.
	 */
	private static String mCurrentSubject = "All subject";
	private ArrayList<QuestionDetailPOJO> mQuestionsList, mTotalQuestionsList;
	private LinearLayout mQuesContentLayout,mExplainationContentLayout;
	private GridView mQuestionView;
	private QuestionGridviewPOJO[] quesGridviewList;
	private QuestionDetailAdapter mAdapter;
	LinearLayout dialogExplainationContentLayout;
	String testid;

	View v = null;

	private DatabaseHandler dbHandler;
	private DatabaseHandlerSD dbHandlerSD;

	ImageView[] correctImgs = new ImageView[4];
	ImageView[] yourAnsImgs = new ImageView[4];
	ImageView[] dialog_correctImgs = new ImageView[4];
	ImageView[] dialog_yourAnsImgs = new ImageView[4];
	private TextView[] mdialog_OptionTexts;
	TextView[] choiceNumTexts = new TextView[4];
	TextView[] dialog_choiceNumTexts = new TextView[4];
	private TextView[] mOptionTexts;
	String aBuffer = "";

	/**
	 * The full-list branch shares the same list object and keeps the current index. Any other
	 * subject resets both counters to 0, because an index into the full list means nothing in the
	 * filtered one. Sections match by exact name. populateList then loads index 0, so the subject
	 * needs at least one question.
	 */
	private void getSubjectWise() {
		if (mCurrentSubject.equals("All subject")) {
			mQuestionsList = mTotalQuestionsList;
		} else {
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
		populateList();
	}

	/**
	 * Builds one grid entry per question, numbered from 0. For 12 questions that is entries 0 to
	 * 11, each starting at status 3. The adapter is replaced on each call.
	 */
	private void populateList() {
		quesGridviewList = new QuestionGridviewPOJO[mQuestionsList.size()];

		for (int i = 0; i < mQuestionsList.size(); i++) {
			quesGridviewList[i] = new QuestionGridviewPOJO();
			quesGridviewList[i].setQuesNo(i);

			quesGridviewList[i].setStatus(3);
		}

		mAdapter = new QuestionDetailAdapter(getActivity(), quesGridviewList);

		mQuestionView.setAdapter(mAdapter);

		// Set initial content layout
		loadQuestion(mQuesContentLayout);
	}

	/**
	 * Needs mCurrentQuestionCount to be below mQuestionsList.size(). The text, image, width and
	 * height lists are read at the same index, so the image lists must be at least as long as the
	 * text list. Width and height must parse as ints, or parseInt throws NumberFormatException.
	 * Empty entries are skipped, so a segment shows text, an image or both.
	 */
	private void loadQuestion(LinearLayout contentLayout) {
		QuestionDetailPOJO currentQues = mQuestionsList
				.get(mCurrentQuestionCount);

		contentLayout.removeAllViews();

		for (int count = 0; count < currentQues.getQuestionText().size(); count++) {

			if (!((SpannableStringBuilder) currentQues.getQuestionText().get(count)).equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText((CharSequence) currentQues.getQuestionText().get(count));

				mQuesContentLayout.addView(quesTextView);

			}

			if (!((String) currentQues.getQuestionImage().get(count)).equals("")) {

				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(Integer
						.parseInt((String) currentQues.getQuestionImageWidth()
								.get(count)), Integer
						.parseInt((String) currentQues.getQuestionImageHeight().get(
								count))));

				ImageLoader loader = new ImageLoader(getActivity());
				// The remote prefix is removed, and the rest is passed to the loader along with
				// testid and the SD-card flag.
				String removeString = "http://assets.example/testengine/images/questions/";
				loader.DecodeAndDisplayImage(((String) currentQues.getQuestionImage().get(count)).replace(removeString,
						 "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				mQuesContentLayout.addView(quesImageView);
			}
		}
		System.out.println("question");
		loadOptions(currentQues);
	}

	/**
	 * Same as loadQuestion, but writes into the given layout and view. The index parameter hides
	 * the static field, so showing a question here leaves the main view's position unchanged.
	 */
	private void loadQuestion2(LinearLayout contentLayout, int mCurrentQuestionCount, View v) {
		QuestionDetailPOJO currentQues = mQuestionsList
				.get(mCurrentQuestionCount);

		contentLayout.removeAllViews();

		for (int count = 0; count < currentQues.getQuestionText().size(); count++) {

			if (!((SpannableStringBuilder) currentQues.getQuestionText().get(count)).equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText((CharSequence) currentQues.getQuestionText().get(count));

				contentLayout.addView(quesTextView);

			}

			if (!((String) currentQues.getQuestionImage().get(count)).equals("")) {

				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(Integer
						.parseInt((String) currentQues.getQuestionImageWidth()
								.get(count)), Integer
						.parseInt((String) currentQues.getQuestionImageHeight().get(
								count))));

				ImageLoader loader = new ImageLoader(getActivity());
				String removeString = "http://assets.example/testengine/images/questions/";
				loader.DecodeAndDisplayImage(((String) currentQues.getQuestionImage().get(count)).replace(removeString,
						 "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				contentLayout.addView(quesImageView);
			}
		}
		System.out.println("question");
		loadOptions2(currentQues, v);
	}

	/**
	 * Always fills exactly four option slots, so the option arrays need at least four entries.
	 */
	private void loadOptions(QuestionDetailPOJO currentQues) {
		System.out.println("loadOptions");
		LinearLayout option = null;

		for (int count = 0; count < 4; count++) {

			if (count == 0)
			option = (LinearLayout) v.findViewById(R.id.option_1_layout);
			if (count == 1)
			option = (LinearLayout) v.findViewById(R.id.option_2_layout);
			if (count == 2)
			option = (LinearLayout) v.findViewById(R.id.option_3_layout);
			if (count == 3)
			option = (LinearLayout) v.findViewById(R.id.option_4_layout);
			
			
			
			// The same views are added again on every call. A View can have only one parent, so
			// they must be detached from this layout first, or addView throws
			// IllegalStateException.
			option.removeAllViews();
			

			option.addView(correctImgs[count]);
			option.addView(choiceNumTexts[count]);
			option.addView(mOptionTexts[count]);
			// An image option clears the text and puts the image before the chosen-answer mark, so
			// that mark always comes last in the row.
			if (!currentQues.getOptionImage()[count].equals("")) {
				mOptionTexts[count].setText("");
				ImageView imageView = new ImageView(getActivity());
				ImageLoader loader = new ImageLoader(getActivity());

				imageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				String removeString = "http://assets.example/testengine/images/questions/";
				loader.DecodeAndDisplayImage(currentQues.getOptionImage()[count].replace(
				removeString, "").trim(), imageView, testid ,FragmentUtils.getSdCardState());

				option.addView(imageView);
				option.addView(yourAnsImgs[count]);
			} else {
				option.addView(yourAnsImgs[count]);
				mOptionTexts[count].setText(currentQues.getOptionText()[count]);
			}
		}

		// The mark views are reused across questions, so all of them are hidden before the current
		// question's marks are shown.
		for (int i = 0; i < 4; i++) {
			correctImgs[i].setVisibility(View.INVISIBLE);
			yourAnsImgs[i].setVisibility(View.INVISIBLE);
		}

		dbHandler.open();
		
		// The SD handler is opened only under the same flag that later chooses which handler is
		// queried.
		if(FragmentUtils.getSdCardState())
			dbHandlerSD.open();
		
		for (int selected = 0; selected < 4; selected++) {

			String optionChoose = "";
			if(FragmentUtils.getSdCardState())
				optionChoose = dbHandlerSD
					.getOptionChoose2(currentQues.getQuestionId());
			else
				optionChoose = dbHandler
					.getOptionChoose2(currentQues.getQuestionId());
			

			// The correct mark and the chosen mark can both appear on the same option. If the
			// stored choice matches no option id, no chosen mark is shown.
			if (currentQues.getRightOptionID().equals(
					currentQues.getOptionId()[selected]))
				correctImgs[selected].setVisibility(View.VISIBLE);

			if (optionChoose.equals(currentQues.getOptionId()[selected])) {
				yourAnsImgs[selected].setVisibility(View.VISIBLE);
			}
		}
		loadExplanation(currentQues);
	}

	/**
	 * Dialog version of loadOptions. It reads the dialog_* arrays, so showQuestionWiseDialog must
	 * fill them before this runs.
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
				String removeString = "http://assets.example/testengine/images/questions/";
				loader.DecodeAndDisplayImage(currentQues.getOptionImage()[count].replace(
				removeString, "").trim(), imageView, testid, FragmentUtils.getSdCardState());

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

		dbHandler.open();
		
		if(FragmentUtils.getSdCardState())
			dbHandlerSD.open();
			
		for (int selected = 0; selected < 4; selected++) {

			String optionChoose = "";
			if(FragmentUtils.getSdCardState())
				optionChoose = dbHandlerSD
					.getOptionChoose2(currentQues.getQuestionId());
			else
				optionChoose = dbHandler
					.getOptionChoose2(currentQues.getQuestionId());

			if (currentQues.getRightOptionID().equals(
					currentQues.getOptionId()[selected]))
				dialog_correctImgs[selected].setVisibility(View.VISIBLE);

			if (optionChoose.equals(currentQues.getOptionId()[selected])) {
				dialog_yourAnsImgs[selected].setVisibility(View.VISIBLE);
			}
		}
		loadExplanation2(currentQues);
	}

	/**
	 * Adds one segment per explanation text entry. Explanation images use WRAP_CONTENT, while
	 * question images take explicit sizes.
	 */
	private void loadExplanation(QuestionDetailPOJO currentQues) {
		mExplainationContentLayout.removeAllViews();
		for (int count = 0; count < currentQues.getExplainationText().size(); count++) {
			
			
			if (!((SpannableStringBuilder) currentQues.getExplainationText().get(count)).equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText((CharSequence) currentQues.getExplainationText().get(count));

				mExplainationContentLayout.addView(quesTextView);
			}

			if (count<currentQues.getQuestionImage().size() && !((String) currentQues.getQuestionImage().get(count)).equals("")) {
				
				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ImageLoader loader = new ImageLoader(getActivity());
				String removeString = "http://assets.example/testengine/images/questions/";
				loader.DecodeAndDisplayImage(((String) currentQues.getExplainationImage().get(count))
						.replace(removeString, "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				mExplainationContentLayout.addView(quesImageView);
			}
		}
		
		

	}

	private void loadExplanation2(QuestionDetailPOJO currentQues) {
		dialogExplainationContentLayout.removeAllViews();
		for (int count = 0; count < currentQues.getExplainationText().size(); count++) {
			
			
			if (!((SpannableStringBuilder) currentQues.getExplainationText().get(count)).equals("")) {
				TextView quesTextView = new TextView(getActivity());
				quesTextView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				quesTextView.setText((CharSequence) currentQues.getExplainationText().get(count));

				dialogExplainationContentLayout.addView(quesTextView);
			}

			if (count<currentQues.getQuestionImage().size() && !((String) currentQues.getQuestionImage().get(count)).equals("")) {
				
				ImageView quesImageView = new ImageView(getActivity());
				quesImageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				ImageLoader loader = new ImageLoader(getActivity());
				String removeString = "http://assets.example/testengine/images/questions/";
				loader.DecodeAndDisplayImage(((String) currentQues.getExplainationImage().get(count))
						.replace(removeString, "").trim(), quesImageView, testid,FragmentUtils.getSdCardState());

				dialogExplainationContentLayout.addView(quesImageView);
			}
		}
		
	}

	/**
	 * Parses aBuffer. Only a JSON object response moves to mNextQuestionCount and reloads the
	 * question. An array response is only logged.
	 */
	public void moveToNextQuestionFromCurrentResponseMethod(){
		
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		System.out.println("Request!!!" +jsonUtilObj);
		if(jsonUtilObj.getType()==JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();

			System.out.println("!!!!response "+jsonObj.toString());
			mAdapter.notifyDataSetChanged();
			mCurrentQuestionCount = mNextQuestionCount;

			loadQuestion(mQuesContentLayout);
		}
		else if (jsonUtilObj.getType()==JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response "+jsonArr.toString());
		}
	
	}
	/**
	 * number is 1-based: it is shown as is, and number 5 loads index 4. loadExplanation2 writes
	 * into dialogExplainationContentLayout, so that field must be set here before the load.
	 */
	public void showQuestionWiseDialog(int number) {
		// custom dialog
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.question_wise_dialog, null);
		final AlertDialog questionwiseDialog = new AlertDialog.Builder(
				getActivity()).setView(view).setCancelable(true).create();
		questionwiseDialog.show();
		TextView close = (TextView) view.findViewById(R.id.dialog_close);
		close.setTextColor(Color.RED);
		// The underline comes from a span over the whole label, 0 to 5.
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
		dialogExplainationContentLayout = (LinearLayout) view
				.findViewById(R.id.dialog_explanation_layout);

		TextView quesNumber = (TextView) view
				.findViewById(R.id.dialog_quesnumber);
		quesNumber.setText("Question: " + number);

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

		// A new array is made for each dialog because these views belong to this dialog's freshly
		// inflated layout.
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
		// Dialog numbers index into the full list, not a subject-filtered one. mQuestionsList also
		// stays as the full list after the dialog closes.
		mQuestionsList = mTotalQuestionsList;
		loadQuestion2(dialogQuesContentLayout, number - 1, view);

	}
}
