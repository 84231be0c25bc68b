package com.sytario.android.extel.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The app's bar chart. Each bar is drawn in its colour, its height scaled to the largest value
 * (a value of zero or less gives a bar of no height), with the value above it and the name below
 * it. The text size is in sp; it shrinks when the widest word or value does not fit a bar's
 * width, and a name wraps at spaces onto several lines.
 */
public class BarGraph extends View {

	private ArrayList<Bar> bars = new ArrayList<Bar>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DecimalFormat format = new DecimalFormat("0.##");
	private float textSize;

	public BarGraph(Context context) {
		this(context, null);
	}

	public BarGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextSize(13);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setBars(ArrayList<Bar> bars) {
		this.bars = bars;
		invalidate();
	}

	public void setTextSize(float size) {
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = bars.size();
		float left = getPaddingLeft(), right = getWidth() - getPaddingRight();
		float top = getPaddingTop(), bottom = getHeight() - getPaddingBottom();
		if (n == 0 || right <= left)
			return;
		float slot = (right - left) / n;
		float max = 0, widest = 0;
		paint.setTextSize(textSize);
		for (Bar bar : bars) {
			max = Math.max(max, bar.getValue());
			widest = Math.max(widest, paint.measureText(format.format(bar.getValue())));
			for (String word : bar.getName().split(" "))
				widest = Math.max(widest, paint.measureText(word));
		}
		if (widest > slot * 0.95f)
			paint.setTextSize(textSize * slot * 0.95f / widest);
		ArrayList<ArrayList<String>> names = new ArrayList<ArrayList<String>>();
		int lines = 1;
		for (Bar bar : bars) {
			names.add(wrap(bar.getName(), slot * 0.95f));
			lines = Math.max(lines, names.get(names.size() - 1).size());
		}
		float lineHeight = paint.getFontSpacing();
		float base = bottom - lines * lineHeight - 2;
		float room = base - top - lineHeight - 2;
		paint.setColor(Color.GRAY);
		canvas.drawLine(left, base, right, base, paint);
		for (int i = 0; i < n; i++) {
			Bar bar = bars.get(i);
			float x = left + slot * (i + 0.5f);
			float height = max > 0 && room > 0 ? Math.max(0, bar.getValue()) / max * room : 0;
			paint.setColor(bar.getColor());
			canvas.drawRect(x - slot * 0.3f, base - height, x + slot * 0.3f, base, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(format.format(bar.getValue()), x, base - height - paint.descent() - 2, paint);
			for (int j = 0; j < names.get(i).size(); j++)
				canvas.drawText(names.get(i).get(j), x, base + 2 - paint.ascent() + j * lineHeight, paint);
		}
	}

	/** Splits a name at spaces into lines no wider than the given width where it can. */
	private ArrayList<String> wrap(String name, float width) {
		ArrayList<String> lines = new ArrayList<String>();
		String line = null;
		for (String word : name.split(" ")) {
			if (line != null && paint.measureText(line + " " + word) <= width)
				line = line + " " + word;
			else {
				if (line != null)
					lines.add(line);
				line = word;
			}
		}
		lines.add(line);
		return lines;
	}
}
