// Small stand-in for the outside chart library's LinePoint, written for this app: only the
// members the app calls (plus what LineGraph needs to draw it).
package com.echo.holographlibrary;

public class LinePoint {
	private float x, y;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	float getX() {
		return x;
	}

	float getY() {
		return y;
	}
}
