package com.sytario.android.extel.activity.pojo;

import android.content.Context;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class InstructionPOJO {
	public static String getInstructionFormDB(Context context, String testId) {
		return "";
	}
}
