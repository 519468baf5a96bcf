/*
 * Parses a purchase JSON string once, in the constructor, and keeps its productId as the sku and
 * its developerPayload for later checks.
 */
package com.welrovan.starklauncher.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item, read from the purchase data that the billing service signed.
 */
public class Purchase {
	final String mSku;
	final String mDeveloperPayload;

	/**
	 * Only malformed JSON throws; optString returns an empty string for a missing key instead of
	 * raising.
	 */
	public Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.optString("productId");
		mDeveloperPayload = o.optString("developerPayload");
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}
