/*
 * Reads projection settings out of a single bracketed definition line of the form
 * KEY["name",value,...] and PARAMETER["Name",value]. The line is stored once, and each public
 * getter hands it to one of the private text scanners. The scanners find the first match of a key,
 * except for the second UNIT entry, which is found by its last occurrence. Missing keys yield an
 * empty string or 0, and numeric text that fails to parse yields 0, so callers cannot tell an
 * absent value from a real zero.
 */
package com.galridor.model;

public class LocalSetupTxtDTO {

	private final String PARAM_PROJCS = "PROJCS";
	private final String PARAM_GEOGCS = "GEOGCS";
	private final String PARAM_DATUM = "DATUM";
	private final String PARAM_SPHEROID = "SPHEROID";
	private final String PARAM_PRIMEM = "PRIMEM";
	/**
	 * Both unit constants are only used for their length, to step past "UNIT[\"" when scanning.
	 */
	private final String PARAM_UNIT_G = "UNIT";
	private final String PARAM_UNIT_DAI = "UNIT";
	private final String PARAM_PROJECTION = "PROJECTION";

	/**
	 * Each parameter key includes its quoted name, so the number starts one character past the
	 * key, after the comma.
	 */
	private final String PARAM_PARAMETER_FALSE_EASTING = "PARAMETER[\"False_Easting\"";
	private final String PARAM_PARAMETER_False_Northing = "PARAMETER[\"False_Northing\"";
	private final String PARAM_PARAMETER_Central_Meridian = "PARAMETER[\"Central_Meridian\"";
	private final String PARAM_PARAMETER_Scale_Factor = "PARAMETER[\"Scale_Factor\"";
	private final String PARAM_PARAMETER_Latitude_Of_Origin = "PARAMETER[\"Latitude_Of_Origin\"";
	private final String PARAM_PARAMETER_Standard_Parallel_1 = "PARAMETER[\"Standard_Parallel_1\"";
	private final String PARAM_PARAMETER_Standard_Parallel_2 = "PARAMETER[\"Standard_Parallel_2\"";

	private String line;

	public LocalSetupTxtDTO(String line) {

		this.line = line;
	}



	private String getItemByName(String name, String line) {
		String rt = "";
		// Returns the text between the quotes after KEY[: for PROJCS["VN_2000",... the match is at
		// 0 and start = 0 + 6 + 2 = 8, which is just past the opening quote. The closing quote is
		// then found from there, giving VN_2000. A closing quote must follow, or substring throws.
		int index = line.indexOf(name + "[\"");
		if (index >= 0) {
			int start = name.length() + index + 1 + 1;
			int end = line.indexOf("\"", start);
			rt = line.substring(start, end);
		}
		return rt;
	}

	private double getParmByName(String name, String line) {
		double rt = 0;
		// For PARAMETER["False_Easting",500000.0] the start lands on 5 after the comma, the end is
		// the next ']', and "500000.0" parses to 500000.0.
		int index = line.indexOf(name);
		if (index >= 0) {
			int start = name.length() + index + 1;
			int end = line.indexOf("]", start);
			String num = line.substring(start, end);
			try {
				rt = Double.parseDouble(num);
			} catch (Exception ex) {
			}
		}
		return rt;
	}

	private String getUnitDaiName(String line) {
		String rt = "";
		// The first UNIT[ is read by getUnitGName; this reads the last one, and only when there
		// are at least two, since last > first fails for a single occurrence.
		int first = line.indexOf("UNIT[");
		int last = line.lastIndexOf("UNIT[");
		if (first != -1 && last != -1 && last > first) {
			int start = PARAM_UNIT_DAI.length() + last + 1 + 1;
			int end = line.indexOf("\"", start);
			rt = line.substring(start, end);
		}
		return rt;
	}

	public String getItem_val_ByName(String name, String line, int id) {
		String rt = "";
		// Skips the closing quote and the comma after the name, takes everything up to the next
		// ']', splits it on commas and returns the id-th value counting from 1. For SPHEROID["WGS
		// 84",6378137,298.257223563], id 1 gives "6378137" and id 2 gives "298.257223563". With
		// fewer values than id, the whole comma-joined text is returned, and the numeric getters
		// then parse it to 0.
		int index = line.indexOf(name + "[\"");
		if (index >= 0) {
			int start = name.length() + index + 1 + 1;
			int endQuote = line.indexOf("\"", start);
			int endBracket = line.indexOf("]", endQuote);
			rt = line.substring(endQuote + 2, endBracket);
			String[] val = rt.split(",");
			if (val.length >= id) {
				rt = val[id - 1];
			}
		}
		return rt;
	}

	public String getUnitDaiVal(String line) {
		String rt = "";
		int first = line.indexOf("UNIT[");
		int last = line.lastIndexOf("UNIT[");
		if (first != -1 && last != -1 && last > first) {
			int start = PARAM_UNIT_DAI.length() + last + 1 + 1;
			int endQuote = line.indexOf("\"", start);
			int endBracket = line.indexOf("]", endQuote);
			// Same slicing as getItem_val_ByName, but on the last UNIT entry and always the first
			// value.
			rt = line.substring(endQuote + 2, endBracket);
			String[] val = rt.split(",");
			if (val.length >= 1) {
				rt = val[0];
			}
		}
		return rt;
	}

	public String getLine() {

		return line;
	}


	public String getProjcsName() {

		return getItemByName(PARAM_PROJCS, line);
	}

	public String getGeogcsName() {

		return getItemByName(PARAM_GEOGCS, line);
	}

	public String getDatumName() {

		return getItemByName(PARAM_DATUM, line);
	}

	public String getSpheroidName() {

		return getItemByName(PARAM_SPHEROID, line);
	}

	public String getPrimemName() {

		return getItemByName(PARAM_PRIMEM, line);
	}

	public String getUnitGName() {

		return getItemByName(PARAM_UNIT_G, line);
	}

	public String getUnitDaiName() {

		return getUnitDaiName(line);
	}

	public String getProjectionName() {

		return getItemByName(PARAM_PROJECTION, line);
	}

	public double getSpheroid_val1() {

		double rt = 0;
		try {
			// A missing SPHEROID yields an empty string, whose parse failure is caught and leaves
			// 0.
			rt = Double.parseDouble(getItem_val_ByName(PARAM_SPHEROID, line, 1));
		} catch (Exception e) {
		}
		return rt;
	}

	public double getSpheroid_val2() {

		double rt = 0;
		try {
			rt = Double.parseDouble(getItem_val_ByName(PARAM_SPHEROID, line, 2));
		} catch (Exception e) {
		}
		return rt;
	}

	public double getPrimem_val1() {

		double rt = 0;
		try {
			rt = Double.parseDouble(getItem_val_ByName(PARAM_PRIMEM, line, 1));
		} catch (Exception e) {
		}
		return rt;
	}

	public double getUnitG_val1() {

		double rt = 0;
		try {
			rt = Double.parseDouble(getItem_val_ByName(PARAM_UNIT_G, line, 1));
		} catch (Exception e) {
		}
		return rt;
	}

	public double getUnitDai_val1() {

		double rt = 0;
		try {
			rt = Double.parseDouble(getUnitDaiVal(line));
		} catch (Exception e) {
		}
		return rt;
	}

	public double getpFalse_Easting() {
		return getParmByName(PARAM_PARAMETER_FALSE_EASTING, line);
	}

	public double getpFalse_Northing() {
		return getParmByName(PARAM_PARAMETER_False_Northing, line);
	}

	public double getpCentral_Meridian() {
		return getParmByName(PARAM_PARAMETER_Central_Meridian, line);
	}

	public double getpStandard_Parallel_1() {
		return getParmByName(PARAM_PARAMETER_Standard_Parallel_1, line);
	}

	public double getpStandard_Parallel_2() {
		return getParmByName(PARAM_PARAMETER_Standard_Parallel_2, line);
	}

	public double getpLatitude_Of_Origin() {
		return getParmByName(PARAM_PARAMETER_Latitude_Of_Origin, line);
	}

	public double getpScale_factor() {
		return getParmByName(PARAM_PARAMETER_Scale_Factor, line);
	}
}
