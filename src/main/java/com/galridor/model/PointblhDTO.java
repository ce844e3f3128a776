package com.galridor.model;

/**
 * A geographic point: latitude b, longitude l and height h, in the unit each caller works in
 * (decimal degrees or radians), with an optional name and the accuracy of the fix it came from.
 */
public class PointblhDTO {

	private double b;

	private double l;

	private double h;

	private String name;

	private double accuracy;

	/**
	 * Name stays null and accuracy 0 here.
	 */
	public PointblhDTO(double b, double l, double h) {

		this.b = b;
		this.l = l;
		this.h = h;
	}

	/**
	 * Height and accuracy stay 0 here.
	 */
	public PointblhDTO(double b, double l, String name) {

		this.b = b;
		this.l = l;
		this.name = name;
	}

	public double getB() {

		return b;
	}

	public void setB(double b) {

		this.b = b;
	}

	public double getL() {

		return l;
	}

	public void setL(double l) {

		this.l = l;
	}

	public double getH() {

		return h;
	}

	public void setAccuracy(double accuracy) {

		this.accuracy = accuracy;
	}
}
