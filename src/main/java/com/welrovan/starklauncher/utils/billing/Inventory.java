/*
 * Keys each verified Purchase by its sku; getPurchase returns null for an sku that has no entry.
 */
package com.welrovan.starklauncher.utils.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned items whose signature verified, by sku.
 */
public class Inventory {
	final Map<String, Purchase> mPurchaseMap = new HashMap<>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
