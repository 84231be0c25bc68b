package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Result actions of the stand-in, computed from the stored attempts (TestActions). A question
 * answered right earns its marks, a wrong one loses its negative_marks, one not attempted counts
 * 0. The field is every completed attempt ("c") of the test: rank = 1 + the attempts scoring more,
 * percentile = the share of attempts scoring no more, averages over them; toppers are the five
 * best attempts, padded with name "" and score "". Percentages of a question are of the field.
 * Marks are plain numbers ("4", "-1", "2.5"); negative marks are the marks lost ("2").
 * Keys of rows are those the result screens read.
 *
 * getResultOverallSummary: Given_TestID, User_Id, Stu_school_id. Reply {test_name,
 *   number_of_question, attempted, not_attempted, correct, incorrect, score, max_marks,
 *   total_students, rank, percentile, submitted_on, toppers [{NAME, SCORE}]}.
 * getResultSectionWise: same keys. Reply {sections [{SECTION_NO, SECTION_ID, SECTION_NAME, TOTAL,
 *   CORRECT, INCORRECT, NOT_ATTEMPTED, ACCURACY (% of attempted)}], performance [{SECTION_NAME,
 *   MYMARKS, TOTALMARKS, AVERAGE_MARKS, TOPPERS_MARKS (best in the field)}], comparison [{topper,
 *   sections [marks by section]}], chapters [{chapter_name, total_question, my_marks, total_marks,
 *   average_marks, toppers [{Topper, TopperMarks}]}]}.
 * getResultQuestionsWise: same keys. Reply {questions [{QUESTION_ID, SECTION_NAME, CHAPTER,
 *   LEVEL_NAME, TIME_TAKEN, MY_MARK, MAX_MARKS, MY_ANS_ID (-1 = not attempted),
 *   TOTAL_ATTEMPT_PERCENTAGE, TOTAL_CORRECT_ATTEMPT_PERCENTAGE, TOTAL_INCORRECT_ATTEMPT_PERCENTAGE}],
 *   difficulty {my, total, average, topper: {Easy, Medium, Hard}, toppers [{USERNAME, EASYSCORE,
 *   MEDIUMSCORE, HARDSCORE}]}, negative {my {Easy, Medium, Hard}, toppers [{USERNAME,
 *   NEGATIVEEASYMARKS, NEGATIVEMEDIUMMARKS, NEGATIVEHARDMARKS}]}}.
 * getResultScoringScheme: same keys. Reply {instruction}: HTML table of each section's marks.
 * GetResultUrl: Given_TestID. Reply {url}: the result page, result.php?Given_TestID=...
 */
class ResultActions {
	private static final String[] LEVELS = { "Easy", "Medium", "Hard" };

	static void register(WebServiceStub stub) {
		stub.actions.put("getResultOverallSummary", (r, url) -> new Result(stub, r).overall());
		stub.actions.put("getResultSectionWise", (r, url) -> new Result(stub, r).sectionWise());
		stub.actions.put("getResultQuestionsWise", (r, url) -> new Result(stub, r).questionsWise());
		stub.actions.put("getResultScoringScheme", (r, url) -> WebServiceStub.object("instruction", new Result(stub, r).scheme()));
		stub.actions.put("GetResultUrl", (r, url) -> WebServiceStub.object("url",
				url + "result.php?Given_TestID=" + str(TestActions.given(stub, WebServiceStub.str(r, "Given_TestID")), "given_test_id")));
		stub.pages.put("result.php", (query, url) -> {
			Result result = new Result(stub, WebServiceStub.object("Given_TestID", query.get("Given_TestID")));
			JsonObject o = result.overall();
			StringBuilder html = new StringBuilder("<html><body><h2>" + WebServiceStub.str(o, "test_name") + "</h2><p>"
					+ WebServiceStub.str(result.student(result.given), "name") + "</p><table>");
			for (String[] row : new String[][] { { "Marks", "score" }, { "Maximum marks", "max_marks" }, { "Rank", "rank" },
					{ "Students", "total_students" }, { "Percentile", "percentile" }, { "Correct", "correct" },
					{ "Incorrect", "incorrect" }, { "Not attempted", "not_attempted" }, { "Submitted on", "submitted_on" } }) {
				html.append("<tr><td>" + row[0] + "</td><td>" + WebServiceStub.str(o, row[1]) + "</td></tr>");
			}
			return html.append("</table></body></html>").toString();
		});
	}

	/** One attempt's result among the test's completed attempts. */
	static class Result {
		final WebServiceStub stub;
		final JsonObject given, test;
		final List<JsonObject> questions = new ArrayList<>();
		/** The completed attempts, best first. */
		final List<JsonObject> field = new ArrayList<>();

		Result(WebServiceStub stub, JsonObject request) {
			this.stub = stub;
			given = TestActions.given(stub, WebServiceStub.str(request, "Given_TestID"));
			test = TestActions.test(stub, WebServiceStub.str(given, "test_id"));
			for (JsonElement s : test.getAsJsonArray("sections")) {
				for (JsonElement q : s.getAsJsonObject().getAsJsonArray("questions")) {
					JsonObject question = q.getAsJsonObject().deepCopy();
					question.add("section_id", s.getAsJsonObject().get("section_id"));
					question.add("section_name", s.getAsJsonObject().get("section_name"));
					questions.add(question);
				}
			}
			for (JsonElement g : stub.data.getAsJsonArray("given_tests")) {
				if (str(g, "test_id").equals(str(test, "test_id")) && str(g, "status").equals("c")) {
					field.add(g.getAsJsonObject());
				}
			}
			field.sort((a, b) -> Double.compare(score(b, q -> true), score(a, q -> true)));
		}

		JsonObject overall() {
			double score = score(given, q -> true);
			int attempted = count(given, false, q -> true), correct = count(given, true, q -> true);
			int above = 0, notAbove = 0;
			for (JsonObject g : field) {
				if (score(g, q -> true) > score) {
					above++;
				} else {
					notAbove++;
				}
			}
			JsonObject o = WebServiceStub.object("test_name", str(test, "test_name"),
					"number_of_question", String.valueOf(questions.size()), "attempted", String.valueOf(attempted),
					"not_attempted", String.valueOf(questions.size() - attempted), "correct", String.valueOf(correct),
					"incorrect", String.valueOf(attempted - correct), "score", num(score),
					"max_marks", num(total(q -> true)), "total_students", String.valueOf(field.size()),
					"rank", String.valueOf(above + 1),
					"percentile", field.isEmpty() ? "" : num(100.0 * notAbove / field.size()),
					"submitted_on", str(given, "submitted_on"));
			JsonArray toppers = new JsonArray();
			for (int i = 0; i < 5; i++) {
				toppers.add(WebServiceStub.object("NAME", topperName(i), "SCORE", topperMarks(i, q -> true)));
			}
			o.add("toppers", toppers);
			return o;
		}

		JsonObject sectionWise() {
			JsonArray sections = new JsonArray(), performance = new JsonArray(), comparison = new JsonArray();
			Map<String, String> names = new LinkedHashMap<>();
			for (JsonObject q : questions) {
				names.put(str(q, "section_id"), str(q, "section_name"));
			}
			for (Map.Entry<String, String> section : names.entrySet()) {
				Predicate<JsonObject> in = q -> str(q, "section_id").equals(section.getKey());
				int attempted = count(given, false, in), correct = count(given, true, in), total = size(in);
				sections.add(WebServiceStub.object("SECTION_NO", String.valueOf(sections.size() + 1),
						"SECTION_ID", section.getKey(), "SECTION_NAME", section.getValue(), "TOTAL", String.valueOf(total),
						"CORRECT", String.valueOf(correct), "INCORRECT", String.valueOf(attempted - correct),
						"NOT_ATTEMPTED", String.valueOf(total - attempted),
						"ACCURACY", attempted == 0 ? "0" : num(100.0 * correct / attempted)));
				performance.add(WebServiceStub.object("SECTION_NAME", section.getValue(), "MYMARKS", num(score(given, in)),
						"TOTALMARKS", num(total(in)), "AVERAGE_MARKS", average(in), "TOPPERS_MARKS", best(in)));
			}
			for (int i = 0; i < 5; i++) {
				JsonArray marks = new JsonArray();
				for (String id : names.keySet()) {
					marks.add(topperMarks(i, q -> str(q, "section_id").equals(id)));
				}
				JsonObject row = WebServiceStub.object("topper", topperName(i));
				row.add("sections", marks);
				comparison.add(row);
			}
			JsonArray chapters = new JsonArray();
			Set<String> chapterNames = new LinkedHashSet<>();
			for (JsonObject q : questions) {
				chapterNames.add(str(q, "chapter"));
			}
			for (String chapter : chapterNames) {
				Predicate<JsonObject> in = q -> str(q, "chapter").equals(chapter);
				JsonObject row = WebServiceStub.object("chapter_name", chapter, "total_question", String.valueOf(size(in)),
						"my_marks", num(score(given, in)), "total_marks", num(total(in)), "average_marks", average(in));
				JsonArray toppers = new JsonArray();
				for (int i = 0; i < 5; i++) {
					toppers.add(WebServiceStub.object("Topper", topperName(i), "TopperMarks", topperMarks(i, in)));
				}
				row.add("toppers", toppers);
				chapters.add(row);
			}
			JsonObject o = new JsonObject();
			o.add("sections", sections);
			o.add("performance", performance);
			o.add("comparison", comparison);
			o.add("chapters", chapters);
			return o;
		}

		JsonObject questionsWise() {
			JsonArray rows = new JsonArray();
			for (JsonObject q : questions) {
				Predicate<JsonObject> in = x -> x == q;
				JsonObject answer = answer(given, q);
				int attempts = 0, corrects = 0;
				for (JsonObject g : field) {
					attempts += count(g, false, in);
					corrects += count(g, true, in);
				}
				rows.add(WebServiceStub.object("QUESTION_ID", str(q, "question_id"), "SECTION_NAME", str(q, "section_name"),
						"CHAPTER", str(q, "chapter"), "LEVEL_NAME", str(q, "level_name"),
						"TIME_TAKEN", answer.has("time") ? str(answer, "time") : "0",
						"MY_MARK", num(score(given, in)), "MAX_MARKS", str(q, "marks"),
						"MY_ANS_ID", str(answer, "option_id").isEmpty() ? "-1" : str(answer, "option_id"),
						"TOTAL_ATTEMPT_PERCENTAGE", percent(attempts), "TOTAL_CORRECT_ATTEMPT_PERCENTAGE", percent(corrects),
						"TOTAL_INCORRECT_ATTEMPT_PERCENTAGE", percent(attempts - corrects)));
			}
			JsonObject difficulty = new JsonObject(), my = new JsonObject(), total = new JsonObject(),
					average = new JsonObject(), topper = new JsonObject(), negative = new JsonObject(), lost = new JsonObject();
			JsonArray toppers = new JsonArray(), negativeToppers = new JsonArray();
			for (String level : LEVELS) {
				Predicate<JsonObject> in = q -> str(q, "level_name").equals(level);
				my.addProperty(level, num(score(given, in)));
				total.addProperty(level, num(total(in)));
				average.addProperty(level, average(in));
				topper.addProperty(level, best(in));
				lost.addProperty(level, num(lost(given, in)));
			}
			for (int i = 0; i < 5; i++) {
				JsonObject row = WebServiceStub.object("USERNAME", topperName(i)), nRow = WebServiceStub.object("USERNAME", topperName(i));
				for (String level : LEVELS) {
					Predicate<JsonObject> in = q -> str(q, "level_name").equals(level);
					row.addProperty(level.toUpperCase() + "SCORE", topperMarks(i, in));
					nRow.addProperty("NEGATIVE" + level.toUpperCase() + "MARKS", i < field.size() ? num(lost(field.get(i), in)) : "");
				}
				toppers.add(row);
				negativeToppers.add(nRow);
			}
			difficulty.add("my", my);
			difficulty.add("total", total);
			difficulty.add("average", average);
			difficulty.add("topper", topper);
			difficulty.add("toppers", toppers);
			negative.add("my", lost);
			negative.add("toppers", negativeToppers);
			JsonObject o = new JsonObject();
			o.add("questions", rows);
			o.add("difficulty", difficulty);
			o.add("negative", negative);
			return o;
		}

		String scheme() {
			StringBuilder html = new StringBuilder("<table border=\"1\"><tr><th>Section</th><th>Questions</th>"
					+ "<th>Marks for a right answer</th><th>Marks lost for a wrong answer</th><th>Not attempted</th></tr>");
			for (JsonElement s : test.getAsJsonArray("sections")) {
				List<String> marks = new ArrayList<>(), negative = new ArrayList<>();
				JsonArray list = s.getAsJsonObject().getAsJsonArray("questions");
				for (JsonElement q : list) {
					if (!marks.contains(str(q, "marks"))) {
						marks.add(str(q, "marks"));
					}
					if (!negative.contains(str(q, "negative_marks"))) {
						negative.add(str(q, "negative_marks"));
					}
				}
				html.append("<tr><td>" + str(s, "section_name") + "</td><td>" + list.size() + "</td><td>"
						+ String.join(", ", marks) + "</td><td>" + String.join(", ", negative) + "</td><td>0</td></tr>");
			}
			return html.append("</table>").toString();
		}

		/** The attempt's marks on the questions. */
		double score(JsonObject g, Predicate<JsonObject> in) {
			double score = 0;
			for (JsonObject q : questions) {
				String option = str(answer(g, q), "option_id");
				if (in.test(q) && !option.isEmpty()) {
					score += option.equals(str(q, "right_option")) ? Double.parseDouble(str(q, "marks")) : -Double.parseDouble(str(q, "negative_marks"));
				}
			}
			return score;
		}

		/** The marks the attempt lost to wrong answers on the questions. */
		double lost(JsonObject g, Predicate<JsonObject> in) {
			double lost = 0;
			for (JsonObject q : questions) {
				String option = str(answer(g, q), "option_id");
				if (in.test(q) && !option.isEmpty() && !option.equals(str(q, "right_option"))) {
					lost += Double.parseDouble(str(q, "negative_marks"));
				}
			}
			return lost;
		}

		/** How many of the questions the attempt answered, or answered right. */
		int count(JsonObject g, boolean right, Predicate<JsonObject> in) {
			int n = 0;
			for (JsonObject q : questions) {
				String option = str(answer(g, q), "option_id");
				if (in.test(q) && !option.isEmpty() && (!right || option.equals(str(q, "right_option")))) {
					n++;
				}
			}
			return n;
		}

		int size(Predicate<JsonObject> in) {
			return (int) questions.stream().filter(in).count();
		}

		double total(Predicate<JsonObject> in) {
			double total = 0;
			for (JsonObject q : questions) {
				total += in.test(q) ? Double.parseDouble(str(q, "marks")) : 0;
			}
			return total;
		}

		String average(Predicate<JsonObject> in) {
			double sum = 0;
			for (JsonObject g : field) {
				sum += score(g, in);
			}
			return field.isEmpty() ? "" : num(sum / field.size());
		}

		String best(Predicate<JsonObject> in) {
			Double best = null;
			for (JsonObject g : field) {
				best = best == null ? score(g, in) : Math.max(best, score(g, in));
			}
			return best == null ? "" : num(best);
		}

		String percent(int n) {
			return field.isEmpty() ? "" : num(100.0 * n / field.size());
		}

		String topperName(int i) {
			return i < field.size() ? str(student(field.get(i)), "name") : "";
		}

		String topperMarks(int i, Predicate<JsonObject> in) {
			return i < field.size() ? num(score(field.get(i), in)) : "";
		}

		JsonObject student(JsonObject g) {
			return TestActions.student(stub, str(g, "user_id"));
		}

		static JsonObject answer(JsonObject g, JsonObject q) {
			JsonObject answers = g.getAsJsonObject("answers");
			return answers.has(str(q, "question_id")) ? answers.getAsJsonObject(str(q, "question_id")) : new JsonObject();
		}
	}

	static String str(JsonElement e, String key) {
		return WebServiceStub.str(e.getAsJsonObject(), key);
	}

	static String num(double value) {
		return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
	}
}
