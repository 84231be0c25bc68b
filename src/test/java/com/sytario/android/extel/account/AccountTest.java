/*
 * Tests the launcher, login, home and profile screens under Robolectric against the web service
 * stub that ServiceRule starts afresh for each test. Each test builds an activity and presses its
 * buttons. It then uses waitFor to run the main looper until the background reply appears as a
 * toast, a dialog, a filled view or a replaced fragment. Finally it checks the screen, the stored
 * preferences, StudentInfo, and the requests the stub received or the data it holds.
 */
package com.sytario.android.extel.account;

import static com.sytario.android.extel.AppTestSupport.logIn;
import static com.sytario.android.extel.AppTestSupport.text;
import static com.sytario.android.extel.AppTestSupport.follow;
import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.extel.activity.EduWizardActivity;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.LoginContainer;
import com.sytario.android.extel.fragments.DownloadsFragment;
import com.sytario.android.extel.fragments.InviteFriendsFragment;
import com.sytario.android.extel.fragments.MyProfileFragment;
import com.sytario.android.extel.fragments.ReportFragment;
import com.sytario.android.utils.StudentInfo;

import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public final ServiceRule service = new ServiceRule();

	/** Fills the login screen, presses Login and waits for the reply's message. */
	static void logInWith(Activity login, String email, String password) throws Exception {
		// Clearing toasts first makes the wait below end only on a toast raised by this click, not
		// on one left from an earlier attempt.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_email_box)).setText(email);
		((EditText) login.findViewById(R.id.login_password_box)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void logInFromTheLauncherOpensTheHome() throws Exception {
		Activity launcher = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		// The rule logs nobody in here, so the launcher finishes itself and its next started
		// activity must be the login container with frag_id 8.
		assertTrue(launcher.isFinishing());
		Activity login = follow(launcher, LoginContainer.class);
		assertEquals(8, login.getIntent().getIntExtra("frag_id", 0));
		logInWith(login, "ravi@example.com", "ravi123");
		assertEquals("User Authenticated", ShadowToast.getTextOfLatestToast());
		// Both preference values are joined so that one assertion checks the id and the user name
		// that the successful reply stored.
		assertEquals("502 ravi@example.com", pref(R.string.Pref_stuID_Key) + " " + pref(R.string.Pref_usrname_Key));
		assertEquals("502", StudentInfo.getUSER_ID());
		assertTrue(login.isFinishing());
		// After a successful login the login screen finishes and starts the launcher again.
		assertEquals(EduWizardActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeOffersTheStudentsScreens() throws Exception {
		logIn("501", "asha@example.com");
		// Clearing the static id after logIn shows that creating the home screen restores it from
		// the stored preferences.
		StudentInfo.setUSER_ID("");
		Activity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		assertEquals("501", StudentInfo.getUSER_ID());
		home.findViewById(R.id.home_mytests_btn).performClick();
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Parallel arrays: button i must open a container holding fragment i. The downloads
		// fragment is found under downloads_pager and the others under container_frame, hence the
		// i == 0 choice of id.
		int[] buttons = { R.id.home_downloads_btn, R.id.home_profile_btn, R.id.home_invite_btn, R.id.home_reports_btn };
		Class<?>[] shown = { DownloadsFragment.class, MyProfileFragment.class, InviteFriendsFragment.class,
				ReportFragment.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// follow takes the intent each click started, so each pass checks only the screen that
			// its button opened.
			FragmentActivity screen = follow(home, EduwizardsContainer.class);
			assertEquals(shown[i], screen.getSupportFragmentManager()
					.findFragmentById(i == 0 ? R.id.downloads_pager : R.id.container_frame).getClass());
		}
	}

	@Test
	public void wrongPasswordOrInactiveStudentIsRefused() throws Exception {
		Activity login = Robolectric.buildActivity(LoginContainer.class, new Intent().putExtra("frag_id", 8))
				.setup().get();
		logInWith(login, "ravi@example.com", "ravi12");
		assertEquals("Not Authenticated, either Password or email is incorrect.", ShadowToast.getTextOfLatestToast());
		logInWith(login, "old@example.com", "old123");
		assertEquals("Inactive user", ShadowToast.getTextOfLatestToast());
		// Neither refusal may start another screen or store a student id; pref reads a missing key
		// as an empty string.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("", pref(R.string.Pref_stuID_Key));
	}

	@Test
	public void viewAndEditTheProfile() throws Exception {
		// Giving the first stored student, the one logged in below, a photo name before the screen
		// opens lets the wait detect that the picture was loaded.
		service.stub.data.getAsJsonArray("students").get(0).getAsJsonObject().addProperty("stu_image", "pkg12.png");
		logIn("501", "asha@example.com");
		FragmentActivity screen = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent().putExtra("frag_id", 3)).setup().get();
		ImageView photo = (ImageView) screen.findViewById(R.id.myprofile_imageview);
		// Waits for two replies: the profile data that fills the name box, and the photo, whose
		// drawable must report the width the test expects.
		waitFor(() -> text(screen, R.id.myprofile_name_box).equals("Asha Patil")
				&& photo.getDrawable().getIntrinsicWidth() == 130);
		assertEquals("9800000001 12-04-2008 asha@example.com asha123", text(screen, R.id.myprofile_mobile_box) + " "
				+ text(screen, R.id.myprofile_date_box) + " " + text(screen, R.id.myprofile_username_box) + " "
				+ text(screen, R.id.myprofile_password_box));
		assertEquals("Female Maharashtra Engineering", selected(screen, R.id.myprofile_gender_spinner) + " "
				+ selected(screen, R.id.myprofile_state_spinner) + " " + selected(screen, R.id.myprofile_dicipline_spinner));
		assertFalse(screen.findViewById(R.id.myprofile_name_box).isEnabled());

		// Fields stay disabled until Edit is pressed; afterwards the name becomes editable but the
		// user name box stays locked.
		screen.findViewById(R.id.myprofile_edit_btn).performClick();
		assertTrue(screen.findViewById(R.id.myprofile_name_box).isEnabled());
		assertFalse(screen.findViewById(R.id.myprofile_username_box).isEnabled());
		((EditText) screen.findViewById(R.id.myprofile_name_box)).setText("Asha Pawar");
		((Spinner) screen.findViewById(R.id.myprofile_state_spinner)).setSelection(3);
		// Saving replaces the profile fragment with a new one, so the current one is kept in order
		// to detect the reload by identity.
		Fragment before = screen.getSupportFragmentManager().findFragmentById(R.id.container_frame);
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		waitFor(() -> "Updated successfully".equals(ShadowToast.getTextOfLatestToast()));
		// The stub records every request body; the first one with action getStudentEdit is the
		// save, carrying the edited name, spinner position 3 as state_id and the gender as f.
		JsonObject sent = service.stub.received.stream()
				.filter(r -> r.get("action").getAsString().equals("getStudentEdit")).findFirst().get();
		assertEquals("Asha Pawar 3 f", sent.get("name").getAsString() + " " + sent.get("state_id").getAsString() + " "
				+ sent.get("gender").getAsString());

		// The reload counts as done only when the fragment was replaced and the new one's state
		// spinner shows the saved state read back from the stub.
		waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container_frame) != before
				&& selected(screen, R.id.myprofile_state_spinner).equals("Delhi"));
		assertEquals("Asha Pawar", text(screen, R.id.myprofile_name_box));
		assertEquals("Female", selected(screen, R.id.myprofile_gender_spinner));
		assertFalse(screen.findViewById(R.id.myprofile_name_box).isEnabled());
	}

	@Test
	public void aPhotoChosenWhileEditingIsUploadedAndShown() throws Exception {
		logIn("501", "asha@example.com");
		FragmentActivity screen = Robolectric.buildActivity(EduwizardsContainer.class,
				new Intent().putExtra("frag_id", 3)).setup().get();
		waitFor(() -> text(screen, R.id.myprofile_name_box).equals("Asha Patil"));
		screen.findViewById(R.id.myprofile_edit_btn).performClick();
		// A 7 by 5 picture is taken, so the width check below can tell the uploaded photo apart
		// from any other image.
		RegistrationTest.cameraPhoto(screen, 7, 5);
		Fragment before = screen.getSupportFragmentManager().findFragmentById(R.id.container_frame);
		screen.findViewById(R.id.myprofile_save_btn).performClick();

		waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container_frame) != before
				&& ((ImageView) screen.findViewById(R.id.myprofile_imageview)).getDrawable().getIntrinsicWidth() == 7);
		// The stub stores the uploaded picture under the student's user name with a .png suffix.
		assertEquals("asha@example.com.png", service.stub.data.getAsJsonArray("students").get(0).getAsJsonObject()
				.get("stu_image").getAsString());
	}

	/**
	 * Submit and Save pressed before the lists have come ask for what is missing; a stored state
	 * that is no longer listed shows as "State" and is asked for.
	 */
	@Test
	public void saveBeforeTheListsOrWithAStateNoLongerListedAsks() throws Exception {
		// The latch parks a task at the head of AsyncTask's serial executor, so the list requests
		// queued behind it cannot run until countDown; this keeps the spinners empty while Submit
		// and Save are pressed.
		CountDownLatch lists = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				lists.await();
			} catch (InterruptedException e) {
			}
		});
		FragmentActivity screen;
		// The finally releases the latch even when an assertion fails, so the held executor does
		// not stall the rest of the run.
		try {
			Activity register = Robolectric.buildActivity(LoginContainer.class, new Intent().putExtra("frag_id", 9))
					.setup().get();
			register.findViewById(R.id.myprofile_save_btn).performClick();
			assertEquals("Please enter your name", message());
			logIn("501", "asha@example.com");
			screen = Robolectric.buildActivity(EduwizardsContainer.class, new Intent().putExtra("frag_id", 3)).setup().get();
			screen.findViewById(R.id.myprofile_edit_btn).performClick();
			screen.findViewById(R.id.myprofile_save_btn).performClick();
			assertEquals("Please enter your name", message());
			// The first state is removed while the queue is still held, so the state list fetched
			// after the release already lacks it; the test expects that entry to be the student's
			// stored state.
			service.stub.data.getAsJsonArray("states").remove(0);
		} finally {
			lists.countDown();
		}
		// Once the latch is released, the queued requests fill the form, and the state spinner
		// falls back to its "State" entry.
		waitFor(() -> text(screen, R.id.myprofile_name_box).equals("Asha Patil"));
		assertEquals("State", selected(screen, R.id.myprofile_state_spinner));
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		assertEquals("Please select your state", message());
	}

	/**
	 * Reads the most recent alert dialog, so a dialog must have been shown before this is called.
	 */
	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String pref(int key) {
		Context context = RuntimeEnvironment.getApplication();
		// Mode 0 is MODE_PRIVATE, and a missing key reads as an empty string.
		return context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), 0).getString(context.getString(key), "");
	}

	static String selected(Activity screen, int id) {
		// String.valueOf turns a spinner with nothing selected into the text "null" instead of
		// throwing.
		return String.valueOf(((Spinner) screen.findViewById(id)).getSelectedItem());
	}
}
