/*
 * Checks that GetResultUrlMethods hands a URL to a receiver through the callback whose name it is
 * given, and that the page at that URL shows a given test's result.
 */
package com.sytario.android.extel.online;

import static com.sytario.android.extel.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.lht.cmlibrary.RequestData;
import com.sytario.android.extel.ServiceRule;
import com.sytario.android.extel.services.GetResultUrlMethods;
import com.sytario.android.utils.JsonUtils;

import java.io.InputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultUrlTest {
	@Rule
	public final ServiceRule service = new ServiceRule();

	/** Receives the URL as an app screen would, by the method it names. */
	public static class Receiver {
		String url;

		/**
		 * init is passed this method's name; the URL comes from the url field of the response
		 * JSON.
		 */
		public void onResultUrl(RequestData data) {
			url = new JsonUtils(data.responseData.toString()).getJsonObject().get("url").getAsString();
		}
	}

	@Test
	public void resultUrlNamesThePageOfTheResult() throws Exception {
		final Receiver receiver = new Receiver();
		new GetResultUrlMethods().init(RuntimeEnvironment.getApplication(), receiver, "9003", "onResultUrl");
		// The request completes asynchronously, so the test polls until the callback has run.
		waitFor(() -> receiver.url != null);
		// The page is fetched over real HTTP and is passed as the assert message, so a failure
		// prints the whole page.
		try (InputStream in = new URL(receiver.url).openStream()) {
			String page = new String(in.readAllBytes(), "UTF-8");
			// Meera's 16 of 24 on JEE Mock Test 1 ranks first of three
			assertTrue(page, page.contains("JEE Mock Test 1") && page.contains("Meera Shah")
					&& page.contains("<td>Marks</td><td>16</td>") && page.contains("<td>Rank</td><td>1</td>")
					&& page.contains("<td>Students</td><td>3</td>"));
		}
	}
}
