/*
 * Supplies a grid with one numbered TextView cell for each map in the list; getItem returns the
 * map, but the cell shows only its number.
 */
package com.sytario.android.extel.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.extel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The question-wise grid of an online result: one numbered cell per question row.
 */
public class QuestionWiseAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<HashMap<String, String>> list;

	public QuestionWiseAdapter(Context context, ArrayList<HashMap<String, String>> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycles the grid's old cell when given; question_grid_item must inflate to a TextView.
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.question_grid_item, parent, false));
		// The label comes from the position, not from the row's data: position 0 shows 1.
		cell.setText(String.valueOf(position + 1));
		return cell;
	}
}
