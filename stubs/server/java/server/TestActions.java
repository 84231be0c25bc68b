package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Test-screen actions of the stand-in: a student's attempt at a test online, stored as a
 * given_tests entry {given_test_id, test_id, user_id, status "p"/"c", time_left (seconds),
 * submitted_on (dd-MM-yyyy), answers {question_id: {option_id ("" = none), time (seconds), marked}}}.
 * A student is named by user id or e-mail. Replies not listed are {"result": "1"}; an unknown
 * given test is {"error": "Unknown given test"}.
 *
 * getInstructionPage: User_Id, TestID, Given_TestID, Stu_school_id. Without Given_TestID a new
 *   attempt at TestID is stored (status "p", the test's whole time left, no student yet).
 *   Reply {Given_TestID, test_id, test_name, time_left, instruction (HTML)}.
 * bindTestWithUser: Given_Test_ID, User_id. Makes the attempt the student's.
 * getQuestionListFromGivenTestId: Given_TestID. Reply: testFile with the attempt's answers.
 * updateAnswer: Given_TestID, Given_Question_id, Given_Answer_id (the option id), Given_Option_sno,
 *   Question_Time, Next_Given_Question_id. Stores the answer and the question's time.
 * markQuestion: Given_TestID, Given_Question_id. Marks the question for revision, or unmarks it.
 *   Reply {"result": "1", "marked": "1"/"0"}.
 * resetQuestion: Given_TestID, Given_Question_id. Clears the answer.
 * moveToNextQuestionFromCurrent: Given_TestID, Given_Question_id, Question_Time,
 *   Next_Given_Question_id. Stores the question's time.
 * updateTimer: Given_TestID, Time_Left. Stores the time left.
 * submitTest: Given_TestID, Given_Question_id, Question_Time. Stores the question's time and
 *   completes the attempt (status "c", submitted today, no time left).
 */
class TestActions {
	static void register(WebServiceStub stub) {
		stub.actions.put("getInstructionPage", (r, url) -> {
			JsonObject given;
			if (WebServiceStub.str(r, "Given_TestID").isEmpty()) {
				JsonObject test = test(stub, WebServiceStub.str(r, "TestID"));
				given = WebServiceStub.object("given_test_id", stub.nextId("given_tests", "given_test_id", 9001),
						"test_id", WebServiceStub.str(test, "test_id"), "user_id", "", "status", "p",
						"time_left", String.valueOf(Integer.parseInt(WebServiceStub.str(test, "test_time")) * 60),
						"submitted_on", "");
				given.add("answers", new JsonObject());
				stub.data.getAsJsonArray("given_tests").add(given);
			} else {
				given = given(stub, WebServiceStub.str(r, "Given_TestID"));
			}
			JsonObject test = test(stub, WebServiceStub.str(given, "test_id"));
			JsonObject file = testFile(test, given);
			JsonObject reply = WebServiceStub.object("Given_TestID", WebServiceStub.str(given, "given_test_id"),
					"test_id", WebServiceStub.str(test, "test_id"), "test_name", WebServiceStub.str(test, "test_name"),
					"time_left", WebServiceStub.str(given, "time_left"));
			reply.addProperty("instruction", instruction(file.getAsJsonObject("test_instruction")));
			return reply;
		});
		stub.actions.put("bindTestWithUser", (r, url) -> {
			given(stub, WebServiceStub.str(r, "Given_Test_ID")).addProperty("user_id",
					WebServiceStub.str(student(stub, WebServiceStub.str(r, "User_id")), "user_id"));
			return ok();
		});
		stub.actions.put("getQuestionListFromGivenTestId", (r, url) -> {
			JsonObject given = given(stub, WebServiceStub.str(r, "Given_TestID"));
			return testFile(test(stub, WebServiceStub.str(given, "test_id")), given);
		});
		stub.actions.put("updateAnswer", (r, url) -> {
			JsonObject answer = answer(stub, r);
			answer.addProperty("option_id", WebServiceStub.str(r, "Given_Answer_id"));
			answer.addProperty("time", WebServiceStub.str(r, "Question_Time"));
			return ok();
		});
		stub.actions.put("markQuestion", (r, url) -> {
			JsonObject answer = answer(stub, r);
			answer.addProperty("marked", WebServiceStub.str(answer, "marked").equals("1") ? "0" : "1");
			JsonObject reply = ok();
			reply.add("marked", answer.get("marked"));
			return reply;
		});
		stub.actions.put("resetQuestion", (r, url) -> {
			answer(stub, r).addProperty("option_id", "");
			return ok();
		});
		stub.actions.put("moveToNextQuestionFromCurrent", (r, url) -> {
			answer(stub, r).addProperty("time", WebServiceStub.str(r, "Question_Time"));
			return ok();
		});
		stub.actions.put("updateTimer", (r, url) -> {
			given(stub, WebServiceStub.str(r, "Given_TestID")).addProperty("time_left", WebServiceStub.str(r, "Time_Left"));
			return ok();
		});
		stub.actions.put("submitTest", (r, url) -> {
			answer(stub, r).addProperty("time", WebServiceStub.str(r, "Question_Time"));
			JsonObject given = given(stub, WebServiceStub.str(r, "Given_TestID"));
			given.addProperty("status", "c");
			given.addProperty("time_left", "0");
			given.addProperty("submitted_on", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
			return ok();
		});
	}

	/**
	 * The test in the downloaded-file format with "time_left" (seconds),
	 * "test_id" and "test_name" at the top; each question also keeps the service's marks,
	 * negative_marks, level_name and chapter. With an attempt (or null for a fresh
	 * download) each question holds its answer so far: option_choose and answer_id (the chosen
	 * option id, "" when none), marked ("1"/"0") and question_time_taken (seconds).
	 */
	static JsonObject testFile(JsonObject test, JsonObject given) {
		JsonObject answers = given == null ? new JsonObject() : given.getAsJsonObject("answers");
		JsonArray sections = new JsonArray();
		JsonArray summary = new JsonArray();
		int count = 0;
		for (JsonElement s : test.getAsJsonArray("sections")) {
			count += s.getAsJsonObject().getAsJsonArray("questions").size();
		}
		for (JsonElement s : test.getAsJsonArray("sections")) {
			JsonObject section = s.getAsJsonObject().deepCopy();
			JsonArray questions = section.getAsJsonArray("questions");
			section.addProperty("total_minutes",
					String.valueOf(Integer.parseInt(WebServiceStub.str(test, "test_time")) * questions.size() / count));
			section.addProperty("total_questions", String.valueOf(questions.size()));
			for (JsonElement q : questions) {
				JsonObject question = q.getAsJsonObject();
				JsonObject answer = answers.has(WebServiceStub.str(question, "question_id"))
						? answers.getAsJsonObject(WebServiceStub.str(question, "question_id")) : new JsonObject();
				String right = WebServiceStub.str(question, "right_option");
				question.remove("right_option");
				JsonArray options = question.getAsJsonArray("options");
				for (int i = 0; i < options.size(); i++) {
					if (WebServiceStub.str(options.get(i).getAsJsonObject(), "OptionId").equals(right)) {
						question.addProperty("rightOptionNo", String.valueOf(i + 1));
					}
				}
				question.addProperty("rightOptionID", right);
				question.addProperty("option_choose", WebServiceStub.str(answer, "option_id"));
				question.addProperty("answer_id", WebServiceStub.str(answer, "option_id"));
				question.addProperty("marked", answer.has("marked") ? WebServiceStub.str(answer, "marked") : "0");
				question.addProperty("question_time_taken", answer.has("time") ? WebServiceStub.str(answer, "time") : "0");
			}
			sections.add(section);
			summary.add(WebServiceStub.object("section_name", WebServiceStub.str(section, "section_name"),
					"total_questions", String.valueOf(questions.size())));
		}
		JsonObject instruction = WebServiceStub.object("number_of_question", String.valueOf(count),
				"test_time", WebServiceStub.str(test, "test_time"), "instruction", WebServiceStub.str(test, "instruction"));
		instruction.add("sections", summary);
		JsonObject file = WebServiceStub.object("test_id", WebServiceStub.str(test, "test_id"),
				"test_name", WebServiceStub.str(test, "test_name"), "time_left", given == null
						? String.valueOf(Integer.parseInt(WebServiceStub.str(test, "test_time")) * 60)
						: WebServiceStub.str(given, "time_left"));
		file.add("test_instruction", instruction);
		file.add("sections", sections);
		return file;
	}

	/** The instructions as the instruction screens show them. */
	private static String instruction(JsonObject i) {
		StringBuilder html = new StringBuilder("<ul><li>No. of Questions: " + WebServiceStub.str(i, "number_of_question")
				+ "</li><li>Time (minutes): " + WebServiceStub.str(i, "test_time") + "</li>");
		for (JsonElement s : i.getAsJsonArray("sections")) {
			html.append("<li>" + WebServiceStub.str(s.getAsJsonObject(), "section_name") + ": "
					+ WebServiceStub.str(s.getAsJsonObject(), "total_questions") + " questions</li>");
		}
		return html.append("</ul>").append(WebServiceStub.str(i, "instruction")).toString();
	}

	static JsonObject test(WebServiceStub stub, String testId) {
		JsonObject test = stub.find("tests", "test_id", testId);
		if (test == null) {
			throw new WebServiceStub.ServiceError("Unknown test");
		}
		return test;
	}

	static JsonObject given(WebServiceStub stub, String givenTestId) {
		JsonObject given = stub.find("given_tests", "given_test_id", givenTestId);
		if (given == null) {
			throw new WebServiceStub.ServiceError("Unknown given test");
		}
		return given;
	}

	static JsonObject student(WebServiceStub stub, String idOrEmail) {
		JsonObject student = stub.find("students", "user_id", idOrEmail);
		student = student != null ? student : stub.find("students", "username", idOrEmail);
		if (student == null) {
			throw new WebServiceStub.ServiceError("Unknown student");
		}
		return student;
	}

	/** The stored answer to the request's question in its attempt, made empty when new. */
	private static JsonObject answer(WebServiceStub stub, JsonObject r) {
		JsonObject answers = given(stub, WebServiceStub.str(r, "Given_TestID")).getAsJsonObject("answers");
		String questionId = WebServiceStub.str(r, "Given_Question_id");
		if (!answers.has(questionId)) {
			answers.add(questionId, WebServiceStub.object("option_id", "", "time", "0", "marked", "0"));
		}
		return answers.getAsJsonObject(questionId);
	}

	private static JsonObject ok() {
		return WebServiceStub.object("result", "1");
	}
}
