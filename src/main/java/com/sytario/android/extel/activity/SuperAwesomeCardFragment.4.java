package com.sytario.android.extel.activity;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.extel.activity.pojo.QuestionDetailPOJO;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperAwesomeCardFragment extends Fragment {
	
	View v = null ;
	String e1, e2;
	String aBuffer = "";// get buffer of Json
	QuestionDetailPOJO quesObj; // question detail model class
	/**
	 * One entry is added per section, in JSON order.
	 */
	private ArrayList<SubjectInfo> mSubjectInfosList; // all subject information
	private ArrayList<QuestionDetailPOJO> mQuestionsList; // questions detail of each question
	/**
	 * Every question of every section, in JSON order.
	 */
	private ArrayList<QuestionDetailPOJO> mTotalQuestionsList; // all question detail
	
	
	//**********************************************
	//* CREATING ARRAYLIST OF TOTAL QUESTIONS LIST *
	//**********************************************
	public void loadTotalQuestionsList() {
		
		// aBuffer must already hold the test JSON. With its default empty value, no questions are
		// loaded.
		JsonUtils jsonUtilObj = new JsonUtils(aBuffer.toString());
		
		// The lists are recreated on every call, so reloading replaces earlier results instead of
		// appending to them.
		mTotalQuestionsList = new ArrayList<QuestionDetailPOJO>();
		mSubjectInfosList = new ArrayList<SubjectInfo>();
		mQuestionsList = new ArrayList<QuestionDetailPOJO>();
		
		// Only an object root is parsed. Any other root leaves all three lists empty but non-null.
		if(jsonUtilObj.getType()== JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson)
		{
			SubjectInfo subjectInfoObj =new SubjectInfo();
			JsonObject jsonObj =  jsonUtilObj.getJsonObject();
			
			// JsonObject.get returns null for a missing key, so any absent required field throws
			// here or further down. Nothing in this method catches it, so one malformed question
			// stops the whole load.
			JsonArray sectionsArray = jsonObj.get("sections").getAsJsonArray();
			for (int i = 0; i < sectionsArray.size(); i++) {
				
				subjectInfoObj = new SubjectInfo();
				// Section id and name are kept in locals so they can be stamped on every question
				// of this section.
				String sectionId = sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionIdKey).getAsString();	//subject section    id
				String sectionName = sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionNameKey).getAsString(); //subject section    name
				subjectInfoObj.setSectionId(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionIdKey).getAsString());
				subjectInfoObj.setSectionName(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.sectionNameKey).getAsString());
				subjectInfoObj.setTotalMin(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.totalMinKey).getAsString());
				subjectInfoObj.setTotalQues(sectionsArray.get(i).getAsJsonObject().get(SubjectInfo.totalQuesKey).getAsString());
				mSubjectInfosList.add(subjectInfoObj);
				JsonArray quesArray = sectionsArray.get(i).getAsJsonObject().get("questions").getAsJsonArray();
				for (int j = 0; j < quesArray.size(); j++) {			
						// quesObj is a field, so after the loop it still refers to the last
						// question built.
						quesObj = new QuestionDetailPOJO();
						quesObj.setSectionId(sectionId);
						quesObj.setSectionName(sectionName);
						quesObj.setQuestionId(quesArray.get(j).getAsJsonObject().get("question_id").getAsString());
						ArrayList<SpannableStringBuilder> quesText = new ArrayList<SpannableStringBuilder>();
						ArrayList<SpannableStringBuilder> explanationText = new ArrayList<SpannableStringBuilder>();
						ArrayList<String> explanationImage = new ArrayList<String>();
						ArrayList<String> quesImage = new ArrayList<String>();
						ArrayList<String> quesImageWidth = new ArrayList<String>();
						ArrayList<String> quesImageHeight = new ArrayList<String>();

						// Question parts are keyed "1", "2", "3"... and are read in order until
						// the first missing number, so a gap in the numbering silently drops every
						// later part.
						for (int quesTextCount = 1; quesArray.get(j)
								.getAsJsonObject().get("question").getAsJsonObject()
								.has(quesTextCount + ""); quesTextCount++) {

							// The "text" value is either an array of styled runs or a plain string
							// that comes with image, imgWidth and imgHeight keys.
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

								int textArraySize = textArray.size();
								SpannableStringBuilder SS = new SpannableStringBuilder(
										"");
								for (int elementIndex = 0; elementIndex < textArraySize; elementIndex++) {
									JsonObject obj = textArray
											.get(elementIndex).getAsJsonObject();
									String textElement = obj.get("text")
											.getAsString();
									String fontType = obj.get("fontType")
											.getAsString().trim();
									SS.append(textElement);
									// An empty fontType means the run is plain text and fontValue
									// is not read. "Super" gives superscript, and any other
									// non-empty value gives subscript.
									if (!fontType.equals("")) {
										String fontValue = obj.get("fontValue")
												.getAsString().trim();
										if (fontType.equals("Super")) {
											// start and end bracket only the appended fontValue.
											// For run text "x" and fontValue "2", start is 1 and
											// end is 2, so only "2" is raised and shrunk.
											int start = SS.length();
											SS.append(fontValue);
											int end = SS.length();
											// SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended by
											// later runs from taking on this span.
											SS.setSpan(new SuperscriptSpan(),
													start, end,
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
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// shrink
																							// to
																							// 75%
										}

									}
								}
								quesText.add(SS);
								// The styled branch has no image, so blank entries keep quesImage,
								// quesImageWidth and quesImageHeight index-aligned with quesText.
								quesImage.add("");
								quesImageWidth.add("");
								quesImageHeight.add("");

							} else {
								quesText.add(new SpannableStringBuilder(quesArray.get(j)
										.getAsJsonObject().get("question")
										.getAsJsonObject().get(quesTextCount+"")
										.getAsJsonObject().get("text").getAsString()));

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

						int explanationTextCount = 1;

						Log.i("@#@#@#@#@#@#@#@", "ALEX QUESTION NO: " + j);
						// This builder is created before the explanation branch, so the
						// empty-explanation case below can store it as is.
						SpannableStringBuilder SS = new SpannableStringBuilder(
								"");
						if (quesArray.get(j).getAsJsonObject()
								.get("anwer_explaination").isJsonObject()) {

							for (; quesArray.get(j).getAsJsonObject()
									.get("anwer_explaination").getAsJsonObject()
									.has(explanationTextCount + ""); explanationTextCount++) {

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

									int textArraySize = textArray.size();
									for (int elementIndex = 0; elementIndex < textArraySize; elementIndex++) {
										JsonObject obj = textArray.get(
												elementIndex).getAsJsonObject();
										String textElement = obj.get("text")
												.getAsString();
										String fontType = obj.get("fontType")
												.getAsString().trim();
										SS.append(textElement);
										if (!fontType.equals("")) {
											String fontValue = obj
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
									explanationText.add(SS);
									// A blank image keeps explanationImage index-aligned with
									// explanationText.
									explanationImage.add("");
								} else {
									explanationText.add(new SpannableStringBuilder(quesArray.get(j)
											.getAsJsonObject().get("anwer_explaination")
											.getAsJsonObject().get(explanationTextCount+"")
											.getAsJsonObject().get("text").getAsString()));
									explanationImage.add(quesArray.get(j).getAsJsonObject().get("anwer_explaination").getAsJsonObject().get(explanationTextCount+"").getAsJsonObject().get("image").getAsString());
								}
							}
						} else {
							// When anwer_explaination is not an object, one empty entry is stored
							// so the explanation lists still hold a single aligned pair.
							explanationText.add(SS);
							explanationImage.add("");
						}

						quesObj.setQuestionText(quesText);
						quesObj.setExplanationText(explanationText);
						quesObj.setQuestionImage(quesImage);
						quesObj.setExplainationImage(explanationImage);
						quesObj.setQuestionImageWidth(quesImageWidth);
						quesObj.setQuestionImageHeight(quesImageHeight);
						quesObj.setRightOptionNo(quesArray.get(j)
								.getAsJsonObject().get("rightOptionNo")
								.getAsString());
						quesObj.setRightOptionID(quesArray.get(j)
								.getAsJsonObject().get("rightOptionID")
								.getAsString()); 
						quesObj.setQuestionTimeTaken(quesArray.get(j)
								.getAsJsonObject().get("question_time_taken") 
								.getAsString());   
						quesObj.setMarked(quesArray.get(j).getAsJsonObject()  
								.get("marked").getAsString());  
						quesObj.setAnswerId(quesArray.get(j).getAsJsonObject()  
								.get("answer_id").getAsString()); 
						quesObj.setOptionChoose(quesArray.get(j)
								.getAsJsonObject().get("option_choose").getAsString());
						
						
						JsonArray optionsArray = quesArray.get(j).getAsJsonObject().get("options").getAsJsonArray();
						// Exactly four options are read. Entries past the fourth are ignored, and
						// fewer than four makes optionsArray.get throw IndexOutOfBoundsException.
						String optionId[] = new String[4];
						SpannableStringBuilder optionText[] = new SpannableStringBuilder[4];
						String optionImage[] = new String[4];
						String optionImageWidth[] = new String[4];
						String optionImageHeight[] = new String[4];
						for (int k = 0; k < 4; k++) {
							optionId[k] = optionsArray.get(k).getAsJsonObject().get("OptionId").getAsString();
							// Only part "1" of OptionDesc is used for each option.
							JsonObject optionDescObject = optionsArray.get(k).getAsJsonObject().get("OptionDesc").getAsJsonObject().get("1").getAsJsonObject();
							if (optionDescObject.get("text").isJsonArray()) {
								JsonArray textArray = optionDescObject.get("text").getAsJsonArray();
								int textArraySize = textArray.size();
								SpannableStringBuilder SS = new SpannableStringBuilder("");
								for (int count = 0; count < textArraySize; count++) {
									JsonObject obj = textArray.get(count).getAsJsonObject();
									String textElement = obj.get("text").getAsString();
									String fontType = obj.get("fontType").getAsString().trim();
									SS.append(textElement);
									if (!fontType.equals("")) {
										String fontValue = obj.get("fontValue")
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
								optionText[k] = SS;
								optionImage[k] = "";
								optionImageWidth[k] = "";
								optionImageHeight[k] = "";
							} else {

								System.out.println(optionDescObject.toString());
								optionText[k] = new SpannableStringBuilder(optionDescObject.get("text").getAsString());
								optionImage[k] = optionDescObject.get("image").getAsString();
								optionImageWidth[k] = optionDescObject.get("imgWidth").getAsString();
								optionImageHeight[k] = optionDescObject.get("imgHeight").getAsString();
							}
						}
				
						quesObj.setOptionId(optionId);
						quesObj.setOptionImage(optionImage);
						quesObj.setOptionText(optionText);
						quesObj.setOptionImageWidth(optionImageWidth);
						quesObj.setOptionImageHeight(optionImageHeight);
						mTotalQuestionsList.add(quesObj);
					}

				}
		}
	}
	
	

	private DatabaseHandler dbHandler;
	private TestDBHelper mHelper;
	private DatabaseHandlerSD dbHandlerSD;
	private TestDBHelperSD mHelperSD;
	
	
	
	
	@Override
	public void onDestroy() {

		// The SD-card handles are closed only when FragmentUtils reports the card as available.
		// All four handlers must be assigned before the fragment is destroyed.
		super.onDestroy();
		dbHandler.close();
		mHelper.close(); 
		

		if (FragmentUtils.getSdCardState() == true) {
			dbHandlerSD.close();
			mHelperSD.close();
		}
	}

	
	/**
	 * Reads DownloadedTestsList/<Test_ID>/jsonData.xdata under the SD card path and returns the
	 * instruction HTML. It returns null on a read error, and also when the file is absent, after
	 * showing a toast and finishing the activity.
	 */
	private String getInstructionJSON(String Test_ID) {

 		String jsonPath = FragmentUtils.getSdcardPath(getActivity())+ "/DownloadedTestsList/" + Test_ID+"/jsonData.xdata";
 		System.out.println(jsonPath);
		File jsonFile = new File(jsonPath);

		if (jsonFile.exists() && jsonFile.isFile()) {
			FileInputStream in;
			try {
				in = new FileInputStream(jsonFile);

				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(in));

				String s = null;
				String jsonStr = "";
				// readLine strips line terminators, so the lines are joined with no separator.
				// This changes the text only where a line break fell inside a JSON string.
				while ((s = bufferedReader.readLine()) != null) {
					jsonStr += s;
				}
				System.out.println(jsonStr);
				in.close();

				return parseJson(jsonStr);

			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(),
					"Test data is incomplete. Contact Customer Care.",
					Toast.LENGTH_LONG).show();
			getActivity().finish();
		}

		return null;
	}

	/**
	 * Builds an HTML instruction block, and every key under test_instruction is optional. For
	 * number_of_question "50" it adds "<li>No. of Questions:50</li>".
	 */
	private String parseJson(String jsonStr) {
 		try {
			String instruction = "<Strong>You can mark/unmark the question for revision.</Strong><br/><ul>" ;
 			JSONObject jsonObject = new JSONObject(jsonStr);
			if (jsonObject.has("test_instruction")) {
				JSONObject jsonInstruction = jsonObject.getJSONObject("test_instruction");
				if (jsonInstruction.has("number_of_question")) {
					String noOfQuestion = jsonInstruction.getString("number_of_question");
					instruction += "<li>No. of Questions:" + noOfQuestion+"</li>";
				}
				if (jsonInstruction.has("test_time")) {
					String testTime = jsonInstruction.getString("test_time");
					instruction +="<li>Time(minutes):" + testTime+"</li>";
				}

				if (jsonInstruction.has("sections")) {
					JSONArray jsonSectionArray = jsonInstruction.getJSONArray("sections");
					instruction +="<li>Sections:<ul>" ;

					for (int i = 0; i < jsonSectionArray.length(); i++) {
						JSONObject objArr = jsonSectionArray.getJSONObject(i);
						if (objArr.has("section_name")) {
							String secName = objArr.getString("section_name");
							// Sections are numbered from 1, so i = 0 gives "Section#1(name):".
							instruction += "<li>Section#" + (i + 1) + "("+ secName + "):" ;
						}
						if (objArr.has("total_questions")) {
							String totalQues = objArr.getString("total_questions");
							
							// The list item is closed only when total_questions is present.
							instruction +=  totalQues+"</li>";
						}

					}
					
					// Closes both the sections list and the outer list opened in the first line of
					// instruction.
					instruction+="</ul></li></ul>";
				}

				if (jsonInstruction.has("instruction")) {
					String val = jsonInstruction.getString("instruction");
					// The free-form instruction text is appended after the closing tags, outside
					// the list.
					instruction +=val;
				}
			}

			return instruction;

		} catch (JSONException e) {

			e.printStackTrace();
		}

		// On a JSON error, any partly built instruction is discarded and this fixed text is
		// returned instead.
		return "NO Instuction Availble";
	}
	
	
	/**
	 * Holds one section's id and name. The key constants name the JSON fields read for each
	 * section.
	 */
	public class SubjectInfo {

		private String sectionId, sectionName;

		public void setTotalMin(String totalMin)
		{
			
		}
		
		public void setTotalQues(String totalQues)
		{
			
		}
		/**
		 * These are compile-time constants, which is what lets this non-static inner class declare
		 * static fields.
		 */
		public static final String sectionIdKey = "section_id";
		public static final String sectionNameKey = "section_name";
		public static final String totalMinKey = "total_minutes";
		public static final String totalQuesKey = "total_questions";
		public String getSectionId() {
			return sectionId;
		}

		public void setSectionId(String sectionId) {
			this.sectionId = sectionId;
		}

		public String getSectionName() {
			return sectionName;
		}

		public void setSectionName(String sectionName) {
			this.sectionName = sectionName;
		}

	
	}

}
