// Small stand-in for the outside chart library's PieSlice, written for this app: only the
// members the app calls (plus what PieGraph needs to draw it).
package com.echo.holographlibrary;

public class PieSlice {
	private int color;
	private float value;

	public void setColor(int color) {
		this.color = color;
	}

	public void setValue(float value) {
		this.value = value;
	}

	int getColor() {
		return color;
	}

	float getValue() {
		return value;
	}
}
