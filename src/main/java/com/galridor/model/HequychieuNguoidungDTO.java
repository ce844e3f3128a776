package com.galridor.model;

import java.io.Serializable;

/**
 * The user's reference system: an ellipsoid and the datum that shifts WGS84 onto it.
 */
public class HequychieuNguoidungDTO implements Serializable {
	/**
	 * Instances written with this value read back only while it is unchanged.
	 */
	private static final long serialVersionUID = 8893776842254106407L;

	private ElipsoidDTO elipsoid;

	private DatumDTO datum;

	public HequychieuNguoidungDTO(ElipsoidDTO elipsoid, DatumDTO datum) {

		this.elipsoid = elipsoid;
		this.datum = datum;
	}

	public ElipsoidDTO getElipsoid() {

		return elipsoid;
	}

	/**
	 * Only the ellipsoid can be replaced; the datum stays as constructed.
	 */
	public void setElipsoid(ElipsoidDTO elipsoid) {

		this.elipsoid = elipsoid;
	}

	public DatumDTO getDatum() {

		return datum;
	}
}
