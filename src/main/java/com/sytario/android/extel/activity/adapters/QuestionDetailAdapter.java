/*
 * Backs a grid view with one TextView cell for each array entry, numbering cells from 1 and
 * colouring each by the entry's status.
 */
package com.sytario.android.extel.activity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytario.android.extel.R;
import com.sytario.android.extel.activity.pojo.QuestionGridviewPOJO;

/**
 * The question grid: one numbered cell a question, coloured by its status: 0 marked for review,
 * 1 answered, 2 the current (selected) question, 3 not answered (the initial state).
 */
public class QuestionDetailAdapter extends BaseAdapter {
	/**
	 * Indexed by status 0 to 3 in the order the class comment gives; any other status throws
	 * ArrayIndexOutOfBoundsException in getView.
	 */
	private static final int[] COLORS = { 0xFFFFB74D, 0xFF9CCC65, 0xFF64B5F6, 0xFFE0E0E0 };
	private Context context;
	private QuestionGridviewPOJO[] list;

	public QuestionDetailAdapter(Context context, QuestionGridviewPOJO[] list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.length;
	}

	public Object getItem(int position) {
		return list[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the cell the grid recycles when there is one; the question_grid_item layout must
		// inflate to a TextView for this cast to hold.
		TextView cell = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.question_grid_item, parent, false));
		// getQuesNo is zero-based here, so quesNo 0 is shown as 1.
		cell.setText(String.valueOf(list[position].getQuesNo() + 1));
		cell.setBackgroundColor(COLORS[list[position].getStatus()]);
		return cell;
	}
}
