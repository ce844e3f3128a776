package com.galridor.model;

/**
 * A named list of items saved to a file: its title and its file name.
 */
public class ListItems {

	/**
	 * Both fields stay null until their setters run.
	 */
	private String title;

	private String fileName;

	public void setTitle(String title) {

		this.title = title;
	}

	public void setFileName(String fileName) {

		this.fileName = fileName;
	}
}
