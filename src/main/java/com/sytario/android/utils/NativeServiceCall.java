package com.sytario.android.utils;

import android.content.Context;
import android.content.Intent;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class NativeServiceCall {
	public NativeServiceCall(Context context, String userId, Intent intent) {
	}
	public void NativeResult() {
	}
}
