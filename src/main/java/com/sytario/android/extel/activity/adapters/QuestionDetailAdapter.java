package com.sytario.android.extel.activity.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytario.android.extel.activity.pojo.QuestionGridviewPOJO;

// SHELL: placeholder so the project compiles; replaced by the issue that owns it.
public class QuestionDetailAdapter extends BaseAdapter {
	public QuestionDetailAdapter(Context context, QuestionGridviewPOJO[] list) {
	}
	public int getCount() { return 0; }
	public Object getItem(int position) { return null; }
	public long getItemId(int position) { return position; }
	public View getView(int position, View convertView, ViewGroup parent) { return null; }
}
