// Small stand-in for the outside chart library's LineGraph, written for this app: only the
// members the app calls. Draws each line's points scaled into the view (x from the points'
// min..max, y from setRangeY) and fills under the line that setLineToFill names.
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class LineGraph extends View {
	private final ArrayList<Line> lines = new ArrayList<Line>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final Path fill = new Path();
	private float minY, maxY;
	private int lineToFill = -1;
	private float left, top, right, bottom, minX, maxX;

	public LineGraph(Context context) {
		super(context);
	}

	public LineGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addLine(Line line) {
		lines.add(line);
		invalidate();
	}

	public void setRangeY(float min, float max) {
		minY = min;
		maxY = max;
		invalidate();
	}

	public void setLineToFill(int index) {
		lineToFill = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float d = getResources().getDisplayMetrics().density;
		left = getPaddingLeft() + 4 * d;
		top = getPaddingTop() + 4 * d;
		right = getWidth() - getPaddingRight() - 4 * d;
		bottom = getHeight() - getPaddingBottom() - 4 * d;
		minX = Float.MAX_VALUE;
		maxX = -Float.MAX_VALUE;
		for (Line line : lines)
			for (LinePoint p : line.getPoints()) {
				minX = Math.min(minX, p.getX());
				maxX = Math.max(maxX, p.getX());
			}
		// Nothing is drawn until setRangeY gives a max above the min, since both start at 0,
		// whereas the library's LineGraph takes the y range from the points when none has been
		// set.
		if (minX > maxX || maxY <= minY || right <= left || bottom <= top)
			return;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(d);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		for (int i = 0; i < lines.size(); i++) {
			ArrayList<LinePoint> points = lines.get(i).getPoints();
			if (points.isEmpty())
				continue;
			path.reset();
			path.moveTo(x(points.get(0)), y(points.get(0)));
			for (LinePoint p : points)
				path.lineTo(x(p), y(p));
			paint.setColor(lines.get(i).getColor());
			if (i == lineToFill) {
				fill.set(path);
				fill.lineTo(x(points.get(points.size() - 1)), bottom);
				fill.lineTo(x(points.get(0)), bottom);
				fill.close();
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(0x50);
				canvas.drawPath(fill, paint);
				paint.setAlpha(0xFF);
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2 * d);
			canvas.drawPath(path, paint);
			paint.setStyle(Paint.Style.FILL);
			for (LinePoint p : points)
				canvas.drawCircle(x(p), y(p), 3 * d, paint);
		}
	}

	private float x(LinePoint p) {
		if (maxX <= minX)
			return (left + right) / 2;
		return left + (p.getX() - minX) / (maxX - minX) * (right - left);
	}

	private float y(LinePoint p) {
		return bottom - (p.getY() - minY) / (maxY - minY) * (bottom - top);
	}
}
