package com.galridor.model;

import java.io.Serializable;

/**
 * One line of the central meridian list: a nation, a province and its meridian in degrees,
 * minutes and seconds. It travels in Intent extras between the list and its detail screen.
 */
public class KinhTuyenTrucDTO implements Serializable {
	/**
	 * Extras written with this value read back only while it is unchanged.
	 */
	private static final long serialVersionUID = 8893776842254106407L;

	private String nationalName;

	private String provinceName;

	private int mDo;

	private int mPhut;

	/**
	 * Seconds may be fractional, 15.1 for example, while degrees and minutes are whole.
	 */
	private double mGiay;

	/**
	 * Values are kept as given; a minute count of 75 is not carried into the degrees.
	 */
	public KinhTuyenTrucDTO(String nationalName, String provinceName, int mDo, int mPhut, double mGiay) {

		this.nationalName = nationalName;
		this.provinceName = provinceName;
		this.mDo = mDo;
		this.mPhut = mPhut;
		this.mGiay = mGiay;
	}

	public String getNationalName() {

		return nationalName;
	}

	public String getProvinceName() {

		return provinceName;
	}

	public int getmDo() {

		return mDo;
	}

	public int getmPhut() {

		return mPhut;
	}

	public double getmGiay() {

		return mGiay;
	}
}
