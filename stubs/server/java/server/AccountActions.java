package server;

import static server.WebServiceStub.object;
import static server.WebServiceStub.str;

import com.google.gson.JsonObject;

/**
 * Account actions of the web service stand-in. Every request also carries API_KEY, ACCESS_KEY,
 * API_USERNAME and API_PASSWORD, which are not checked.
 * - getstatesList: no keys. Reply [{"state_id","state_name"}, ...].
 * - getclassesList: no keys. Reply [{"class_id","class_name"}, ...] (the disciplines).
 * - getStudentRegisteredFromInstituteApp: studentEmail, studentPassword, studentFirstname,
 *   mobile, dob, gender ("m"/"f"), state_id, studentClass (class_id); the other keys are ignored.
 *   Reply {"result":"1","user_id":".."}, or {"error":..} when the e-mail is already registered.
 * - getStudentLogin: username (e-mail), password. Reply {"code":"1","user_id":".."};
 *   {"code":"2"} for an unknown e-mail or a wrong password; {"code":"3"} for an inactive student.
 * - getStudentDetail: user_id. Reply {"name","mobile","dob","gender" ("Male"/"Female"),
 *   "state_name","discipline" (class_name),"username","password","stu_image"}; stu_image is
 *   host:port/jsonapi/images/NAME of the uploaded photo (no scheme), or "" without one; a state
 *   or discipline no longer listed is "".
 * - getStudentEdit: user_id, password, name, mobile, state_id, discipline_id, dob, gender; the
 *   e-mail and the photo stay. Reply {"result":"1"}.
 */
class AccountActions {
	static void register(final WebServiceStub stub) {
		stub.actions.put("getstatesList", (request, baseUrl) -> stub.data.get("states"));
		stub.actions.put("getclassesList", (request, baseUrl) -> stub.data.get("classes"));
		stub.actions.put("getStudentRegisteredFromInstituteApp", (request, baseUrl) -> {
			if (stub.find("students", "username", str(request, "studentEmail")) != null) {
				throw new WebServiceStub.ServiceError("This e-mail address is already registered");
			}
			String userId = stub.nextId("students", "user_id", 501);
			stub.data.getAsJsonArray("students").add(object("user_id", userId,
					"name", str(request, "studentFirstname"), "username", str(request, "studentEmail"),
					"password", str(request, "studentPassword"), "mobile", str(request, "mobile"),
					"dob", str(request, "dob"), "gender", str(request, "gender"), "state_id", str(request, "state_id"),
					"discipline_id", str(request, "studentClass"), "active", "1", "stu_image", ""));
			return object("result", "1", "user_id", userId);
		});
		stub.actions.put("getStudentLogin", (request, baseUrl) -> {
			JsonObject student = stub.find("students", "username", str(request, "username"));
			if (student == null || !str(student, "password").equals(str(request, "password"))) {
				return object("code", "2");
			}
			if (!str(student, "active").equals("1")) {
				return object("code", "3");
			}
			return object("code", "1", "user_id", str(student, "user_id"));
		});
		stub.actions.put("getStudentDetail", (request, baseUrl) -> {
			JsonObject student = student(stub, request);
			String image = str(student, "stu_image");
			return object("name", str(student, "name"), "mobile", str(student, "mobile"), "dob", str(student, "dob"),
					"gender", str(student, "gender").equals("m") ? "Male" : "Female",
					"state_name", str(stub.find("states", "state_id", str(student, "state_id")), "state_name"),
					"discipline", str(stub.find("classes", "class_id", str(student, "discipline_id")), "class_name"),
					"username", str(student, "username"), "password", str(student, "password"),
					"stu_image", image.isEmpty() ? "" : baseUrl.substring("http://".length()) + "images/" + image);
		});
		stub.actions.put("getStudentEdit", (request, baseUrl) -> {
			JsonObject student = student(stub, request);
			for (String key : new String[] { "password", "name", "mobile", "state_id", "discipline_id", "dob", "gender" }) {
				student.addProperty(key, str(request, key));
			}
			return object("result", "1");
		});
	}

	/** The student named by the request's user_id. */
	private static JsonObject student(WebServiceStub stub, JsonObject request) {
		JsonObject student = stub.find("students", "user_id", str(request, "user_id"));
		if (student == null) {
			throw new WebServiceStub.ServiceError("No such student");
		}
		return student;
	}
}
