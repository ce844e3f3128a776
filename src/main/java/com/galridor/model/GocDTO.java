/*
 * Represents an angle as whole degrees, whole minutes and fractional seconds, and offers two views
 * of it: a degree-minute-second display string and a single decimal-degree value.
 */
package com.galridor.model;

import com.galridor.utils.CommonUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class GocDTO  implements Serializable{
	private static final long serialVersionUID = 8893776842254106407L;
	
	int doGoc;
	
	int phut;

	
	double giay;
	public int getDoGoc() {
		
		return doGoc;
	}
	public void setDoGoc(int doGoc) {
		
		this.doGoc = doGoc;
	}
	public int getPhut() {
		
		return phut;
	}
	public void setPhut(int phut) {
		
		this.phut = phut;
	}
	public double getGiay() {
		
		return giay;
	}
	public void setGiay(double giay) {
		
		this.giay = giay;
	}
	public GocDTO(int DoGoc,int Phut,double Giay){
		doGoc=DoGoc;
		phut=Phut;
		giay=Giay;
	}
	
	@Override
	public String toString(){
		// The seconds are formatted with the shared pattern from CommonUtils; when the result ends
		// in ".0", that tail is dropped, so 105°45'0.0'' becomes 105°45'0''.
		DecimalFormat nf = CommonUtils.nf_numberGiay();
		String rt = doGoc + "°" + phut + "'" + nf.format(giay) + "''";
		if (rt.endsWith(".0''")) {
			rt = rt.replace(".0''", "''");
		}
		return rt;
	}
	
	public float toDecimalValues() {
		// The three parts are summed in float arithmetic: 105, 30, 36 gives 105 + 0.5 + 0.01 =
		// 105.51.
		float result = doGoc + phut / 60f + (float) giay / 3600f;
		return result;
	}

}
