// Plain stand-in (stubs/) for the Play billing service, which is not rebuilt: it answers unpaid.
// Billing is supported, nothing is owned and every purchase request is refused; only a test's own
// call to own() gives it an owned item.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class BillingServiceStandIn extends IInAppBillingService.Stub {

	static final int ITEM_UNAVAILABLE = 4;
	private final ArrayList<String> skus = new ArrayList<>();
	private final ArrayList<String> purchases = new ArrayList<>();
	private final ArrayList<String> signatures = new ArrayList<>();

	public void own(String sku, String purchaseData, String signature) {
		skus.add(sku);
		purchases.add(purchaseData);
		signatures.add(signature);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return 0;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle bundle = new Bundle();
		// The Play service answers a buyable sku with code 0 and a BUY_INTENT; here every sku gets
		// 4 and no intent.
		bundle.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
		return bundle;
	}
}
