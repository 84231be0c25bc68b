/*
 * Parses reply text once in the constructor. Malformed text leaves the root null instead of
 * throwing, so getType reports Json_None. getJsonObject and getJsonArray do not check the root, so
 * callers should test getType first or they get an exception.
 */
package com.sytario.android.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Parses a reply with Gson and tells whether its root is an object or an array.
 */
public class JsonUtils {

	public enum JSON_OBJ_OR_ARRY {
		Json_Obj_gson, Json_Arr_gson, Json_None
	}

	private JsonElement root;

	public JsonUtils(String json) {
		try {
			root = JsonParser.parseString(json);
		} catch (RuntimeException e) {
			root = null;
		}
	}

	public JSON_OBJ_OR_ARRY getType() {
		if (root != null && root.isJsonObject()) {
			return JSON_OBJ_OR_ARRY.Json_Obj_gson;
		}
		if (root != null && root.isJsonArray()) {
			return JSON_OBJ_OR_ARRY.Json_Arr_gson;
		}
		return JSON_OBJ_OR_ARRY.Json_None;
	}

	public JsonObject getJsonObject() {
		return root.getAsJsonObject();
	}

	public JsonArray getJsonArray() {
		return root.getAsJsonArray();
	}

	@Override
	public String toString() {
		// Prints "null" when parsing failed.
		return String.valueOf(root);
	}
}
