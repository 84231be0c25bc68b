package com.sytario.android.extel.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.PackageDbHelper;
import com.sytario.android.extel.activity.adapters.PackageDbHelperSD;
import com.sytario.android.extel.activity.adapters.TempDatabaseHandler;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.extel.fragments.MyTestDetailsFragment;
import com.sytario.android.extel.servicepojo.StudentTestListPOJO;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.extel.services.GetStudentBuyTestPkgDetail;
import com.sytario.android.extel.services.GetStudentTestDetail;
import com.sytario.android.extel.services.WebServiceUtility;
import com.sytario.android.extel.services.test_screen.GetQuestionListFromTestIdMethods;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.JsonUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * My Tests: the student's packages; choosing one shows its tests in pages of 18, and Download
 * saves every test of it for offline use.
 */
public class DashboardActivity extends FragmentActivity {
	private ArrayList<JsonObject> packages = new ArrayList<JsonObject>();
	private ArrayList<StudentTestListPOJO> tests = new ArrayList<StudentTestListPOJO>();
	private boolean hasPaidTests;
	private int downloadIndex;
	private ListView packageList;
	private ViewPager pager;
	private View downloadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		pager = (ViewPager) findViewById(R.id.dashboard_pager);
		// Pages shown before the screen was made anew (a rotation) go, so that no other package
		// takes them over: the tiles show again when a package is chosen.
		pager.setSaveEnabled(false);
		for (Fragment page; (page = getSupportFragmentManager().findFragmentById(R.id.dashboard_pager)) != null;) {
			getSupportFragmentManager().beginTransaction().remove(page).commit();
			getSupportFragmentManager().executePendingTransactions();
		}
		packageList = (ListView) findViewById(R.id.dashboard_packages_list);
		packageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choosePackage(packages.get(position));
			}
		});
		downloadButton = findViewById(R.id.dashboard_download_button);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download();
			}
		});
		new GetStudentBuyTestPkgDetail().init(this, this, StudentInfo.getUSER_ID(), AppConstants.SCHOOL_ID,
				"onPackageListResponse");
	}

	/**
	 * Lists the student's packages by name.
	 */
	public void onPackageListResponse(RequestData data) {
		ArrayList<String> names = new ArrayList<String>();
		packages.clear();
		for (JsonElement element : new JsonUtils(data.responseData.toString()).getJsonArray()) {
			packages.add(element.getAsJsonObject());
			names.add(element.getAsJsonObject().get("package_name").getAsString());
		}
		packageList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, names));
	}

	private void choosePackage(JsonObject pkg) {
		// The tiles and Download show again with the package's own tests (showTests).
		pager.setAdapter(null);
		downloadButton.setVisibility(View.GONE);
		DashboardActivityData.setPackageID(pkg.get("package_id").getAsString());
		DashboardActivityData.setPackage_name(pkg.get("package_name").getAsString());
		DashboardActivityData.setPackage_ImageUrl(pkg.get("package_image").getAsString());
		DashboardActivityData.is_purchased = pkg.get("is_purchased").getAsString();
		DashboardActivityData.setPurchaseOn(pkg.get("purchase_on").getAsString());
		DashboardActivityData.setExpriedOn(pkg.get("expired_on").getAsString());
		new GetStudentTestDetail().init(this, this, StudentInfo.getUSER_ID(), AppConstants.SCHOOL_ID);
	}

	/**
	 * The tests of all the student's packages: keeps the chosen package's, stores each one's
	 * payment for the tiles, and shows them.
	 */
	public void onDataResponseFromService(RequestData data) {
		tests.clear();
		hasPaidTests = false;
		TempDatabaseHandler tempDB = new TempDatabaseHandler(this);
		tempDB.open();
		for (JsonElement element : new JsonUtils(data.responseData.toString()).getJsonArray()) {
			JsonObject test = element.getAsJsonObject();
			if (test.get("package_id").getAsString().equals(DashboardActivityData.getPackageID())) {
				StudentTestListPOJO pojo = new StudentTestListPOJO();
				pojo.setTestId(test.get("test_id").getAsString());
				pojo.setTestName(test.get("test_name").getAsString());
				pojo.settStatus(test.get("status").getAsString());
				pojo.setGivenTestId(test.get("given_test_id").getAsString());
				pojo.setSectionName(test.get("section_name").getAsString());
				tests.add(pojo);
				tempDB.setTestPayment(pojo.getTestId(), test.get("payment").getAsString());
				hasPaidTests |= test.get("payment").getAsString().equals("p");
			}
		}
		tempDB.close();
		showTests();
	}

	private void showTests() {
		final boolean isFree = "Free".equals(DashboardActivityData.getPackage_name());
		final int pages = Math.max(1, (tests.size() + 17) / 18);
		downloadButton.setVisibility(View.VISIBLE);
		// Every page stays while the package is shown: a page that goes clears the tiles' test ids
		// of all pages (MyTestDetailsFragment.onDetach).
		pager.setOffscreenPageLimit(pages);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return pages;
			}

			@Override
			public Fragment getItem(int position) {
				return new MyTestDetailsFragment(position, new ArrayList<StudentTestListPOJO>(
						tests.subList(position * 18, Math.min(tests.size(), position * 18 + 18))), isFree);
			}
		});
	}

	/**
	 * Saves the chosen package's tests one after another; a package with paid tests only once it
	 * is purchased. No other package can be chosen until it is saved.
	 */
	private void download() {
		if (hasPaidTests && !DashboardActivityData.is_purchased.contains("1")) {
			Toast.makeText(this, "Purchase this package to download it.", Toast.LENGTH_SHORT).show();
			return;
		}
		downloadIndex = 0;
		packageList.setEnabled(false);
		downloadNext();
	}

	private void downloadNext() {
		if (downloadIndex < tests.size()) {
			new GetQuestionListFromTestIdMethods().init(this, this, tests.get(downloadIndex).getTestId(),
					"onQuestionListResponse");
			return;
		}
		// The tests screen reads the downloaded packages from the internal database, so the row
		// goes there also when the tests are on the SD card.
		storePackage(new PackageDbHelper(this));
		if (FragmentUtils.getSdCardState()) {
			storePackage(new PackageDbHelperSD(this));
		}
		packageList.setEnabled(true);
		Toast.makeText(this, "Package downloaded", Toast.LENGTH_SHORT).show();
		showTests();
	}

	private void storePackage(PackageDbHelper db) {
		db.open();
		db.insertPackage(DashboardActivityData.getPackageID(), DashboardActivityData.getPackage_name(),
				DashboardActivityData.getPackage_ImageUrl());
		db.close();
	}

	/**
	 * Writes the test's file and fetches its images into DownloadedTestsList/<testid>/ in the
	 * background, then stores the test row and goes on with the next test.
	 */
	public void onQuestionListResponse(RequestData data) {
		final String json = data.responseData.toString();
		final StudentTestListPOJO test = tests.get(downloadIndex);
		final File folder = new File(FragmentUtils.getSdCardState() ? FragmentUtils.getSdcardPath(this)
				: getFilesDir().getAbsolutePath(), "DownloadedTestsList/" + test.getTestId());
		final JsonObject file = JsonParser.parseString(json).getAsJsonObject();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					folder.mkdirs();
					OutputStream out = new FileOutputStream(new File(folder, "jsonData.xdata"));
					out.write(json.getBytes("UTF-8"));
					out.close();
					ArrayList<String> images = new ArrayList<String>();
					findImages(file, images);
					for (String image : images) {
						out = new FileOutputStream(new File(folder, image));
						WebServiceUtility.copy(new URL(AppConstants.getImageUrl(image)).openStream(), out);
						out.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				JsonObject instruction = file.getAsJsonObject("test_instruction");
				TestDBHelper db = FragmentUtils.getSdCardState() ? new TestDBHelperSD(DashboardActivity.this)
						: new TestDBHelper(DashboardActivity.this);
				db.open();
				// time_left in minutes, as the offline test screen reads it.
				db.insertTest(test.getTestId(), test.getTestName(), DashboardActivityData.getPackageID(),
						instruction.get("test_time").getAsString(), instruction.get("instruction").getAsString());
				db.close();
				downloadIndex++;
				downloadNext();
			}
		}.execute();
	}

	/**
	 * Collects the file names of every "image" in the test, without the assets prefix.
	 */
	private static void findImages(JsonElement element, ArrayList<String> images) {
		if (element.isJsonArray()) {
			for (JsonElement child : element.getAsJsonArray()) {
				findImages(child, images);
			}
		} else if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				if (entry.getKey().equals("image") && entry.getValue().getAsString().length() > 0) {
					images.add(entry.getValue().getAsString().replace(AppConstants.IMAGE_PREFIX, ""));
				} else {
					findImages(entry.getValue(), images);
				}
			}
		}
	}
}
