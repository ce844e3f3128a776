/*
 * Holds the four text fields of one shop entry (icon link, name, content and download link), set
 * together by the four-argument constructor or one at a time through setters.
 */
package com.galridor.model;

public class ShoppingDTO {
	private String linkIcon;
	private String NameIcon;
	private String ContentIcon;
	private String linkDownloadIcon;

	public ShoppingDTO(String linkIcon, String nameIcon, String contentIcon, String linkDownloadIcon) {

		this.linkIcon = linkIcon;
		this.NameIcon = nameIcon;
		this.ContentIcon = contentIcon;
		this.linkDownloadIcon = linkDownloadIcon;
	}

	public String getLinkIcon() {

		return linkIcon;
	}

	public void setLinkIcon(String linkIcon) {

		this.linkIcon = linkIcon;
	}

	public String getNameIcon() {

		return NameIcon;
	}

	public void setNameIcon(String nameIcon) {

		this.NameIcon = nameIcon;
	}

	public String getContentIcon() {

		return ContentIcon;
	}

	public void setContentIcon(String contentIcon) {

		this.ContentIcon = contentIcon;
	}

	public String getLinkDownloadIcon() {

		return linkDownloadIcon;
	}

	public void setLinkDownloadIcon(String linkDownloadIcon) {

		this.linkDownloadIcon = linkDownloadIcon;
	}

	/**
	 * Leaves all four fields null until the setters are called.
	 */
	public ShoppingDTO() {

	}

}
