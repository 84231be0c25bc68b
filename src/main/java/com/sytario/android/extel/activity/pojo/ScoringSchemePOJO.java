package com.sytario.android.extel.activity.pojo;

/**
 * The scoring scheme of an online result, as HTML.
 */
public class ScoringSchemePOJO {
	private static String instruction;

	public static String getInstruction() {
		return instruction;
	}

	public static void setInstruction(String value) {
		instruction = value;
	}
}
