package server;

import static server.WebServiceStub.object;
import static server.WebServiceStub.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in actions for the student's packages and tests, the download of a test, and the billing
 * stand-in's purchase page (it never sells: a package is purchased only when a row in "purchases"
 * says so, and only test code adds one: {"user_id", "package_id", "purchase_on"}).
 *
 * getStudentBuyTestPkgDetail: User_Id, Stu_school_id, Status ->
 *   [{package_id, package_name, package_image (absolute URL, "" when none), is_purchased "1"/"0",
 *   purchase_on, expired_on}] for every package of the institute, "Free" included.
 * getStudentTestDetail: User_Id, Stu_school_id, Status -> [{test_id, test_name, status ("n" when
 *   the student has no given test of it, else the status of the latest), given_test_id ("" when
 *   none), section_name (the first section's), payment "p"/"f", package_id}] for the tests of
 *   every package; the app keeps those of the chosen package.
 * getQuestionListFromTest_id: test_id -> the downloaded test file with no answers yet
 *   (TestActions.testFile): test_instruction {number_of_question, test_time, sections
 *   [{section_name, total_questions}], instruction}, sections [{section_id, section_name,
 *   total_minutes, total_questions, questions [{question_id, question, anwer_explaination, options,
 *   rightOptionNo, rightOptionID, question_time_taken "0", marked "0", answer_id "",
 *   option_choose "", marks, negative_marks, level_name, chapter}]}]; {"error": "Unknown test"}
 *   for another id.
 * GET purchase.php?package_id=..&user_id=..: the purchase page; it shows whether the package is
 *   purchased and offers nothing that buys.
 */
class PackageActions {
	static void register(WebServiceStub stub) {
		stub.actions.put("getStudentBuyTestPkgDetail", (request, baseUrl) -> {
			JsonArray packages = new JsonArray();
			for (JsonElement element : stub.data.getAsJsonArray("packages")) {
				JsonObject pkg = element.getAsJsonObject();
				JsonObject purchase = purchase(stub, str(request, "User_Id"), str(pkg, "package_id"));
				String image = str(pkg, "package_image");
				packages.add(object("package_id", str(pkg, "package_id"), "package_name", str(pkg, "package_name"),
						"package_image", image.isEmpty() ? "" : baseUrl + "images/" + image,
						"is_purchased", purchase == null ? "0" : "1",
						"purchase_on", purchase == null ? "" : str(purchase, "purchase_on"),
						"expired_on", str(pkg, "expired_on")));
			}
			return packages;
		});
		stub.actions.put("getStudentTestDetail", (request, baseUrl) -> {
			JsonArray tests = new JsonArray();
			for (JsonElement element : stub.data.getAsJsonArray("packages")) {
				for (JsonElement testId : element.getAsJsonObject().getAsJsonArray("tests")) {
					JsonObject test = stub.find("tests", "test_id", testId.getAsString());
					JsonObject given = null;
					for (JsonElement g : stub.data.getAsJsonArray("given_tests")) {
						JsonObject row = g.getAsJsonObject();
						if (str(row, "test_id").equals(str(test, "test_id"))
								&& str(row, "user_id").equals(str(request, "User_Id"))
								&& (given == null || Integer.parseInt(str(row, "given_test_id"))
										> Integer.parseInt(str(given, "given_test_id")))) {
							given = row;
						}
					}
					tests.add(object("test_id", str(test, "test_id"), "test_name", str(test, "test_name"),
							"status", given == null ? "n" : str(given, "status"),
							"given_test_id", given == null ? "" : str(given, "given_test_id"),
							"section_name", str(test.getAsJsonArray("sections").get(0).getAsJsonObject(), "section_name"),
							"payment", str(test, "payment"),
							"package_id", str(element.getAsJsonObject(), "package_id")));
				}
			}
			return tests;
		});
		stub.actions.put("getQuestionListFromTest_id",
				(request, baseUrl) -> TestActions.testFile(TestActions.test(stub, str(request, "test_id")), null));
		stub.pages.put("purchase.php", (query, baseUrl) -> {
			JsonObject pkg = stub.find("packages", "package_id", query.get("package_id"));
			return "<html><body><h2>" + (pkg == null ? "Unknown package" : str(pkg, "package_name")) + "</h2><p>"
					+ (purchase(stub, query.get("user_id"), query.get("package_id")) == null
							? "This package is not purchased." : "This package is purchased.")
					+ "</p><p>Purchases cannot be made here.</p></body></html>";
		});
	}

	/** The student's purchase of the package, or null. */
	private static JsonObject purchase(WebServiceStub stub, String userId, String packageId) {
		for (JsonElement element : stub.data.getAsJsonArray("purchases")) {
			JsonObject row = element.getAsJsonObject();
			if (str(row, "user_id").equals(userId) && str(row, "package_id").equals(packageId)) {
				return row;
			}
		}
		return null;
	}
}
