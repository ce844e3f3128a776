/*
 * Models a path as a chain of named nodes, each pointing to its parent. getPath joins the names
 * from the root down with "/", children are created on demand from plain names, and names ending
 * in .txt or .prj count as files.
 */
package com.galridor.model;

import java.util.ArrayList;
import java.util.List;

public class AssetFile {
	private String name;
	private AssetFile parent;

	public AssetFile(String name, AssetFile parent) {
		this.name = name;
		this.parent = parent;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	public String getDisplayName() {
		// "North_Zone.prj" displays as "North Zone"; the extensions are removed wherever they
		// appear in the name.
		return this.name.replace("_", " ").replace(".txt", "").replace(".prj", "");
	}
	
	/**
	 * @return the parent
	 */
	public AssetFile getParent() {
		return this.parent;
	}

	public String getPath() {
		// A root "a" with a child "b" gives "a/b".
		return this.parent == null ? this.name : this.parent.getPath() + "/"
				+ this.name;
	}

	public boolean isFile() {
		// The whole name must end in .txt or .prj, so "x.txt.bak" is not a file.
		return this.name.matches(".*\\.(txt|prj)");
	}

	public AssetFile getChild(String child_name) {
		return new AssetFile(child_name, this);
	}

	public List<AssetFile> getChilds(String[] childs_name) {
		List<AssetFile> files = new ArrayList<AssetFile>();
		for (int i = 0; i < childs_name.length; i++) {
			files.add(new AssetFile(childs_name[i], this));
		}
		return files;
	}
}
