package com.sytario.android.extel.activity;

import android.app.Activity;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class TestSummaryActivity extends Activity {
}
