/*
 * Static fields hold the package that DashboardActivity.choosePackage last chose, so any screen in
 * the same process can read it without intent extras. Each setter overwrites the value, and until
 * a package is chosen every getter returns null; only is_purchased has a starting value, "0".
 */
package com.sytario.android.extel.activity;

/**
 * The package chosen on the dashboard, shared with the screens it opens.
 */
public class DashboardActivityData {
	/**
	 * "1" when the student has bought the package, "0" when not.
	 */
	public static String is_purchased = "0";
	/**
	 * choosePackage does not set testName, so it keeps whatever setTestName last stored.
	 */
	private static String packageID, package_name, package_ImageUrl, purchaseOn, expriedOn, testName;

	public static String getPackageID() {
		return packageID;
	}

	public static void setPackageID(String id) {
		packageID = id;
	}

	public static String getPackage_name() {
		return package_name;
	}

	public static void setPackage_name(String name) {
		package_name = name;
	}

	public static String getPackage_ImageUrl() {
		return package_ImageUrl;
	}

	public static void setPackage_ImageUrl(String url) {
		package_ImageUrl = url;
	}

	public static String getPurchaseOn() {
		return purchaseOn;
	}

	public static void setPurchaseOn(String date) {
		purchaseOn = date;
	}

	public static String getExpriedOn() {
		return expriedOn;
	}

	public static void setExpriedOn(String date) {
		expriedOn = date;
	}

	public static String getTestName() {
		return testName;
	}

	public static void setTestName(String name) {
		testName = name;
	}
}
