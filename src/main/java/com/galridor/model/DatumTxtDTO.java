/*
 * Builds a DatumDTO from one text line of bracketed PARAMETER["..."] entries. Each of the seven
 * values is found by its marker and read up to the next "]", and the name comes from
 * GEOGTRAN["...". A value that is missing or cannot be read becomes 0.
 */
package com.galridor.model;

import java.io.Serializable;

public class DatumTxtDTO extends DatumDTO implements Serializable {

	private static final long serialVersionUID = 8893776842254106407L;
    
	private final String PARAM_PARAMETER_X_Axis_Translation=  "PARAMETER[\"X_Axis_Translation\"";
	private final String PARAM_PARAMETER_Y_Axis_Translation=  "PARAMETER[\"Y_Axis_Translation\"";
	private final String PARAM_PARAMETER_Z_Axis_Translation=  "PARAMETER[\"Z_Axis_Translation\"";
	private final String PARAM_PARAMETER_X_Axis_Rotation=     "PARAMETER[\"X_Axis_Rotation\"";
	private final String PARAM_PARAMETER_Y_Axis_Rotation=     "PARAMETER[\"Y_Axis_Rotation\"";
	private final String PARAM_PARAMETER_Z_Axis_Rotation=     "PARAMETER[\"Z_Axis_Rotation\"";
	private final String PARAM_PARAMETER_Scale_Difference=    "PARAMETER[\"Scale_Difference\"";
	
	String line = "";
    public DatumTxtDTO(String line) 
    { 
    	// Starts from an empty name and zeros; the constructor then overwrites every field from
    	// the line.
    	super("", 0, 0, 0, 0, 0, 0, 0);
    	this.line = line;
        // Each shift and rotation is cast to float, so it keeps only about seven significant digits.
        this.setdx((float) getParmByName(PARAM_PARAMETER_X_Axis_Translation, this.line));
        this.setdy((float) getParmByName(PARAM_PARAMETER_Y_Axis_Translation, this.line));
        this.setdz((float) getParmByName(PARAM_PARAMETER_Z_Axis_Translation, this.line));
        this.setwx((float) getParmByName(PARAM_PARAMETER_X_Axis_Rotation, this.line));
        this.setwy((float) getParmByName(PARAM_PARAMETER_Y_Axis_Rotation, this.line));
        this.setwz((float) getParmByName(PARAM_PARAMETER_Z_Axis_Rotation, this.line));
        this.setname(getItemByName("GEOGTRAN", this.line));
        // The scale difference is in parts per million: 2.5 gives 1.0000025, and a missing value
        // gives exactly 1. Unlike the other six values, it is not cast to float.
        double k = 1 + (0.000001 * getParmByName(PARAM_PARAMETER_Scale_Difference, this.line));
        this.setm(k);
    }
    
    private String getItemByName(String name, String line) {
        String rt = "";
        // Returns the text inside the quotes after name[; for example GEOGTRAN["abc" gives abc,
        // and no match or no closing quote gives an empty string.
        int i = line.indexOf(name + "[\"");
        if (i >= 0) {
            int start = i + name.length() + 2;
            int end = line.indexOf("\"", start);
            if (end >= 0)
                rt = line.substring(start, end);
        }
        return rt;
    }

    /**
     * start skips the marker plus one more character, the comma after the quoted name, so
     * PARAMETER["X_Axis_Translation",-191.9] yields -191.9; parseDouble trims surrounding spaces.
     * If no "]" follows, substring throws and the value stays 0.
     */
    private double getParmByName(String name, String line) {
        double rt = 0;
        int i = line.indexOf(name);
        if (i >= 0) {
            int start = i + name.length() + 1;
            int end = line.indexOf("]", start);
            try {
                String num = line.substring(start, end);
                rt = Double.parseDouble(num);
            } catch (Exception e) {
            }
        }
        return rt;
    }
    
}
