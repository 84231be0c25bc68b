/*
 * Starts the launcher activity under Robolectric against a local web service stub, then builds
 * each activity it starts until no started intent is pending. It then gives background replies two
 * seconds to arrive, prints the visible non-empty texts of the last screen and renders its window
 * at 480 by 800 into a PNG.
 */
package com.sytario.android.extel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytario.android.extel.activity.EduWizardActivity;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, `mvn test -Dtest=AppLauncher`): runs the web service stand-in on
 * 127.0.0.1, starts the app's launcher activity in Robolectric pointed at it, follows the screens
 * it opens, prints the texts on the screen it stays on and writes a picture of it to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
	@Rule
	public final ServiceRule service = new ServiceRule();

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(EduWizardActivity.class).setup().get();
		// Builds the class named in each started intent and passes the intent along so its extras
		// reach the new screen; the launcher, for example, goes on to the login container. The
		// loop ends when the current screen has started nothing.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
		long end = System.currentTimeMillis() + 2000;
		// waitFor idles the main looper on each pass, so queued replies reach the screen during
		// these two seconds, well within its ten-second limit.
		AppTestSupport.waitFor(() -> System.currentTimeMillis() > end);
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		printTexts(root);
		// The decor view is measured and laid out at exactly the bitmap's 480 by 800 before
		// drawing, so the drawn content matches the picture's size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist
		// there or the stream cannot be opened.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}

	private static void printTexts(View view) {
		// Hidden and gone views are skipped along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
