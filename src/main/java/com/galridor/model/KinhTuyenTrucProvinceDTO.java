/*
 * Pairs a province name with its central meridian as a GocDTO, both fixed at construction.
 */
package com.galridor.model;

/**
 * A province and its central meridian.
 */
public class KinhTuyenTrucProvinceDTO {

	private String name;

	private GocDTO goc;

	public KinhTuyenTrucProvinceDTO(String name, GocDTO goc) {

		this.name = name;
		this.goc = goc;
	}

	public String getName() {

		return name;
	}

	public GocDTO getGoc() {

		return goc;
	}
}
