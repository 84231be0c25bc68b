package com.sytario.android.extel.account;

import static com.sytario.android.extel.AppTestSupport.logIn;
import static com.sytario.android.extel.AppTestSupport.startService;
import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.DashboardActivity;
import com.sytario.android.extel.activity.EduWizardActivity;
import com.sytario.android.extel.activity.EduwizardsContainer;
import com.sytario.android.extel.activity.LoginContainer;
import com.sytario.android.extel.fragments.DownloadsFragment;
import com.sytario.android.extel.fragments.InviteFriendsFragment;
import com.sytario.android.extel.fragments.MyProfileFragment;
import com.sytario.android.extel.fragments.ReportFragment;
import com.sytario.android.utils.StudentInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.WebServiceStub;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	WebServiceStub stub;

	@Before
	public void setUp() throws Exception {
		stub = startService();
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	/** Fills the login screen, presses Login and waits for the reply's message. */
	static void logInWith(Activity login, String email, String password) throws Exception {
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.login_email_box)).setText(email);
		((EditText) login.findViewById(R.id.login_password_box)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void logInFromTheLauncherOpensTheHome() throws Exception {
		Activity launcher = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		assertTrue(launcher.isFinishing());
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(LoginContainer.class.getName(), next.getComponent().getClassName());
		assertEquals(8, next.getIntExtra("frag_id", 0));
		Activity login = Robolectric.buildActivity(LoginContainer.class, next).setup().get();
		logInWith(login, "ravi@example.com", "ravi123");
		assertEquals("User Authenticated", ShadowToast.getTextOfLatestToast());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("502", context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), 0)
				.getString(context.getString(R.string.Pref_stuID_Key), ""));
		assertEquals("ravi@example.com", context.getSharedPreferences(context.getString(R.string.MY_PREFRENCE), 0)
				.getString(context.getString(R.string.Pref_usrname_Key), ""));
		assertEquals("502", StudentInfo.getUSER_ID());
		assertTrue(login.isFinishing());
		assertEquals(EduWizardActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeOffersTheStudentsScreens() throws Exception {
		logIn("501", "asha@example.com");
		StudentInfo.setUSER_ID("");
		Activity home = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		assertEquals("501", StudentInfo.getUSER_ID());
		home.findViewById(R.id.home_mytests_btn).performClick();
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		int[] buttons = { R.id.home_downloads_btn, R.id.home_profile_btn, R.id.home_invite_btn, R.id.home_reports_btn };
		Class<?>[] shown = { DownloadsFragment.class, MyProfileFragment.class, InviteFriendsFragment.class,
				ReportFragment.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			FragmentActivity screen = Robolectric.buildActivity(EduwizardsContainer.class,
					shadowOf(home).getNextStartedActivity()).setup().get();
			assertEquals(shown[i], screen.getSupportFragmentManager()
					.findFragmentById(i == 0 ? R.id.downloads_pager : R.id.container_frame).getClass());
		}
	}
}
