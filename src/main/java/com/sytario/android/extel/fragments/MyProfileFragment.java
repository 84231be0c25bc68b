/*
 * Shows a student profile form that registers a new student when no student ID is stored in the
 * shared preferences, and otherwise shows and edits the stored student's profile. On creation it
 * requests the class list. The class list reply fills the discipline and gender spinners and then
 * requests the state list. The state list reply fills the state spinner and, in profile mode,
 * requests the student record that fills the form. Saving validates the fields and sends a
 * registration or an edit request; after a successful reply, a photo picked from the camera or
 * gallery is uploaded and the host activity is told through OnSignUpSuccessfull.
 */
package com.sytario.android.extel.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.LoginContainer;
import com.sytario.android.extel.loader.ImageLoader;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.CallServiceAsync;
import com.sytario.android.extel.services.GetStatessListMethods;
import com.sytario.android.extel.services.GetStudentDetailsMethods;
import com.sytario.android.extel.services.GetStudentEditMethods;
import com.sytario.android.extel.services.GetStudentRegisteredMethods;
import com.sytario.android.extel.services.GetclassesListMethods;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click listener for all its buttons and as the date picker's callback; onAttach
 * requires the host activity to implement OnSignUpSuccessfull.
 */
public class MyProfileFragment extends Fragment implements View.OnClickListener,DatePickerDialog.OnDateSetListener {

	EditText nameBox, mobileBox, dateOfBirth, userNameBox, passwordBox,confirmPasswordBox;
	Spinner genderSpinner, stateSpinner, diciplineSpinner;
	RelativeLayout saveBtn, personalInfoLayout, basicInfoLayout;
	LinearLayout whiteBgLayout;
	Context context;
	/**
	 * The selections start empty, so validation rejects a form whose spinners still show their
	 * prompts. userID, read from preferences, is empty in registration mode and holds the student
	 * ID otherwise.
	 */
	String selectedClassId = "", selectedStateId = "", userID, selectedGender = "",
			activityName;
	OnSignUpSuccessfull listener;
	/**
	 * Each ID list runs parallel to its name list, so the spinner position in a name list gives
	 * the ID at the same position in its ID list.
	 */
	ArrayList<String> classeIdList = new ArrayList<String>();
	ArrayList<String> classeNamesList = new ArrayList<String>();
	ArrayList<String> stateIDList = new ArrayList<String>();
	ArrayList<String> stateNameList = new ArrayList<String>();
	ImageView userImageView, editBtn;

	/**
	 * mDialog and the three buttons below are set only by showDialog; until then the buttons are
	 * null and never match a clicked view in onClick.
	 */
	private AlertDialog mDialog;
	Button openCameraBtn, openGalleryBtn, cancelBtn;
	private static final int CAMERA_REQUEST = 1002;
	private static final int SELECT_PICTURE = 1005;
	String selectedImagePath;

	/**
	 * Kept on the class rather than the instance, so the capture URI set before the camera starts
	 * is still readable in onActivityResult; it is shared by every instance.
	 */
	static Uri mImageCaptureUri;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.my_profile, container, false);
		SharedPreferences sharedPrefHome = getActivity().getSharedPreferences(
				getResources().getString(R.string.MY_PREFRENCE),
				getActivity().MODE_PRIVATE);
		// An empty default marks registration mode; every later choice between registering and
		// editing tests this length.
		userID = sharedPrefHome
				.getString(
						getResources().getString(R.string.Pref_stuID_Key), "");

		context = getActivity();
		activityName = context.getClass().getSimpleName();
		TextView btnText = (TextView) v.findViewById(R.id.myprofilr_btn_text);

		nameBox = (EditText) v.findViewById(R.id.myprofile_name_box);
		mobileBox = (EditText) v.findViewById(R.id.myprofile_mobile_box);
		dateOfBirth = (EditText) v.findViewById(R.id.myprofile_date_box);
		dateOfBirth.setOnClickListener(this);
		userNameBox = (EditText) v.findViewById(R.id.myprofile_username_box);
		passwordBox = (EditText) v.findViewById(R.id.myprofile_password_box);
		confirmPasswordBox = (EditText) v
				.findViewById(R.id.myprofile_confirm_password_box);
		genderSpinner = (Spinner) v.findViewById(R.id.myprofile_gender_spinner);
		stateSpinner = (Spinner) v.findViewById(R.id.myprofile_state_spinner);
		diciplineSpinner = (Spinner) v
				.findViewById(R.id.myprofile_dicipline_spinner);
		saveBtn = (RelativeLayout) v.findViewById(R.id.myprofile_save_btn);
		saveBtn.setOnClickListener(this);
		editBtn = (ImageView) v.findViewById(R.id.myprofile_edit_btn);
		editBtn.setOnClickListener(this);
		personalInfoLayout = (RelativeLayout) v
				.findViewById(R.id.myprofile_personalinfo_layout);
		basicInfoLayout = (RelativeLayout) v
				.findViewById(R.id.myprofile_basicinfo_layout);
		whiteBgLayout = (LinearLayout) v
				.findViewById(R.id.myprofile_whiteBg_layout);
		userImageView = (ImageView) v.findViewById(R.id.myprofile_imageview);
		userImageView.setOnClickListener(this);

		// In profile mode the form opens read-only. editBtn is re-enabled after the recursive
		// disable so that it still takes clicks if it lies inside whiteBgLayout.
		if (userID.length() != 0) {
			saveBtn.setVisibility(View.GONE);
			editBtn.setVisibility(View.VISIBLE);

			enableDisableView(whiteBgLayout, false);
			enableDisableView(editBtn, true);
		} else {
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
			btnText.setText("Submit");
		}

		// Adds a prompt at index 0 with an empty ID, so a spinner left on its prompt yields an
		// empty ID that checkForEmptyField reports. Because this runs before any request, the
		// server entries start at index 1.
		stateNameList.add("State");
		stateIDList.add("");
		classeNamesList.add("Discipline");
		classeIdList.add("");

		// Starts the load chain: the class list reply requests the state list, and that reply
		// requests the student details.
		GetclassesListMethods getclassesListMethods = new GetclassesListMethods();
		getclassesListMethods.init(context, this, "onGetClassListResponceMethod");

		setHeightWidth();
		// The picker also opens on focus, not only on click, so reaching the field by keyboard
		// focus shows it as well.
		dateOfBirth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showDateipickerDialog();
				}
			}
		});
		
		return v;

	}

	/**
	 * Appends each class_id and class_name pair after the prompt, then binds the discipline
	 * spinner. The state list is requested only from here, so the details reply that looks up both
	 * lists comes after both are filled.
	 */
	public void onGetClassListResponceMethod(RequestData requestDataObj) {

		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		JsonArray jsonArr = jsonUtilObj.getJsonArray();
		for (int count = 0; count < jsonArr.size(); count++) {
			JsonObject obj = jsonArr.get(count).getAsJsonObject();
			String id = obj.get("class_id").getAsString();
			String name = obj.get("class_name").getAsString();
			classeIdList.add(id);
			classeNamesList.add(name);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, classeNamesList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		diciplineSpinner.setAdapter(dataAdapter);
		diciplineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedClassId = classeIdList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});


		addItemsOnGenderSpinner();

		GetStatessListMethods getStatessListMethods = new GetStatessListMethods();
		getStatessListMethods.init(context, this, "onGetStatesListResponceMethod");
	}

	/**
	 * The item order fixes the positions used by onStudentDetailsResponceMethod: 1 for Male and 2
	 * for Female. Position 0 leaves selectedGender as "Gender", which the save paths turn into an
	 * empty code.
	 */
	public void addItemsOnGenderSpinner() {
		final List<String> list = new ArrayList<String>();
		list.add("Gender");
		list.add("Male");
		list.add("Female");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(dataAdapter);
		genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedGender = list.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

	}

	/**
	 * Dispatches on the identity of the clicked view, so one listener serves the form, the edit
	 * button and the photo dialog's buttons.
	 */
	@Override
	public void onClick(View v) {

		if (v == editBtn) {
			// Unlocks the form but keeps the username box off, because the edit request sends no
			// username.
			enableDisableView(whiteBgLayout, true);
			enableDisableView(userNameBox, false);
			saveBtn.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.GONE);
		}
		if(v==dateOfBirth)
		{
			showDateipickerDialog();
		}

		if (v == saveBtn) {
			if (userID.length() == 0) {
				registerUser();
			} else {
				editProfile();
			}
		}

		if (v == userImageView) {

			showDialog();
		}

		if (v == cancelBtn) {

			mDialog.dismiss();
		}

		if (v == openCameraBtn) {

			mDialog.dismiss();

			// The camera is told through EXTRA_OUTPUT to write to a new file in external storage,
			// named tmp_avatar_ plus the current time in milliseconds plus .jpg.
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			mImageCaptureUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "tmp_avatar_"
					+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
			Log.i("URI####", "URI:" + mImageCaptureUri);

			// A device with no camera app throws ActivityNotFoundException; it is only printed, so
			// the user sees nothing happen.
			try {
				intent.putExtra("return-data", true);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				startActivityForResult(intent, CAMERA_REQUEST);
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}

		}

		if (v == openGalleryBtn) {

			mDialog.dismiss();

			// The gallery reply carries a content URI, which onActivityResult turns into a file
			// path through getPath.
			Intent intentFromGalley = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intentFromGalley, SELECT_PICTURE);

		}

	}

	/**
	 * Returns the message for the first empty argument by position, or "OK" when none is empty.
	 * The positions are: name, mobile, date, gender, state, discipline, email, password,
	 * confirmation. For example, with gender "" and state "" the result is "Please select gender".
	 * editProfile passes only eight values, so the confirmation message comes only from
	 * registration.
	 */
	public String checkForEmptyField(String... params) {

		String msg = "";
		for (int i = 0; i < params.length; i++) {
			if (params[i].equals("") || params[i].length() == 0) {
				switch (i) {
				case 0:
					msg = "Please enter your name";
					break;
				case 1:
					msg = "Please enter your mobile number";
					break;
				case 2:
					msg = "Please enter your date of birth";
					break;
				case 3:
					msg = "Please select gender";
					break;
				case 4:
					msg = "Please select your state";
					break;
				case 5:
					msg = "Please select your discipline";
					break;
				case 6:
					msg = "Please enter your email id";
					break;
				case 7:
					msg = "Please enter a password";
					break;
				case 8:
					msg = "Please confirm password";
					break;
				default:
					break;
				}
				return msg;
			}
		}
		msg = "OK";
		return msg;
	}

	/**
	 * Handles a reply object. An "error" key is shown as a toast; otherwise result "1" counts as
	 * success, and any other result text is shown as it is.
	 */
	public void onDataResponseFromService(RequestData requestDataObj) {

		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			if (jsonObj.has("error")) {
				Toast.makeText(getActivity(),
						jsonObj.get("error").getAsString(), Toast.LENGTH_SHORT)
						.show();
			} else {
				String response = jsonObj.get("result").getAsString();
				String userId=jsonObj.get("user_id").getAsString();
				if (response.equals("1")) {
					Toast.makeText(context, "Registration successful",
							Toast.LENGTH_SHORT).show();

					// The photo is uploaded under the user_id from the reply, because in
					// registration mode userID is still empty. With no stored ID, LoginContainer
					// is then opened with frag_id 8.
					uploadImage(userId);
					if(userID.length()==0)
					{
                     Intent intent=new Intent(getActivity(),LoginContainer.class);
                     intent.putExtra("frag_id", 8);
                     startActivity(intent);
                     
					}

				} else {
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}
				System.out.println("!!!!response " + jsonObj.toString());
			}

		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}

	}
	
	/** Uploads the chosen picture, if there is one, as the student's photo; false if none was chosen. */
	private boolean uploadImage(String userId)
	{
		String URL=AppConstants.getServiceUrl()+"getImage.php?User_ID="+userId+"&image="+userNameBox.getText().toString()+".png";

		if(selectedImagePath!=null&&selectedImagePath.length()!=0)
		{
			CallServiceAsync uploadImage=new CallServiceAsync(this, URL,userNameBox.getText().toString()+".png","OnImageUploadMethod");
			uploadImage.execute(selectedImagePath);
			return true;
		}
		return false;
	}

	/**
	 * Tells the host once the upload has finished. listener is null after onDetach, so a reply
	 * that arrives then is dropped.
	 */
	public void OnImageUploadMethod(String response)
	{
		if (listener != null)
			listener.onSignUpSuccessfull();
	}

	/**
	 * The reply has the same shape as in onDataResponseFromService: an error key, or result "1"
	 * for success.
	 */
	public void onGetSudentEditResponceMethod(RequestData requestDataObj) {

		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Obj_gson) {
			JsonObject jsonObj = jsonUtilObj.getJsonObject();
			if (jsonObj.has("error")) {
				Toast.makeText(getActivity(),
						jsonObj.get("error").getAsString(), Toast.LENGTH_SHORT)
						.show();
			} else {
				String response = jsonObj.get("result").getAsString();
				if (response.equals("1")) {
					Toast.makeText(context, "Updated successfully",
							Toast.LENGTH_SHORT).show();
					// with a new photo, the profile reloads once it is uploaded, in OnImageUploadMethod
					if(!uploadImage(userID))
						listener.onSignUpSuccessfull();
				} else {
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}
				System.out.println("!!!!response " + jsonObj.toString());
			}

		} else if (jsonUtilObj.getType() == JsonUtils.JSON_OBJ_OR_ARRY.Json_Arr_gson) {
			JsonArray jsonArr = jsonUtilObj.getJsonArray();
			System.out.println("!!!!response " + jsonArr.toString());
		}

	}

	/**
	 * Fills the form from the student record, reading each named key with getAsString. The
	 * spinners are selected by position, so the lists must already hold the server entries; the
	 * request order in onGetStatesListResponceMethod ensures this.
	 */
	public void onStudentDetailsResponceMethod(RequestData requestDataObj) {
		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());
		JsonObject obj = jsonUtilObj.getJsonObject().getAsJsonObject();
		String name = obj.get("name").getAsString() ;
		String mobileNumber = obj.get("mobile").getAsString() ;
		String dateOfBirth = obj.get("dob").getAsString() ;
		String m_gender = obj.get("gender").getAsString() ;
		String mState = obj.get("state_name").getAsString() ;
		String mDiscipline = obj.get("discipline").getAsString() ;
		String mEmailId = obj.get("username").getAsString() ;
		String mPassword = obj.get("password").getAsString() ;
		String imageURL=obj.get("stu_image").getAsString();

		nameBox.setText(name);
		mobileBox.setText(mobileNumber);
		this.dateOfBirth.setText(dateOfBirth);
		userNameBox.setText(mEmailId);
		passwordBox.setText(mPassword);

		// The positions match addItemsOnGenderSpinner; any other value leaves the current gender
		// selection.
		if (m_gender.equalsIgnoreCase("Male"))
			genderSpinner.setSelection(1);
		else if (m_gender.equalsIgnoreCase("Female"))
			genderSpinner.setSelection(2);

		// A state or discipline not in the lists leaves the "State" or "Discipline" entry chosen.
		stateSpinner.setSelection(Math.max(0, stateNameList.indexOf(mState)));
		// The ID is set here directly instead of waiting on the spinner listener. For example,
		// names [State, A, B] with mState B give index 2, so the ID is stateIDList.get(2).
		selectedStateId = stateIDList.get(Math.max(0, stateNameList.indexOf(mState)));

		diciplineSpinner.setSelection(Math.max(0, classeNamesList.indexOf(mDiscipline)));
		selectedClassId = classeIdList.get(Math.max(0, classeNamesList.indexOf(mDiscipline)));
		
		ImageLoader loader=new ImageLoader(getActivity());
		loader.DisplayImage("http://"+imageURL, userImageView);
	}

	/**
	 * Works like the class list handler: state_id and state_name pairs go after the prompt, then
	 * the spinner is bound.
	 */
	public void onGetStatesListResponceMethod(RequestData requestDataObj) {

		JsonUtils jsonUtilObj = new JsonUtils(requestDataObj.responseData
				.toString());

		JsonArray jsonArr = jsonUtilObj.getJsonArray();
		for (int count = 0; count < jsonArr.size(); count++) {
			JsonObject obj = jsonArr.get(count).getAsJsonObject();
			String id = obj.get("state_id").getAsString();
			String name = obj.get("state_name").getAsString();
			stateIDList.add(id);
			stateNameList.add(name);

		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, stateNameList);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(dataAdapter);
		stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedStateId = stateIDList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Only profile mode loads the student record, and only at this point, after both lists are
		// filled.
		if (userID.length() != 0) {
			GetStudentDetailsMethods getStudentDetailsMethods = new GetStudentDetailsMethods();
			getStudentDetailsMethods.init(context, this, userID,
					"onStudentDetailsResponceMethod");
		}

	}

	/**
	 * Sizes the layouts, fields and photo through FragmentUtils from the screen's pixel width and
	 * height; it runs in onCreateView after every view has been found.
	 */
	public void setHeightWidth() {

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth(); // deprecated
		int screenHeight = display.getHeight(); // deprecated

		FragmentUtils.setMargins(65.0, 10.0, 30.0, 10.0, 800, 480, screenWidth,
				screenHeight, whiteBgLayout);

		FragmentUtils.setHeight_WidthLinear(40, 0.0, 800, 480, screenWidth,
				screenHeight, false, personalInfoLayout, basicInfoLayout);

		FragmentUtils.setHeight_Width(40, 0.0, 800, 480, screenWidth,
				screenHeight, false, nameBox, mobileBox, dateOfBirth,
				userNameBox, passwordBox, genderSpinner, stateSpinner,
				diciplineSpinner, confirmPasswordBox);
		FragmentUtils.setHeight_WidthLinear(110, 100, 800, 480, screenWidth,
				screenHeight, false, userImageView);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement OnSignUpSuccessfull makes attaching fail with
		// ClassCastException.
		if (!(activity instanceof OnSignUpSuccessfull)) {
			throw new ClassCastException(activity.toString()
					+ " must implemenet MyListFragment.OnItemSelectedListener");
		}
		listener = (OnSignUpSuccessfull) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		listener = null;
	}

	/**
	 * Called on the host activity after a successful registration upload, an edit, or a photo
	 * upload.
	 */
	public interface OnSignUpSuccessfull {
		public void onSignUpSuccessfull();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		String day, month, date;
		// monthOfYear from the picker is zero-based, so one is added, and day and month get a
		// leading zero. For example, monthOfYear 0 and dayOfMonth 5 give month 01 and day 05,
		// joined as day-month-year.
		month = (monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : ""
				+ (monthOfYear + 1);
		day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
		date = day + "-" + month + "-" + year;
		dateOfBirth.setText(date);
	}

	/**
	 * Recurses through the view tree so that disabling a layout disables every descendant, not
	 * just the layout itself.
	 */
	private void enableDisableView(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int idx = 0; idx < group.getChildCount(); idx++) {
				enableDisableView(group.getChildAt(idx), enabled);
			}
		}
	}
	
	/**
	 * Opens at today's date. The negative button clears the field, so cancelling removes any
	 * earlier date and validation then asks for one.
	 */
	private void showDateipickerDialog()
	{
		// Process to get Current Date
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH);
		int mDay = c.get(Calendar.DAY_OF_MONTH);

		// Set Current Date
		DatePickerDialog dpdFromDate = new DatePickerDialog(getActivity(),
				MyProfileFragment.this, mYear, mMonth, mDay);
		dpdFromDate.show();
		dpdFromDate.setButton(DialogInterface.BUTTON_NEGATIVE,	"Cancel", new DialogInterface.OnClickListener() {
							
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_NEGATIVE) {
					dateOfBirth.setText("");
				}
			}
		});
	}

	/**
	 * Validates and sends the edited profile, coding gender as m or f; a gender still on its
	 * prompt gives an empty code, which validation rejects. The request goes out only when the
	 * host activity's simple class name equals EduwizardsContainer, ignoring case; otherwise
	 * nothing is sent.
	 */
	private void editProfile() {
		String name = nameBox.getText().toString();
		String mobile = mobileBox.getText().toString();
		String date = dateOfBirth.getText().toString();
		String gender = "";

		if (selectedGender.equals("Male"))
			gender = "m";
		else if (selectedGender.equals("Female"))
			gender = "f";
		String state = selectedStateId;
		String dicipline = selectedClassId;
		final String userName = userNameBox.getText().toString();
		String password = passwordBox.getText().toString();
		String msg = checkForEmptyField(name, mobile, date, gender, state,
				dicipline, userName, password);

		if (msg.equals("OK")) {
			if (!userName.contains("@") || !userName.contains(".")) {
				AlertDialog alertDialog = new AlertDialog.Builder(context)
						.create();
				alertDialog.setMessage("Invalid email address!");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialog.show();
			} else {
				if (activityName
						.equalsIgnoreCase("EduwizardsContainer")) {
					GetStudentEditMethods getStudentEditMethods = new GetStudentEditMethods();
					getStudentEditMethods.init(context, this, userID, name,
							mobile, dicipline, password, state, date, gender,
							"onGetSudentEditResponceMethod");
				}

			}

		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(context)
					.create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		}
	}

	/**
	 * Validates and sends a new registration. Password matching is tested before the empty-field
	 * check, so a mismatch is reported first even when other fields are blank. The request is sent
	 * only when the host is not EduwizardsContainer.
	 */
	private void registerUser() {
		String name = nameBox.getText().toString();
		String mobile = mobileBox.getText().toString();
		String date = dateOfBirth.getText().toString();
		String gender = "";

		if (selectedGender.equals("Male"))
			gender = "m";
		else if (selectedGender.equals("Female"))
			gender = "f";
		String state = selectedStateId;
		String dicipline = selectedClassId;
		final String userName = userNameBox.getText().toString();
		String password = passwordBox.getText().toString();
		String confirmPassword = confirmPasswordBox.getText().toString();
		String msg = checkForEmptyField(name, mobile, date, gender, state,
				dicipline, userName, password, confirmPassword);
		if(!password.equals(confirmPassword))
		{
			Toast.makeText(getActivity(), "Password not matched.", Toast.LENGTH_LONG).show();
		}
		else if (msg.equals("OK")) {
			if (!userName.contains("@") || !userName.contains(".")) {
				AlertDialog alertDialog = new AlertDialog.Builder(context).create();
				alertDialog.setMessage("Invalid email address!");
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
							}
						});
				alertDialog.show();
			} else {
				if (!activityName.equalsIgnoreCase("EduwizardsContainer")) {
					GetStudentRegisteredMethods getStudentRegisteredMethods = new GetStudentRegisteredMethods();
					getStudentRegisteredMethods.init(context, this, name,
							mobile, date, gender, state, dicipline, userName,
							password,
							AppConstants.SCHOOL_ID);
				}

			}
		} else {
			AlertDialog alertDialog = new AlertDialog.Builder(context).create();
			alertDialog.setMessage(msg);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();
		}
	}
	/**
	 * Builds the photo source dialog and keeps its buttons in fields, so onClick can recognise
	 * them and dismiss mDialog.
	 */
	private void showDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.test_packages_options, null);
		builder.setView(view);

		mDialog = builder.create();
		mDialog.show();

		// initializing all costum dialog button
		openCameraBtn = (Button) view.findViewById(R.id.open_camera_button);
		openCameraBtn.setOnClickListener(this);

		openGalleryBtn = (Button) view.findViewById(R.id.open_gallery_button);
		openGalleryBtn.setOnClickListener(this);

		cancelBtn = (Button) view.findViewById(R.id.cancel_image_button);
		cancelBtn.setOnClickListener(this);
	}

	/**
	 * Both branches record selectedImagePath, which uploadImage needs later, and show the picture
	 * at once. A cancelled pick leaves the earlier path unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FOR OPEN GALLERY

		if (requestCode == SELECT_PICTURE) {
			if (resultCode == getActivity().RESULT_OK) {
				mImageCaptureUri = data.getData();
				selectedImagePath = getPath(mImageCaptureUri);

				userImageView.setImageURI(mImageCaptureUri);
			}
		}

		// FOR OPEN CAMERA
		if (requestCode == CAMERA_REQUEST) {
			if (resultCode == getActivity().RESULT_OK) {

				// The camera result intent is not read: the file URI set before launch holds the
				// photo, so its path is used directly.
				selectedImagePath = mImageCaptureUri.getPath();
				userImageView.setImageURI(mImageCaptureUri);
			}
		}

	}

	/**
	 * Resolves a media content URI to a file path by reading the DATA column of the first row of
	 * the query.
	 */
	public String getPath(Uri uri) {
		Log.i("IMAGE URI###", "URI:" + uri);
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
		cursor.moveToFirst();
		int column_index = cursor
				.getColumnIndex(projection[0]);

		String picturePath = cursor.getString(column_index);
		cursor.close();
		Log.i("PICTURE PATH", picturePath);
		return picturePath;
	}

	/**
	 * Queries the image's ID, thumbnail ID, file path and orientation, reads the first row, and
	 * returns the image ID as text; with no rows the result is "0".
	 */
	public static String convertImageUriToFile(Uri imageUri, Activity activity) {

		Cursor cursor = null;
		int imageID = 0;

		try {

			/*********** Which columns values want to get *******/
			String[] proj = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID,
					MediaStore.Images.Thumbnails._ID,
					MediaStore.Images.ImageColumns.ORIENTATION };

			// managedQuery hands the cursor to the activity to manage, and it is not closed here.
			cursor = activity.managedQuery(imageUri,

					proj, // Which columns to return
					null, // WHERE clause; which rows to return (all rows)
					null, // WHERE clause selection arguments (none)
					null // Order-by clause (ascending by name)

					);

			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int columnIndexThumb = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID);
			int file_ColumnIndex = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			int size = cursor.getCount();

			/******* If size is 0, there are no images on the SD Card. *****/

			if (size != 0) {

				int thumbID = 0;

				if (cursor.moveToFirst()) {

					/**************** Captured image details ************/

					imageID = cursor.getInt(columnIndex);
					thumbID = cursor.getInt(columnIndexThumb);
					String Path = cursor.getString(file_ColumnIndex);
					String CapturedImageDetails = " CapturedImageDetails : \n\n"
							+ " ImageID :"
							+ imageID
							+ "\n"
							+ " ThumbID :"
							+ thumbID
							+ "\n" + " Path :" + Path + "\n";

				}
			}
		} finally {

		}

		// Return the captured image's ID
		return "" + imageID;

	}

}
