package com.sytario.android.extel.activity;

/**
 * One bar of a {@link BarGraph}: its colour, name and value. It holds no drawing state, so the
 * same bar may be shown by several graphs.
 */
public class Bar {

	private int color;
	private String name = "";
	private float value;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
