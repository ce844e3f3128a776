package com.galverix.geopro.inapp.util;

/**
 * Stand-in for the in-app billing helper: one purchase of a SKU.
 */
public class Purchase {
	private final String sku;
	private final String developerPayload;

	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
