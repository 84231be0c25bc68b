/*
 * Opens the service's purchase page inside this screen, naming the chosen package and the user in
 * the query.
 */
package com.sytario.android.extel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytario.android.extel.R;
import com.sytario.android.extel.services.AppConstants;
import com.sytario.android.utils.StudentInfo;

/**
 * The service's purchase page for the package chosen on the dashboard.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_page);
		WebView webView = (WebView) findViewById(R.id.purchase_webview);
		// With a WebViewClient set, pages the purchase page links to load in this view rather than
		// in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(AppConstants.getServiceUrl() + "purchase.php?package_id="
				+ DashboardActivityData.getPackageID() + "&user_id=" + StudentInfo.getUSER_ID());
	}
}
