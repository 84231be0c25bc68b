package com.sytario.android.extel.activity.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;


// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class QuestionWiseAdapter extends BaseAdapter {
	public QuestionWiseAdapter(Context context, java.util.ArrayList<java.util.HashMap<String, String>> list) {
	}
	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
