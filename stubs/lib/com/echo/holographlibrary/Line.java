// Small stand-in for the outside chart library's Line, written for this app: only the members
// the app calls (plus what LineGraph needs to draw it).
package com.echo.holographlibrary;

import java.util.ArrayList;

public class Line {
	private final ArrayList<LinePoint> points = new ArrayList<LinePoint>();
	private int color;

	public void addPoint(LinePoint point) {
		points.add(point);
	}

	public void setColor(int color) {
		this.color = color;
	}

	ArrayList<LinePoint> getPoints() {
		return points;
	}

	int getColor() {
		return color;
	}
}
