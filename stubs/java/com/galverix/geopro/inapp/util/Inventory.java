package com.galverix.geopro.inapp.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper: the purchases the user owns, by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
