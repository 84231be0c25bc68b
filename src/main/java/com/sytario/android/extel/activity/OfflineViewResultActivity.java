/*
 * Shows an offline test's result as seven swipeable tabs and lets the student sync that result.
 * onCreate reads the test's figures from the intent and opens the internal database helpers, plus
 * the SD-card ones when FragmentUtils reports a card. It then reads the downloaded jsonData.xdata
 * into aBuffer, reads the isSynced flag and sets up a ViewPager whose adapter builds one
 * SuperAwesomeCardFragment per tab from aBuffer. Back navigation follows the PREVIOUS_ACTIVITY
 * extra. Sync runs after a confirm dialog and a login check: it marks the test synced, starts
 * SyncResultWithoutGivenTestIdActivity, and on RESULT_OK returns the test's identity to the caller
 * and closes.
 */
package com.sytario.android.extel.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.PagerSlidingTabStrip;
import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.adapters.DatabaseHandler;
import com.sytario.android.extel.activity.adapters.DatabaseHandlerSD;
import com.sytario.android.extel.activity.adapters.DatabaseHelper;
import com.sytario.android.extel.activity.adapters.DatabaseHelperSD;
import com.sytario.android.extel.activity.adapters.TestDBHelper;
import com.sytario.android.extel.activity.adapters.TestDBHelperSD;
import com.sytario.android.extel.activity.pojo.Contact;
import com.sytario.android.utils.FragmentUtils;
import com.sytario.android.utils.StudentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Date;

public class OfflineViewResultActivity extends FragmentActivity implements OnClickListener {

        /**
         * These keys name both the incoming intent extras and the entries of the Bundle handed to
         * fragment f in onCreate.
         */
        private static final String TAG_TEST_ID = "testid";

        private static final String TAG_TEST_NAME = "testname";

        private static final String TAG_STATUS = "status";

        private static final String TAG_TOTAL_QUES = "total_ques";

        private static final String TAG_ATTEMPTED = "attempted";

        private static final String TAG_CORRECT = "correct_answer";

        private static final String TAG_INCORRECT = "incorrect_answer";

        private static final String TAG_STU_ID = "stu_id";

        private static final String TAG_QUESTION_REPORT = "question_report";

        private static final String TAG_QUESTION_TIME = "question_time";

        private static final String TAG_NOT_ATTEMPTED = "notAttempted";

        private static final String TAG_JSON_DATA = "json_data";

        /*
         * Previous Activity as String.
         */
        String previousActivity;

        /**
         * These are values of the PREVIOUS_ACTIVITY extra that pick the back destination;
         * "ReportFragment" is also compared directly.
         */
        private static final String OFFLINE_RESULTS = "2";
        private static final String OFFLINE_TESTS = "1";

        private static final String OFFLINE_QUESTION = "0";

        /*
         * Buttons
         */
        Button syncButton;

        /**
         * onClick compares the clicked view to this and syncButton by identity to tell the two
         * buttons apart.
         */
        Button backButton;
        /**
         * Each helper has an internal and an SD-card variant. The SD variants are created only
         * when FragmentUtils.getSdCardState() is true, so each later use of them sits behind that
         * same check.
         */
        DatabaseHandler dbHandler;
        DatabaseHandlerSD dbHandlerSD;
        /* DatabaseHelper */
        DatabaseHelper dbHelper;
        DatabaseHelperSD dbHelperSD;
        Cursor cursor;
        SQLiteDatabase db;

        int count = 0;

        /* Question report */
        Serializable questionReport;

        /*
         * Test ID
         */
        String testid;

        /*
         * Test Name
         */
        String testname;

        /*
         * Test Status
         */
        String status;

        /*
         * all the tags
         */
        String attempted, notAttempted, correctAnswer, incorrectAnswer;

        /*
         * student ID
         */
        String stu_id;

        /*
         * sync
         */
        String sync;

        /*
         * Test database helpers
         */
        TestDBHelper myHelper;
        /**
         * myHelper and myHelperSD stay open after onCreate because the sync dialog queries and
         * updates them; onDestroy closes them.
         */
        TestDBHelperSD myHelperSD;

        /*
         * Total questions
         */
        String tot_ques;

        /*
         * Question Time
         */
        String questionTime;

        /*
         * JSON Data
         */
        String aBuffer = "";
        /**
         * aBuffer collects the whole JSON file text, one newline after each line, and aDataRow
         * holds the current line while the read loop runs.
         */
        String aDataRow = "";

        /*
         * Contact
         */
        Contact contact;

        /*
         * Request Value
         */
        private static final int SYNC_REQUEST = 1;

        /*
         * SuperAwesomeCardFragment
         */
        SuperAwesomeCardFragment f;

        /*
         * Pager
         */
        private ViewPager pager;

        /*
         * Adapter
         */
        private MyPagerAdapter adapter;

        /*
         * Tabs
         */
        private PagerSlidingTabStrip tabs;

        /*
         * Current color
         */
        private int currentColor = 0xFF3F9FE0;

        /**
         * This flag is only passed on to other screens. Which file and databases this screen reads
         * is decided by FragmentUtils.getSdCardState() instead.
         */
        boolean isSDCARD = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);

                /* initialise the database connection */
                dbHandler = new DatabaseHandler(this);
                // The internal helpers are opened unconditionally before any intent value is read.
                myHelper = new TestDBHelper(this);
                contact = new Contact();

                /* open the connection */
                dbHandler.open();
                myHelper.open();

                /* initialise the intent */
                Intent in = getIntent();
                // Defaults to false when the launching intent has no isSDCARD extra.
                isSDCARD = in.getBooleanExtra("isSDCARD", false);
                // The SD-card handlers exist only on this branch; every later call to them repeats
                // the getSdCardState() check.
                if (FragmentUtils.getSdCardState()) {
                        dbHandlerSD = new DatabaseHandlerSD(this);
                        myHelperSD = new TestDBHelperSD(this);
                        dbHandlerSD.open();
                        myHelperSD.open();
                }

                /* get the test id */
                testid = in.getStringExtra(TAG_TEST_ID);

                /* get the test name */
                testname = in.getStringExtra(TAG_TEST_NAME);

                /* get the test status */
                status = in.getStringExtra(TAG_STATUS);

                /* get the total questions */
                tot_ques = in.getStringExtra(TAG_TOTAL_QUES);

                /* get the previous activity */
                previousActivity = in.getStringExtra("PREVIOUS_ACTIVITY");

                System.out.println("Total Ques: " + tot_ques);

                /* get the attempted value */
                attempted = in.getStringExtra(TAG_ATTEMPTED);

                notAttempted = in.getStringExtra(TAG_NOT_ATTEMPTED);

                /* get the correct Answer */
                correctAnswer = in.getStringExtra(TAG_CORRECT);

                System.out.println("Correct Answer: " + correctAnswer);

                /* get the incorrect answer */
                incorrectAnswer = in.getStringExtra(TAG_INCORRECT);

                /*
                 * set the test id in contact
                 */
                contact.setTestId(testid);

                // The file location follows the same card check as the databases: the SD path when
                // a card is reported, otherwise the app's private files directory. Both end in
                // DownloadedTestsList/<testid>/jsonData.xdata.
                File myFile;
                File baseDir;
                if (FragmentUtils.getSdCardState()) {
                        baseDir = new File(FragmentUtils.getSdcardPath(this) + "/"
                                        + "DownloadedTestsList");
                        myFile = new File(FragmentUtils.getSdcardPath(this) + "/"
                                        + "DownloadedTestsList/" + testid + "/jsonData.xdata");
                } else {
                        baseDir = new File(getFilesDir().getAbsolutePath() + "/"
                                        + "DownloadedTestsList");
                        myFile = new File(getFilesDir().getAbsolutePath() + "/"
                                        + "DownloadedTestsList/" + testid + "/jsonData.xdata");
                }
                FileInputStream fIn = null;
                try {
                        // A testid that climbs out of DownloadedTestsList is handled the same way
                        // as a missing file: the screen says so and closes.
                        if (!isInsideDir(baseDir, myFile)) {
                                throw new FileNotFoundException(myFile.getPath());
                        }
                        fIn = new FileInputStream(myFile);
                } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                        Toast.makeText(this, "Test data is incomplete. Contact Customer Care.",
                                        Toast.LENGTH_LONG).show();
                        // Returning here ends onCreate before any views, buttons or tabs are set
                        // up, since the activity is already finishing.
                        finish();
                        return;
                }

                BufferedReader myReader = new BufferedReader(new InputStreamReader(fIn));

                try {
                        // Each line gets a trailing newline, so a file with lines "a" and "b"
                        // gives "a\nb\n". On a read error, whatever was read so far stays in
                        // aBuffer and setup continues with it.
                        while ((aDataRow = myReader.readLine()) != null) {
                                aBuffer += aDataRow + "\n";
                        }
                        myReader.close();
                        Log.d("JSON Data", aBuffer);

                } catch (IOException e) {
                        e.printStackTrace();
                }

                // f gets the whole JSON text now; its arguments are attached further down once the
                // bundle is filled.
                f = new SuperAwesomeCardFragment(aBuffer);

                /* get the back button */
                backButton = (Button) findViewById(R.id.offlineView_back_button);
                backButton.setOnClickListener(this);

                /* get the sync status out of database */
                Cursor cursor;
                // The test row is read from the SD or internal helper by the card check. When
                // several rows match, the loop leaves sync holding the last row's isSynced; with
                // no rows, sync stays null.
                if (FragmentUtils.getSdCardState()) {

                        cursor = myHelperSD.getTest(testid);
                } else {

                        cursor = myHelper.getTest(testid);
                }
                if (cursor != null) {

                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                                sync = cursor.getString(cursor.getColumnIndex("isSynced"));
                                cursor.moveToNext();
                        }
                        cursor.close();
                }

                syncButton = (Button) findViewById(R.id.offlineView_sync_button);
                syncButton.setOnClickListener(this);

                // The strip is attached only after setAdapter, so it can take the tab titles from
                // MyPagerAdapter.getPageTitle.
                tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
                pager = (ViewPager) findViewById(R.id.pager);
                adapter = new MyPagerAdapter(getSupportFragmentManager());
                pager.setAdapter(adapter);
                // 4 dp converted to pixels for the screen's density, for example 8 px at density
                // 2.0.
                final int pageMargin = (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                                                .getDisplayMetrics());
                pager.setPageMargin(pageMargin);
                tabs.setViewPager(pager);

                // These mirror the intent values read above, under the same keys, for the
                // fragment's arguments.
                Bundle args = new Bundle();
                args.putString(TAG_TEST_ID, testid);
                args.putString(TAG_TEST_NAME, testname);
                args.putString(TAG_TOTAL_QUES, tot_ques);
                args.putString(TAG_ATTEMPTED, attempted);
                args.putString(TAG_NOT_ATTEMPTED, notAttempted);
                args.putString(TAG_CORRECT, correctAnswer);
                args.putString(TAG_INCORRECT, incorrectAnswer);

                if (FragmentUtils.getSdCardState()) {
                        // The query uses contact, so it depends on setTestId having been called
                        // earlier in this method. The overall tab reads the times from this intent.
                        in.putStringArrayListExtra("question_time",
                                        dbHandlerSD.getQuestionTime(contact));
                } else {

                        in.putStringArrayListExtra("question_time",
                                        dbHandler.getQuestionTime(contact));
                }

                /*---put json data into a bundle object---*/
                args.putString(TAG_JSON_DATA, aBuffer);

                // The bundle now also carries the JSON text under TAG_JSON_DATA.
                f.setArguments(args);

                /* Close the database connection. */
                dbHandler.close();
                // Only the question-time handlers are closed here; the test helpers stay open for
                // the sync button.
                if (FragmentUtils.getSdCardState()) {
                        dbHandlerSD.close();
                }

        } /*
         * End of the on create method
         */

        private static boolean isInsideDir(File baseDir, File file) {
                // Canonical paths resolve ".." and links. A testid of "../x" therefore gives a
                // file outside DownloadedTestsList and returns false. The appended separator stops
                // a sibling folder whose name merely starts with DownloadedTestsList from passing
                // the prefix test. An IOException counts as outside.
                try {
                        String basePath = baseDir.getCanonicalPath() + File.separator;
                        return file.getCanonicalPath().startsWith(basePath);
                } catch (IOException e) {
                        return false;
                }
        }

        /**
         * Returns true only when external storage is not emulated and its state is mounted, either
         * read-write or read-only; emulated storage always gives false.
         */
        @SuppressLint("NewApi")
        public boolean checkForexternalStorage() {
                boolean mExternalStorageAvailable = false;
                String state = Environment.getExternalStorageState();
                if (!Environment.isExternalStorageEmulated()) {
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                                // We can read and write the media
                                mExternalStorageAvailable = true;

                        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                                // We can only read the media
                                mExternalStorageAvailable = true;
                        }
                }

                return mExternalStorageAvailable;
        }

        /**
         * Closes the test helpers kept open for syncing, the SD one under the same card check that
         * created it.
         */
        @Override
        protected void onDestroy() {
                super.onDestroy();
                myHelper.close();
                if (FragmentUtils.getSdCardState()) {
                        myHelperSD.close();
                }
        }

        /**
         * Only currentColor is kept across recreation. Android calls onRestoreInstanceState only
         * when a saved bundle exists, so getInt there is not reached with null.
         */
        @Override
        protected void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                outState.putInt("currentColor", currentColor);
        }

        @Override
        protected void onRestoreInstanceState(Bundle savedInstanceState) {
                super.onRestoreInstanceState(savedInstanceState);
                currentColor = savedInstanceState.getInt("currentColor");

        }

        /**
         * Back picks its destination from previousActivity: "ReportFragment" opens
         * EduwizardsContainer on fragment 6, "2" opens TestSummaryActivity for this test, and "1"
         * or a missing extra opens DownloadsDetailsActivity. Only the first two finish this
         * activity, and any other value does nothing.
         */
        @Override
        public void onClick(View v) {

                /* If back button is pressed */
                if (v == backButton) {

                        if (previousActivity != null) {

                                if (previousActivity.equals("ReportFragment")) {

                                        Intent intent = new Intent(OfflineViewResultActivity.this,
                                                        EduwizardsContainer.class);
                                        intent.putExtra("frag_id", 6);
                                        startActivity(intent);
                                        finish();
                                } else if (previousActivity.equals(OFFLINE_RESULTS)) {

                                        Intent intent = new Intent(OfflineViewResultActivity.this,
                                                        TestSummaryActivity.class);
                                        intent.putExtra("test_id", testid);
                                        intent.putExtra("test_name", testname);
                                        startActivity(intent);
                                        finish();

                                } else if (previousActivity.equals(OFFLINE_TESTS)) {
                                        Intent intent = new Intent(OfflineViewResultActivity.this,
                                                        DownloadsDetailsActivity.class);
                                        // isSDCARD is passed only on this path; the
                                        // null-previousActivity path below starts
                                        // DownloadsDetailsActivity without it.
                                        intent.putExtra("isSDCARD", isSDCARD);
                                        startActivity(intent);

                                }

                        } else {
                                Intent intent = new Intent(OfflineViewResultActivity.this,
                                                DownloadsDetailsActivity.class);
                                startActivity(intent);

                        }

                } else if (v == syncButton) {
                        // The dialog confirms data use first; the login check and the sync both
                        // run only inside its OK handler.
                        AlertDialog alertSync = new AlertDialog.Builder(this).create();
                        alertSync.setMessage("Your internet bandwidth will be used.");
                        alertSync.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                        /* check for student ID in preference */
                                        SharedPreferences mPref = getSharedPreferences(
                                                        getResources().getString(R.string.MY_PREFRENCE),
                                                        Context.MODE_PRIVATE);
                                        // An empty stored student id means not logged in. In that
                                        // case a prompt leads to LoginContainer on fragment 8 and
                                        // nothing is synced.
                                        String USER_ID = mPref.getString(getResources().getString(
                                                        R.string.Pref_stuID_Key), "");
                                        if (USER_ID.length() == 0) {
                                                AlertDialog alertDialog = new AlertDialog.Builder(
                                                                OfflineViewResultActivity.this).create();
                                                alertDialog
                                                                .setMessage("Please login first before sync your test result");
                                                alertDialog.setButton("OK",
                                                                new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog,
                                                                                        int which) {
                                                                                dialog.cancel();
                                                                                Intent intent = new Intent(
                                                                                                OfflineViewResultActivity.this,
                                                                                                LoginContainer.class);
                                                                                intent.putExtra("frag_id", 8);
                                                                                startActivity(intent);
                                                                        }
                                                                });
                                                alertDialog.show();
                                        } else {

                                                /* get the date */

                                                Date d = new Date();
                                                // Today's date in the device's date format; it is
                                                // stored alongside the sync flag.
                                                String date = DateFormat.getDateFormat(
                                                                getApplicationContext()).format(d).toString();

                                                Cursor cursor;
                                                // open() is called again before the query, under the
                                                // same card check used in onCreate and onDestroy.
                                                if (FragmentUtils.getSdCardState()) {
                                                        myHelperSD.open();
                                                        cursor = myHelperSD.getTest(testid);
                                                } else {

                                                        myHelper.open();
                                                        cursor = myHelper.getTest(testid);
                                                }
                                                try {
                                                        // The loop leaves stu_id holding the last row's
                                                        // value, which is only logged; the sync intent below
                                                        // sends StudentInfo.getUSER_ID() instead.
                                                        if (cursor.getCount() > 0) {
                                                                cursor.moveToFirst();
                                                                while (!cursor.isAfterLast()) {
                                                                        stu_id = cursor.getString(cursor
                                                                                        .getColumnIndex("stu_id"));
                                                                        System.err
                                                                                        .println("Student ID who gave the test:"
                                                                                                        + stu_id);
                                                                        cursor.moveToNext();
                                                                }
                                                        }
                                                } finally {
                                                        cursor.close();
                                                }

                                                /* update the sync status */
                                                if (FragmentUtils.getSdCardState()) {
                                                        // The row is marked "yes" with today's date before
                                                        // the sync screen starts, so the stored flag does
                                                        // not depend on that screen's result.
                                                        myHelperSD.updateSync(testid, "yes", date);

                                                } else {
                                                        myHelper.updateSync(testid, "yes", date);

                                                }

                                                // The request code SYNC_REQUEST lets
                                                // onActivityResult pick out this reply.
                                                Intent sync = new Intent(OfflineViewResultActivity.this,
                                                                SyncResultWithoutGivenTestIdActivity.class);
                                                sync.putExtra("stu_id", StudentInfo.getUSER_ID());
                                                sync.putExtra("testid", testid);
                                                sync.putExtra("isSDCARD", isSDCARD);
                                                startActivityForResult(sync, SYNC_REQUEST);
                                        }

                                }
                        });
                        alertSync.show();

                }

        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);

                // After a successful sync, the test's identity goes back to the caller and this
                // screen closes.
                if (requestCode == SYNC_REQUEST && resultCode == RESULT_OK) {
                        // test_status carries the status from the launching intent, not the
                        // isSynced value read from the database.
                        Intent intent = new Intent();
                        intent.putExtra("test_id", testid);
                        intent.putExtra("test_name", testname);
                        intent.putExtra("test_status", status);
                        intent.putExtra("isSDCARD", isSDCARD);
                        setResult(RESULT_OK, intent);
                        finish();
                }
        }

        @Override
        public void onBackPressed() {
                // super.onBackPressed() runs first, which by default finishes this activity, and
                // the branches then start the destination. Unlike onClick, a previousActivity
                // outside the known values also opens DownloadsDetailsActivity, while a null one
                // opens nothing.
                super.onBackPressed();
                if (previousActivity != null) {

                        if (previousActivity.equals("ReportFragment")) {

                                Intent intent = new Intent(OfflineViewResultActivity.this,
                                                EduwizardsContainer.class);
                                intent.putExtra("frag_id", 6);
                                startActivity(intent);
                                finish();
                        } else if (previousActivity.equals(OFFLINE_RESULTS)) {
                                System.out.println("Block1");
                                Intent intent = new Intent(OfflineViewResultActivity.this,
                                                TestSummaryActivity.class);
                                intent.putExtra("test_id", testid);
                                intent.putExtra("test_name", testname);
                                startActivity(intent);
                                finish();

                        } else if (previousActivity.equals(OFFLINE_TESTS)) {
                                System.out.println("Block2");
                                Intent intent = new Intent(OfflineViewResultActivity.this,
                                                DownloadsDetailsActivity.class);
                                intent.putExtra("isSDCARD", isSDCARD);
                                startActivity(intent);

                        } else {
                                System.out.println("Block3");
                                Intent intent = new Intent(OfflineViewResultActivity.this,
                                                DownloadsDetailsActivity.class);
                                startActivity(intent);

                        }

                }

        }

        /*
         * Adapter Class
         */
        public class MyPagerAdapter extends FragmentPagerAdapter {

                /**
                 * These seven titles set the page count, and a page position indexes both its
                 * title and the fragment built in getItem.
                 */
                private final String[] TITLES = { "Overall", "Section Wise",
                                "Chapter Wise", "Question Wise", "Difficulty Level Wise",
                                "Negative Marking Wise", "Scoring Scheme" };

                public MyPagerAdapter(FragmentManager fm) {
                        super(fm);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                        // position runs from 0 to TITLES.length - 1, as limited by getCount.
                        return TITLES[position];

                }

                @Override
                public int getCount() {
                        return TITLES.length;
                }

                @Override
                public Fragment getItem(int position) {
                        // FragmentPagerAdapter calls this only when no fragment exists yet for a
                        // page. Each new page gets its position and the JSON text held in aBuffer
                        // at that moment.
                        return SuperAwesomeCardFragment.newInstance(position, aBuffer);
                }

        }

}
