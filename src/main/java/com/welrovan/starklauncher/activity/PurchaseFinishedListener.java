package com.welrovan.starklauncher.activity;

import android.util.Log;

import com.welrovan.starklauncher.utils.billing.IabHelper;
import com.welrovan.starklauncher.utils.billing.IabResult;
import com.welrovan.starklauncher.utils.billing.Purchase;

/**
 * Handles the result of a purchase flow. Only a verified success skips clearing the wait screen.
 */
class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
    final MainActivity mainActivity;

    PurchaseFinishedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("InAppPurchase", "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (mainActivity.mHelper == null) return;

        // purchase is read only after a non-failure result. A failed result or a failed payload
        // check falls through to clear the wait screen.
        if (!result.isFailure()) {
            // Verify the developer payload of the purchase
            if (!mainActivity.verifyDeveloperPayload(purchase)) {
                mainActivity.complain("Error purchasing. Authenticity verification failed.");
            } else {
                Log.d("InAppPurchase", "Purchase successful.");

                // Purchase was for remove ads item
                if (purchase.getSku().equals("no_ads")) {
                    MainActivity.isAdRemoved = true;
                    mainActivity.saveData();
                    mainActivity.loadData();
                }
                return;
            }
        }

        // If purchase failed, cancel wait screen
        mainActivity.setWaitScreen(false);
    }
}
