/*
 * Tests the registration form, which the login screen's Register button opens, against the web
 * service stub. setUp waits until the state spinner holds four entries, so every test starts with
 * its lists loaded. fill and submit then drive the form, and the checks read the toast or dialog
 * shown, the requests the stub received and the students it stores. cameraPhoto is shared with the
 * profile tests to simulate taking a picture.
 */
package com.sytario.android.extel.account;

import static com.sytario.android.extel.AppTestSupport.follow;
import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.sytario.android.extel.R;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.activity.LoginContainer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
	@Rule
	public final ServiceRule service = new ServiceRule();
	Activity screen;

	@Before
	public void setUp() throws Exception {
		Activity login = Robolectric.buildActivity(LoginContainer.class, new Intent().putExtra("frag_id", 8))
				.setup().get();
		login.findViewById(R.id.login_register_btn).performClick();
		screen = follow(login, LoginContainer.class);
		// Four entries is the count this form shows from the stub's state list; waiting for it
		// ensures the background list replies are applied before fill chooses positions.
		waitFor(() -> spinner(R.id.myprofile_state_spinner).getCount() == 4);
	}

	Spinner spinner(int id) {
		return (Spinner) screen.findViewById(id);
	}

	void fill(String name, String email, String password, String confirm) {
		String[] values = { name, "9811112222", "05-06-2008", email, password, confirm };
		int[] boxes = { R.id.myprofile_name_box, R.id.myprofile_mobile_box, R.id.myprofile_date_box,
				R.id.myprofile_username_box, R.id.myprofile_password_box, R.id.myprofile_confirm_password_box };
		for (int i = 0; i < boxes.length; i++) {
			((EditText) screen.findViewById(boxes[i])).setText(values[i]);
		}
		// Position 2 in each spinner; the success test expects these to be sent as gender f,
		// state_id 2 and studentClass 2.
		spinner(R.id.myprofile_gender_spinner).setSelection(2);
		spinner(R.id.myprofile_state_spinner).setSelection(2);
		spinner(R.id.myprofile_dicipline_spinner).setSelection(2);
	}

	/** Presses Submit and returns the dialog's or the toast's message. */
	String submit() throws Exception {
		ShadowToast.reset();
		// Counting the dialogs already shown lets the wait end only on a new dialog, because the
		// latest dialog may be left over from an earlier submit in the same test.
		int dialogs = ShadowAlertDialog.getShownDialogs().size();
		screen.findViewById(R.id.myprofile_save_btn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || ShadowAlertDialog.getShownDialogs().size() > dialogs);
		// A toast takes precedence over a dialog, since toasts were reset before the click and any
		// toast present must be new.
		return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Takes a photo of the width and height with the camera, from the form's picture; returns the
	 * camera's intent.
	 */
	static Intent cameraPhoto(Activity screen, int width, int height) throws Exception {
		screen.findViewById(R.id.myprofile_imageview).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.open_camera_button).performClick();
		// The camera is started for a result, and its EXTRA_OUTPUT Uri gives the file path where
		// the app looks for the photo.
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The file comes after the answer: Robolectric's legacy graphics cannot decode a file Uri on
		// SDK 35, and ImageView skips a missing file.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
		// The folder may not exist yet, so it is created before a blank RGB image of the given
		// size is written there.
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", photo);
		return camera;
	}

	@Test
	public void registerWithACameraPhotoThenOpenTheLogin() throws Exception {
		Intent camera = cameraPhoto(screen, 4, 4);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());

		fill("Nina Rao", "nina@example.com", "nina123", "nina123");
		assertEquals("Registration successful", submit());
		// At this point the last request the stub received must be the registration, with the
		// spinner positions sent as codes.
		JsonObject sent = service.stub.received.get(service.stub.received.size() - 1);
		assertEquals("getStudentRegisteredFromInstituteApp", sent.get("action").getAsString());
		assertEquals("f", sent.get("gender").getAsString());
		assertEquals("2", sent.get("state_id").getAsString());
		assertEquals("2", sent.get("studentClass").getAsString());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(LoginContainer.class.getName(), next.getComponent().getClassName());
		assertEquals(8, next.getIntExtra("frag_id", 0));

		// The background tasks run one after another: once this one has run, the upload has ended
		// and its reply has gone to the fragment's OnImageUploadMethod.
		AtomicBoolean uploaded = new AtomicBoolean();
		AsyncTask.SERIAL_EXECUTOR.execute(() -> uploaded.set(true));
		waitFor(uploaded::get);
		// Idling again delivers the upload's reply, which is posted to the main looper after the
		// marker task has run.
		shadowOf(Looper.getMainLooper()).idle();
		// Index 4 is the new fifth student, after the four the stub held before; the duplicate
		// test below checks that this count stays 4.
		JsonObject student = service.stub.data.getAsJsonArray("students").get(4).getAsJsonObject();
		assertEquals("nina@example.com.png", student.get("stu_image").getAsString());
		assertEquals("Nina Rao", student.get("name").getAsString());
		// Fetching the served image and comparing its bytes shows that the stored file is exactly
		// the camera photo.
		InputStream served = new URL(service.stub.url() + "images/nina@example.com.png").openStream();
		assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
		served.close();
	}

	@Test
	public void submitChecksEachRuleAndShowsTheServicesError() throws Exception {
		fill("", "nina@example.com", "nina123", "nina123");
		assertEquals("Please enter your name", submit());
		fill("Nina Rao", "nina@example.com", "nina123", "nina321");
		assertEquals("Password not matched.", submit());
		fill("Nina Rao", "nina.example.com", "nina123", "nina123");
		assertEquals("Invalid email address!", submit());
		// The three rejected submits were refused on the device without a request, so the stub
		// still holds only the two requests sent before any submit.
		assertEquals(2, service.stub.received.size());
		fill("Nina Rao", "asha@example.com", "nina123", "nina123");
		// An address that is already registered is sent to the stub, which refuses it; the student
		// count stays 4 and no screen is started.
		assertEquals("This e-mail address is already registered", submit());
		assertEquals(4, service.stub.data.getAsJsonArray("students").size());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
