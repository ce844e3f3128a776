package com.galridor.model;

import java.util.ArrayList;

/**
 * A nation of the central meridian list with its provinces.
 */
public class KinhTuyenTrucNationalDTO {

	private String name;

	private ArrayList<KinhTuyenTrucProvinceDTO> listProvince;

	public KinhTuyenTrucNationalDTO(String name, ArrayList<KinhTuyenTrucProvinceDTO> listProvince) {

		this.name = name;
		// The list is held, not copied, so the caller's later changes reach this nation.
		this.listProvince = listProvince;
	}

	public String getName() {

		return name;
	}

	/**
	 * Callers get the held list itself; changes to it change this nation.
	 */
	public ArrayList<KinhTuyenTrucProvinceDTO> getListProvince() {

		return listProvince;
	}
}
