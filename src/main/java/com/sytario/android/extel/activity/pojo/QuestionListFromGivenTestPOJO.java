package com.sytario.android.extel.activity.pojo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sytario.android.extel.services.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The questions of a given test, from getQuestionListFromGivenTestId's reply (the downloaded-file
 * format). getQuestion(id) selects a question; the other getters read the selected one.
 */
public class QuestionListFromGivenTestPOJO {
	private static HashMap<String, JsonObject> questions = new HashMap<String, JsonObject>();
	private static JsonObject current;

	/** Keeps every question of the test file. */
	public static void setQuestionList(JsonObject testFile) {
		questions.clear();
		for (JsonElement section : testFile.getAsJsonArray("sections")) {
			for (JsonElement question : section.getAsJsonObject().getAsJsonArray("questions")) {
				questions.put(question.getAsJsonObject().get("question_id").getAsString(), question.getAsJsonObject());
			}
		}
	}

	public static void getQuestion(String questionId) {
		current = questions.get(questionId);
	}

	/** The question's text, image URL ("" for none), image height and width. */
	public static String[] getQuestion() {
		return parts(current.get("question"));
	}

	/** The options, each with OptionId, text, image (URL or ""), imgWidth and imgHeight. */
	public static ArrayList<HashMap<String, String>> getOptionsData() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		JsonArray options = current.getAsJsonArray("options");
		for (int i = 0; i < options.size() && i < 4; i++) {
			String[] part = parts(options.get(i).getAsJsonObject().get("OptionDesc"));
			HashMap<String, String> option = new HashMap<String, String>();
			option.put("OptionId", options.get(i).getAsJsonObject().get("OptionId").getAsString());
			option.put("text", part[0]);
			option.put("image", part[1]);
			option.put("imgHeight", part[2]);
			option.put("imgWidth", part[3]);
			list.add(option);
		}
		return list;
	}

	public static String getRightOptionID() {
		return current.get("rightOptionID").getAsString();
	}

	/** The explanation's text, image URL ("" for none), image height and width. */
	public static String[] getAnswerExplainData() {
		return parts(current.get("anwer_explaination"));
	}

	/**
	 * Flattens numbered parts {"1": part, ...} into their joined text (a superscript run reads
	 * "^2", a subscript one "_2") and the first image with its height and width.
	 */
	private static String[] parts(JsonElement parts) {
		String[] result = { "", "", "", "" };
		for (int n = 1; parts.isJsonObject() && parts.getAsJsonObject().has("" + n); n++) {
			JsonObject part = parts.getAsJsonObject().getAsJsonObject("" + n);
			if (part.get("text").isJsonArray()) {
				for (JsonElement run : part.getAsJsonArray("text")) {
					String type = value(run.getAsJsonObject(), "fontType");
					result[0] += value(run.getAsJsonObject(), "text")
							+ (type.equals("") ? "" : (type.equals("Super") ? "^" : "_") + value(run.getAsJsonObject(), "fontValue"));
				}
			} else {
				result[0] += part.get("text").getAsString();
				if (result[1].equals("") && !value(part, "image").equals("")) {
					result[1] = AppConstants.getImageUrl(value(part, "image"));
					result[2] = value(part, "imgHeight");
					result[3] = value(part, "imgWidth");
				}
			}
		}
		return result;
	}

	private static String value(JsonObject object, String key) {
		return object.has(key) ? object.get(key).getAsString() : "";
	}
}
