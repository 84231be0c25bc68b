// Small stand-in for the outside chart library's PieGraph, written for this app: only the
// members the app calls. Draws the slices as a ring of the given thickness (px), each slice's
// arc proportional to its value.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PieGraph extends View {
	private final ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int thickness;

	public PieGraph(Context context) {
		this(context, null);
	}

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The app sets 98 px at density 1 (73 at 0.75, 131 at 1.5); other densities keep this.
		thickness = (int) (98 * getResources().getDisplayMetrics().density);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
		invalidate();
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = 0;
		for (PieSlice s : slices)
			total += Math.max(0, s.getValue());
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float size = Math.min(w, h);
		if (total <= 0 || size <= 0)
			return;
		float stroke = Math.min(thickness, size / 2);
		float r = size / 2 - stroke / 2;
		float cx = getPaddingLeft() + w / 2, cy = getPaddingTop() + h / 2;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStrokeWidth(stroke);
		float start = -90;
		for (PieSlice s : slices) {
			float sweep = 360 * Math.max(0, s.getValue()) / total;
			paint.setColor(s.getColor());
			canvas.drawArc(oval, start, sweep, false, paint);
			start += sweep;
		}
	}
}
