/*
 * Keeps one configuration line and uses its first double-quoted field, with underscores turned
 * into spaces, as the display name.
 */
package com.galridor.model;

public class ConfigLine {
	private String line;
	private String name;
	
	public ConfigLine(String line) {
		//@"GEOGCS["N45_WGS84",DATUM["",SPHEROID["N45_WGS84",6378388,297]],PRIMEM["Greenwich",0],UNIT["Degree",0.017453292519943295]]"
		this.line = line;
		// For GEOGCS["A_B",... the second piece is A_B, so the name becomes "A B". Fewer than
		// three pieces gives an empty name, as with a line that ends right at its second quote.
		String[] tmp = this.line.split("\"");
		if (tmp.length >= 3) 
			name = tmp[1].replace("_", " ");
		else 
			name = "";
	}
	
	public String getName() {
		return name;
	}
	
	public String getLine() {
		return line;
	}
	
	public String toString() {
		return name;
	}
}
