/*
 * Holds an ellipsoid's name and its two numeric parameters a and f, which the constructor sets
 * together and setters can replace; Serializable, so instances can be written and read with Java
 * object serialization.
 */
package com.galridor.model;

import java.io.Serializable;

public class ElipsoidDTO  implements Serializable{
	private static final long serialVersionUID = 8893776842254106407L;
	
	private String name;
	
	private double a;
	
	private double f;
	public String getname() {
		
		return name;
	}
	public void setname(String name) {
		
		this.name = name;
	}
	public double geta() {
		
		return a;
	}
	public void seta(double a) {
		
		this.a = a;
	}
	public double getf() {
		
		return f;
	}
	public void setf(double f) {
		
		this.f = f;
	}

	public ElipsoidDTO(String Name,double A,double F) {
		
		
		name=Name;
		
		a=A;
		
		f=F;
	}

}
