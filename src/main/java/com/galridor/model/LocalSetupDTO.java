/*
 * Bundles the settings of one local projection setup: a reference point, a central meridian angle,
 * a zone value in muichieu, offsets, a sea-level height, unit names and values and a user
 * projection object. The constructor fills the core settings, while the name, unit and scale
 * fields stay at defaults until their setters run. getK derives a scale factor from the muichieu
 * text, separately from the scaleFactor field. clone gives an independent copy of the primitive
 * fields but shares the referenced point, angle and projection objects.
 */
package com.galridor.model;

import java.io.Serializable;

public class LocalSetupDTO   implements Serializable,Cloneable{
	private static final long serialVersionUID = 6L;

	private String namePROJCS;

	private String unitGName;

	private String unitDaiName;

	private double unitGVal;

	private double unitDaiVal;

	private double scaleFactor;

	private HequychieuNguoidungDTO hequychieuNguoidung;

	private PointDTO moccantim;

	private GocDTO kinhtuyentruc;

	private String muichieu;

	private float dolechX;

	private float dolechY;
	
	private boolean coordiXY;
	
	private float docaomucnuocbien;

	public String getNamePROJCS() {

		return namePROJCS;
	}

	public void setNamePROJCS(String name) {

		this.namePROJCS = name;
	}

	public String getUnitGName() {

		return unitGName;
	}

	public void setUnitGName(String unitGName) {

		this.unitGName = unitGName;
	}

	public String getUnitDaiName() {

		return unitDaiName;
	}

	public void setUnitDaiName(String unitDaiName) {

		this.unitDaiName = unitDaiName;
	}

	public double getUnitGVal() {

		return unitGVal;
	}

	public void setUnitGVal(double unitGVal) {

		this.unitGVal = unitGVal;
	}

	public double getUnitDaiVal() {

		return unitDaiVal;
	}

	public void setUnitDaiVal(double unitDaiVal) {

		this.unitDaiVal = unitDaiVal;
	}

	public double getScaleFactor() {

		return scaleFactor;
	}

	public void setScaleFactor(double scaleFactor) {

		this.scaleFactor = scaleFactor;
	}

	public HequychieuNguoidungDTO getHequychieuNguoidung() {

		return hequychieuNguoidung;
	}

	public void setHequychieuNguoidung(HequychieuNguoidungDTO hequychieuNguoidung) {

		this.hequychieuNguoidung = hequychieuNguoidung;
	}

	public PointDTO getMoccantim() {

		return moccantim;
	}

	public void setMoccantim(PointDTO moccantim) {

		this.moccantim = moccantim;
	}

	public GocDTO getKinhtuyentruc() {

		return kinhtuyentruc;
	}

	/**
	 * Builds a point from moccantim's local b and l with height 0, so moccantim must be set first
	 * or a NullPointerException is thrown.
	 */
	public PointblhDTO getMoccantimBL() {

		return new PointblhDTO(moccantim.getB(), moccantim.getL(), 0);
	}

	public double getK() {

		// 0.9999 is the fallback for every path that doesn't pick another value.
		double k = 0.9999;
		if ("3".equals(muichieu)) {
			k = 0.9999;
		} else if ("6".equals(muichieu)) {
			k = 0.9996;
		} else {
			// Any other text is read as the factor itself, for example "0.9998" gives 0.9998.
			// Null, unparseable text or a parsed zero all leave 0.9999.
			try {
				k = Double.parseDouble(muichieu);
				if (k == 0) {
					k = 0.9999;
				}
			} catch (Exception ex) {
			}
		}
		return k;
	}

	public void setKinhtuyentruc(GocDTO kinhtuyentruc) {

		this.kinhtuyentruc = kinhtuyentruc;
	}

	public String getMuichieu() {

		return muichieu;
	}

	public void setMuichieu(String muichieu) {

		this.muichieu = muichieu;
	}

	public float getDolechX() {

		return dolechX;
	}

	public void setDolechX(float dolechX) {

		this.dolechX = dolechX;
	}

	public float getDolechY() {

		return dolechY;
	}

	public void setDolechY(float dolechY) {

		this.dolechY = dolechY;
	}

	/**
	 * The name, unit and scaleFactor fields are not taken here; they remain null or zero until
	 * their setters are called.
	 */
	public LocalSetupDTO(PointDTO moccantim,GocDTO kinhtuyentruc,String muichieu,float docaomucnuocbien,float dolechX,float dolechY,boolean coordiXY,HequychieuNguoidungDTO pHqc) {
		
		
		this.moccantim = moccantim;
		this.kinhtuyentruc = kinhtuyentruc;
		this.muichieu = muichieu;
		this.dolechX = dolechX;
		this.dolechY = dolechY;
		this.coordiXY = coordiXY;
		this.hequychieuNguoidung=pHqc;
		this.docaomucnuocbien = docaomucnuocbien;
	}

	public boolean isCoordiXY() {
		return coordiXY;
	}

	public void setCoordiXY(boolean coordiXY) {
		this.coordiXY = coordiXY;
	}

	public float getDocaomucnuocbien() {
	
		return docaomucnuocbien;
	}

	public void setDocaomucnuocbien(float docaomucnuocbien) {
	
		this.docaomucnuocbien = docaomucnuocbien;
	}
	@Override
	public Object clone() {  
	    LocalSetupDTO another = null;  
	    try {  
	       // Object.clone copies fields one by one, so the copy shares the same PointDTO, GocDTO
	       // and HequychieuNguoidungDTO instances. The class implements Cloneable, so the catch
	       // does not run in practice and the method returns the copy.
	       another = (LocalSetupDTO) super.clone(); 
	    } catch(CloneNotSupportedException e) {  
	     
	    }  
	    return another;  
	}  

}
