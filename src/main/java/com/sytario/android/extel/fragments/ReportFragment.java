package com.sytario.android.extel.fragments;

import android.support.v4.app.Fragment;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class ReportFragment extends Fragment {
}
