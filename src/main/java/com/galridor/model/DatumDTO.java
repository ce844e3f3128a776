/*
 * Serializable holder for a named datum with three shifts (dx, dy, dz), three rotations (wx, wy,
 * wz) and a scale m, accessed through getters and setters with lowercase names.
 */
package com.galridor.model;

import java.io.Serializable;

public class DatumDTO implements Serializable {

	private static final long serialVersionUID = 8893776842254106407L;
	
	private String name;
	private double dx;
	private double dy;
	private double dz;
	private double wx;
	private double wy;
	private double wz;
	private double m;
	
	public String getname()
	{
	    return name;
	}
	
	public void setname(String name) 
	{
	    this.name = name;
	}
	
	public double getdx()
	{
	    return dx;
	}
	
	public void setdx(double dx) 
	{
	    this.dx = dx;
	}
	
	public double getdy()
	{
	    return dy;
	}
	
	public void setdy(double dy) 
	{
	    this.dy = dy;
	}
	
	public double getdz()
	{
	    return dz;
	}
	
	public void setdz(double dz) 
	{
	    this.dz = dz;
	}
	
	public double getwx()
	{
	    return wx;
	}
	
	public void setwx(double wx) 
	{
	    this.wx = wx;
	}
	
	public double getwy()
	{
	    return wy;
	}
	
	public void setwy(double wy) 
	{
	    this.wy = wy;
	}
	
	public double getwz()
	{
	    return wz;
	}
	
	/**
	 * Takes a float, so a double argument must be cast first; the value is stored widened back to
	 * double.
	 */
	public void setwz(float wz) 
	{
	    this.wz = wz;
	}
	
	public double getm()
	{
	    return m;
	}
	
	public void setm(double m) 
	{
	    this.m = m;
	}
	
    public DatumDTO(String Name,double DX, double DY, double DZ, double WX, double WY, double WZ, double M) 
    { 
    	this.name = Name;
        this.dx  = DX;
        this.dy  = DY;
        this.dz  = DZ;
        this.wx  = WX;
        this.wy  =  WY;
        this.wz = WZ;
        this.m = M;
    } 
    public String toString() 
    {  
	      // For name "D" with values 1, 2, 3, 0, 0, 0, 1 this gives "D(1.0; 2.0; 3.0; 0.0; 0.0;
	      // 0.0; 1.0)".
	      return this.name + "("+ this.dx + "; " + this.dy + "; " + this.dz + "; " + this.wx + "; " + this.wy + "; " + this.wz + "; " + this.m + ")"; 
    } 
}
