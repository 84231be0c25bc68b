/*
 * Shows one page of up to eighteen tests as image-and-label tiles, marks each tile by its status
 * letter, and sends a tap to the matching next screen. The three-argument constructor stores the
 * list and mode in the arguments; onCreate restores them and loads the downloaded-package list;
 * onCreateView lays out the tiles. Outside free-test mode, a TempDatabaseHandler links each tile's
 * view id to its test id, so the click handler can read that test's payment state. onDetach clears
 * that table and closes the handler.
 */
package com.sytario.android.extel.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.DashboardActivityData;
import com.sytario.android.extel.activity.InstructionPageActivity;
import com.sytario.android.extel.activity.WebViewActivity;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.TempDatabaseHandler;
import com.sytario.android.extel.servicepojo.StudentTestListPOJO;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.NativeServiceCall;
import com.sytario.android.utils.StudentInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

@SuppressLint("UseSparseArrays")
public class MyTestDetailsFragment extends Fragment {
	int fragVal;
	ArrayList<String> dowloadedPackages = new ArrayList<String>();
	/**
	 * Filled from DashboardActivityData on each showNextScreen call and read only there.
	 */
	String PurchaseOn, ExpriedOn, TestName, PackageId, packageName;
	HashMap<Integer, ArrayList<StudentTestListPOJO>> map = new HashMap<Integer, ArrayList<StudentTestListPOJO>>();

	List<Integer> listIDs = new ArrayList<Integer>();
	List<Integer> listTestID = new ArrayList<Integer>();

	/**
	 * Opened in onCreateView only outside free-test mode and closed in onDetach; in free-test mode
	 * it stays null.
	 */
	TempDatabaseHandler tempDBHelper = null;

	boolean isFreeTestActivity;
	ArrayList<StudentTestListPOJO> mTestsList = new ArrayList<StudentTestListPOJO>();

	/**
	 * The system makes the fragment anew with this constructor; the list and the mode come back
	 * from the arguments.
	 */
	public MyTestDetailsFragment() {
	}

	/**
	 * The list and the mode come in through this constructor and go into the arguments with
	 * "val".
	 */
	public MyTestDetailsFragment(int val,
			ArrayList<StudentTestListPOJO> TestsList, boolean isFreeTestActivity) {
		mTestsList = TestsList;
		Bundle args = new Bundle();
		args.putInt("val", val);
		args.putBoolean("isFreeTestActivity", isFreeTestActivity);
		args.putSerializable("TestsList", TestsList);
		setArguments(args);
		map.put(val, TestsList);
	}

	/**
	 * Holds the payment state of the last test looked up; the click handler reloads it for the
	 * tapped tile before comparing.
	 */
	String paymentVal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageDbHelper dbHelper = new PackageDbHelper(getActivity());
		if (getArguments() != null) {
			fragVal = getArguments().getInt("val");
			// The list comes back through the Serializable stored by the constructor, which lets a
			// recreated fragment rebuild its tiles.
			mTestsList = (ArrayList<StudentTestListPOJO>) getArguments().getSerializable("TestsList");
		} else {
			fragVal = 1;
		}
		isFreeTestActivity = getArguments().getBoolean("isFreeTestActivity");
		// Read once here; each tile compares the dashboard's current package id against this list.
		dowloadedPackages = dbHelper.getDownloadePackagesList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.mytest_details_fragment, container, false);
		// The handler is opened before the tile loop because the loop inserts view-id rows and
		// reads payment states through it.
		if (!isFreeTestActivity) {
			tempDBHelper = new TempDatabaseHandler(getActivity());

			tempDBHelper.open();
		}

		ImageView iv11 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_11);
		ImageView iv12 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_12);
		ImageView iv13 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_13);

		ImageView iv21 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_21);
		ImageView iv22 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_22);
		ImageView iv23 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_23);

		ImageView iv31 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_31);
		ImageView iv32 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_32);
		ImageView iv33 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_33);

		ImageView iv41 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_41);
		ImageView iv42 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_42);
		ImageView iv43 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_43);

		ImageView iv51 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_51);
		ImageView iv52 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_52);
		ImageView iv53 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_53);

		ImageView iv61 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_61);
		ImageView iv62 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_62);
		ImageView iv63 = (ImageView) rootView
				.findViewById(R.id.test_details_imgview_63);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		FragmentUtils.setHeight_Width(136.0, 130.0, 800.0, 480.0, screenWidth,
				screenHeight, false, iv11, iv12, iv13, iv21, iv22, iv23, iv31,
				iv32, iv33, iv41, iv42, iv43, iv51, iv52, iv53, iv61, iv62, iv63);

		TextView tv11 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_11);
		TextView tv12 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_12);
		TextView tv13 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_13);

		TextView tv21 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_21);
		TextView tv22 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_22);
		TextView tv23 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_23);

		TextView tv31 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_31);
		TextView tv32 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_32);
		TextView tv33 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_33);

		TextView tv41 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_41);
		TextView tv42 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_42);
		TextView tv43 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_43);

		TextView tv51 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_51);
		TextView tv52 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_52);
		TextView tv53 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_53);

		TextView tv61 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_61);
		TextView tv62 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_62);
		TextView tv63 = (TextView) rootView
				.findViewById(R.id.test_details_txtview_63);

		FragmentUtils.setMargins(20.0, 5.0, 0.0, 5.0, 800.0, 480.0, screenWidth,
				screenHeight, tv11, tv12, tv13, tv21, tv22, tv23, tv31, tv32,
				tv33, tv41, tv42, tv43, tv51, tv52, tv53, tv61, tv62, tv63);

		final TextView noRecordText = (TextView) rootView
				.findViewById(R.id.mytest_norecord_txt);
		// The no-record message starts visible and is hidden only once a test with a name longer
		// than one character is shown.
		noRecordText.setVisibility(View.VISIBLE);
		int count = 18;
		ImageView[] iv = new ImageView[count];
		TextView[] tv = new TextView[count];

		iv[0] = iv11;
		iv[1] = iv12;
		iv[2] = iv13;

		iv[3] = iv21;
		iv[4] = iv22;
		iv[5] = iv23;

		iv[6] = iv31;
		iv[7] = iv32;
		iv[8] = iv33;

		iv[9] = iv41;
		iv[10] = iv42;
		iv[11] = iv43;

		iv[12] = iv51;
		iv[13] = iv52;
		iv[14] = iv53;

		iv[15] = iv61;
		iv[16] = iv62;
		iv[17] = iv63;

		tv[0] = tv11;
		tv[1] = tv12;
		tv[2] = tv13;

		tv[3] = tv21;
		tv[4] = tv22;
		tv[5] = tv23;

		tv[6] = tv31;
		tv[7] = tv32;
		tv[8] = tv33;

		tv[9] = tv41;
		tv[10] = tv42;
		tv[11] = tv43;

		tv[12] = tv51;
		tv[13] = tv52;
		tv[14] = tv53;

		tv[15] = tv61;
		tv[16] = tv62;
		tv[17] = tv63;

		// All eighteen tiles and labels start hidden, so only slots filled by the loop appear.
		for (int i = 0; i < count; i++) {
			iv[i].setVisibility(View.INVISIBLE);
			tv[i].setVisibility(View.INVISIBLE);
			tv[i].setSelected(true);
		}
		if (mTestsList.size() == 0) {
			noRecordText.setVisibility(View.VISIBLE);
		}
		// Slot i always matches list position i, and the list must hold at most eighteen tests. A
		// test whose name has fewer than two characters leaves its slot hidden rather than
		// shifting later tests up; with names "Maths", "", "Physics", slots 0 and 2 show and slot
		// 1 stays blank.
		for (int i = 0; i < mTestsList.size(); i++) {
			final int index = i;

			String testName = mTestsList.get(i).getTestName();
			String testId = mTestsList.get(i).getTestId();
			if (testName.length() > 1) {
				noRecordText.setVisibility(View.GONE);
				iv[i].setVisibility(View.VISIBLE);
				tv[i].setVisibility(View.VISIBLE);
				tv[i].setText(testName);
				final String status = mTestsList.get(i).gettStatus();

				// When the dashboard's current package id is in the downloaded list, the tile
				// shows the downloaded image and gets no click listener; otherwise it gets a
				// status image and a listener.
				if (!dowloadedPackages.contains(DashboardActivityData
						.getPackageID())) {
					// Status letters match case-insensitively: c, n and p pick the result, start
					// and continue images, and any other letter keeps the layout's own image.
					if (status.equalsIgnoreCase("c")) {
						iv[i].setImageResource(R.drawable.veiw_result_bg);
					}
					if (status.equalsIgnoreCase("n")) {
						iv[i].setImageResource(R.drawable.start_bg);
					}
					if (status.equalsIgnoreCase("p")) {
						iv[i].setImageResource(R.drawable.continue_bg);
					}

					if (!isFreeTestActivity) {
						// Give the view a random id and map it to the test id,
						// so the click handler can look up the test's payment state
						Random random = new Random();
						iv[i].setId(random.nextInt(999999999));
						System.out.println("Image View ID="+iv[i].getId());
						// Storing the random id with testId before the listener is set lets a
						// later tap resolve its own test; nextInt(999999999) yields 0 to
						// 999999998.
						if (tempDBHelper.insertIntoTestIDTable(testId,
								iv[i].getId()) > 0) {
							System.out.println("Index Inserted");
						}
						paymentVal = tempDBHelper.getTestPayment(testId);
					}

					iv[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Outside free-test mode, a tap proceeds when is_purchased contains
							// "1" or the test's status is c. Otherwise a payment state of "p"
							// shows a purchase prompt, and any other state proceeds. In free-test
							// mode every tap proceeds.
							if (!isFreeTestActivity) {
								// The test id comes from the view's own id through the table
								// rather than from index, so this lookup depends on the row
								// inserted when the tile was built.
								int id = arg0.getId();
								String testIdVal = tempDBHelper
										.getTestIdByViewID(id);
								paymentVal = tempDBHelper
										.getTestPayment(testIdVal);
								if (DashboardActivityData.is_purchased
										.contains("1")) {
									showNextScreen(index);
								} else {
									if(status.equalsIgnoreCase("c")){
										showNextScreen(index);
									}
									else if (paymentVal.equals("p")) {
										AlertDialog.Builder d = new AlertDialog.Builder(
												getActivity());
										d.setTitle("Alert");
										d.setCancelable(false);

										d.setMessage("You have not purchased this package, do you want to purchase this package?");
										// Yes opens WebViewActivity with the Vd extra; No only
										// dismisses, and setCancelable(false) keeps the back key
										// from closing the prompt.
										d.setPositiveButton(
												"Yes",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														Intent i = new Intent(
																getActivity(),
																WebViewActivity.class);
														i.putExtra("Vd", "VD");
														startActivity(i);
													}
												});
										d.setNegativeButton("No", null);
										d.show();
									} else {
										showNextScreen(index);
									}
								}
							} else {
								showNextScreen(index);
							}
						}
					});
				} else {
					iv[i].setImageResource(R.drawable.downloaded);
				}
				// Outside free-test mode, a tile is drawn at 40 percent opacity when is_purchased
				// contains "0", its payment state is "p" and its status is not c. For example,
				// status n with payment p is dimmed, while status c with payment p is not. This
				// check runs for downloaded tiles too.
				if (!isFreeTestActivity) {

					if (DashboardActivityData.is_purchased.contains("0")) {
						if (tempDBHelper.getTestPayment(testId).equals("p")) {
							if (!status.equalsIgnoreCase("c")) {
								iv[i].setAlpha((float) 0.4);
							}
						}
					}
				}
			}
		}
		return rootView;
	}

	/**
	 * Reads the current package details from DashboardActivityData, then branches on the tapped
	 * test's status with case-sensitive equals, so an upper-case letter falls into the last
	 * branch. The c branch stores only the given-test id and runs NativeServiceCall with an empty
	 * Intent. The p branch and every other status store status, test id and name, then open
	 * InstructionPageActivity.
	 */
	private void showNextScreen(int index) {
		PurchaseOn = DashboardActivityData.getPurchaseOn();
		ExpriedOn = DashboardActivityData.getExpriedOn();
		TestName = DashboardActivityData.getTestName();
		PackageId = DashboardActivityData.getPackageID();
		packageName = DashboardActivityData.getPackage_name();

		System.out.println("" + PurchaseOn + ExpriedOn + PackageId + TestName
				+ packageName);

		StudentTestListPOJO curStudentPojo = mTestsList.get(index);

		String tName = curStudentPojo.getTestName();
		String givenId = curStudentPojo.getGivenTestId();

		if (curStudentPojo.gettStatus().equals("c")) {

			Log.v("selected.......", "" + curStudentPojo.getGivenTestId());
			StudentInfo.setgivenTestId(curStudentPojo.getGivenTestId());
			
			Log.v("Getting package id free test",""+curStudentPojo.getGivenTestId());
			
			Intent intent = new Intent();
			 NativeServiceCall call = new
			 NativeServiceCall(getActivity(),
			 StudentInfo.getUSER_ID(), intent);
			 call.NativeResult();
		} else if (curStudentPojo.gettStatus().equals("p")) {
			StudentInfo.setStatus(curStudentPojo.gettStatus());
			StudentInfo.setTestID(curStudentPojo.getTestId());
			StudentInfo.setTestName(curStudentPojo.getTestName());
			StudentInfo.setgivenTestId(curStudentPojo.getGivenTestId());
			
			Log.v("Getting package id free test",""+curStudentPojo.getGivenTestId());
			
			Intent intent = new Intent(getActivity(),
					InstructionPageActivity.class);
			// A p test also carries its given-test id and test id to the instruction screen, while
			// the last branch sends the section name instead.
			intent.putExtra("package_name", packageName);
			intent.putExtra("package_id", PackageId);
			intent.putExtra("givenTestid", givenId);
			intent.putExtra("test_id", curStudentPojo.getTestId());
			intent.putExtra("image_url", DashboardActivityData.getPackage_ImageUrl());
			startActivity(intent);
		} else {
			StudentInfo.setStatus(curStudentPojo.gettStatus());
			StudentInfo.setTestID(curStudentPojo.getTestId());
			StudentInfo.setTestName(curStudentPojo.getTestName());
			Intent intent = new Intent(getActivity(),
					InstructionPageActivity.class);
			intent.putExtra("package_name", packageName);
			intent.putExtra("package_id", PackageId);
			intent.putExtra("image_url", DashboardActivityData.getPackage_ImageUrl());
			intent.putExtra("section_name", mTestsList.get(index).getSectionName());
			startActivity(intent);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// A fresh handler is opened just to clear the table, so rows are cleared even in free-test
		// mode, where tempDBHelper was never opened; the clearData count is only logged.
		TempDatabaseHandler dbHandler = new TempDatabaseHandler(getActivity());
		dbHandler.open();
		int Result = dbHandler.clearData();
		dbHandler.close();
		// tempDBHelper is null in free-test mode or if onCreateView never ran, hence the check.
		if (tempDBHelper != null)
			tempDBHelper.close();

		if (Result > 0) {
			System.out.println("No of Rows Deleted :" + Result);
		}
	}

}
