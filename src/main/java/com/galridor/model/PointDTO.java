/*
 * Carries one surveyed point through the program: projected x, y, z coordinates, a name, local
 * latitude/longitude b and l, WGS84 latitude, longitude and height, an origin flag, a timestamp
 * and the LocalSetupDTO it was measured under. The constructors each fill a different subset of
 * these fields, and whatever a constructor omits stays 0, false or null until a setter runs.
 * Serializable, so the referenced LocalSetupDTO must also be serializable for the point to be
 * written.
 */
package com.galridor.model;

import java.io.Serializable;
import java.util.Date;

public class PointDTO implements Serializable {

	private static final long serialVersionUID = 7L;

	private double accuracy;

	private double x;

	private double y;

	private double z;

	private String name;

	/**
	 * b and l hold the local-system latitude and longitude, apart from the WGS84 pair below.
	 */
	private double b;

	private double l;

	public double getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * Package-private, so other classes in com.galridor.model can reach it without the accessor.
	 */
	LocalSetupDTO localSetup;

	private Date time;

	/**
	 * Sets only the WGS84 latitude and longitude and the name; x, y, z, local b and l stay 0.
	 */
	public PointDTO(double wgs84_B, double wgs84_L, String Name) {

		b_wgs84 = wgs84_B;

		l_wgs84 = wgs84_L;

		name = Name;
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

	private double b_wgs84;

	private double l_wgs84;

	private double h_wgs84;

	public double getH_wgs84() {

		return h_wgs84;
	}

	public void setH_wgs84(double h_wgs84) {

		this.h_wgs84 = h_wgs84;
	}

	private boolean origine;

	public double getB_wgs84() {

		return b_wgs84;
	}

	public void setB_wgs84(double b_wgs84) {

		this.b_wgs84 = b_wgs84;
	}

	public double getL_wgs84() {

		return l_wgs84;
	}

	public void setL_wgs84(double l_wgs84) {

		this.l_wgs84 = l_wgs84;
	}

	public boolean isOrigine() {

		return origine;
	}

	public void setOrigine(boolean origine) {

		this.origine = origine;
	}

	public double getX() {

		return x;
	}

	public void setX(double x) {

		this.x = x;
	}

	public double getY() {

		return y;
	}

	public void setY(double y) {

		this.y = y;
	}

	public double getZ() {

		return z;
	}

	public void setZ(double z) {

		this.z = z;
	}

	public String getName() {

		return name;
	}

	public void setName(String Name) {

		this.name = Name;
	}

	public LocalSetupDTO getLocalSetup() {

		return localSetup;
	}

	public void setLocalSetup(LocalSetupDTO localSetup) {

		this.localSetup = localSetup;
	}

	public PointDTO(double x, double y, double z, String Name) {

		this.x = x;
		this.y = y;
		this.z = z;
		this.name = Name;
	}

	public PointDTO(double x, double y, double z, String Name, double b, double l) {

		this.x = x;
		this.y = y;
		this.z = z;
		this.name = Name;
		this.b = b;
		this.l = l;
	}

	public Date getTime() {

		return time;
	}

	public void setTime(Date time) {

		this.time = time;
	}

	/**
	 * Leaves both latitude/longitude pairs and the height at 0.
	 */
	public PointDTO(double x, double y, double z, String name, LocalSetupDTO localSetup, Date time) {

		this.x = x;
		this.y = y;
		this.z = z;
		this.name = name;
		this.localSetup = localSetup;
		this.time = time;
	}

	/**
	 * The final two arguments land in the local b and l fields, separate from the three WGS84
	 * values before them.
	 */
	public PointDTO(double x, double y, double z, String name, LocalSetupDTO localSetup, Date time, double b_wgs84, double l_wgs84, double h_wgs84, boolean origine, double b_local, double l_local) {

		this.x = x;
		this.y = y;
		this.z = z;
		this.name = name;
		this.localSetup = localSetup;
		this.time = time;
		this.b_wgs84 = b_wgs84;
		this.l_wgs84 = l_wgs84;
		this.h_wgs84 = h_wgs84;
		this.origine = origine;
		this.b = b_local;
		this.l = l_local;
	}

	@Override
	public String toString() {

		// Shows only x and y, for example "1.5 : 2.0"; z and the name are not included.
		return Double.toString(this.x) + " : " + Double.toString(this.y);
	}

}
