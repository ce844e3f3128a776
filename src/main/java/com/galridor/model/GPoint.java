/*
 * Keeps a map point's latitude and longitude plus free-text info and an image reference, with info
 * and image starting as empty strings rather than null.
 */
package com.galridor.model;

public class GPoint {

	private String id;
	private double lat;
	private double lon;
	private String info;
	private String image;

	public GPoint(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
		this.info = "";
		this.image = "";
	}

	public String getID() {
		return id;
	}
	
	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lon;
	}

	public String getInfo() {
		return info;
	}
	
	public String getImage() {
		return image;
	}
	
	public void setPosition(double lat, double lon) {
		this.lat = lat;
		this.lon = lon;
	}

	/**
	 * A null value is stored as an empty string; the text is then trimmed and each semicolon and
	 * newline becomes an underscore, so stored info never contains either.
	 */
	public void setInfo(String info) {
		this.info = (info == null) ? "" : info;
		this.info = this.info.trim().replace(";", "_").replace("\n", "_");
	}
	
	public void setImage(String img) {
		this.image = img;
	}
}
