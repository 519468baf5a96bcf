package com.welrovan.starklauncher.activity;

import android.util.Log;

import com.welrovan.starklauncher.utils.billing.IabHelper;
import com.welrovan.starklauncher.utils.billing.IabResult;
import com.welrovan.starklauncher.utils.billing.Inventory;
import com.welrovan.starklauncher.utils.billing.Purchase;

/**
 * Decides at startup whether "no_ads" is owned. An owned item saves the flag; otherwise the wait
 * screen closes and data loads.
 */
class InventoryQueryListener implements IabHelper.InventoryFinishedListener {
    final MainActivity mainActivity;

    InventoryQueryListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result,Inventory inventory) {
        Log.d("InAppPurchase", "Query inventory finished.");

        // Have we been disposed of in the meantime? If so, quit.
        if (mainActivity.mHelper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            mainActivity.complain("Failed to query inventory: " + result);
            return;
        }

        Log.d("InAppPurchase", "Query inventory was successful.");

        /*
         * Check for items we own. Notice that for each purchase, we check
         * the developer payload to see if it's correct! See
         * verifyDeveloperPayload().
         */

        Purchase premiumPurchase = inventory.getPurchase("no_ads");
        // The purchase must exist and pass verifyDeveloperPayload. The owned path returns without
        // setWaitScreen(false) or loadData, and skips the final log.
        if (premiumPurchase != null && mainActivity.verifyDeveloperPayload(premiumPurchase)) {
            Log.d("InAppPurchase", "We have gas. Consuming it.");
            // This flag is static, so every MainActivity instance sees it.
            MainActivity.isAdRemoved = true;
            mainActivity.saveData();
            return;
        }else{
            mainActivity.setWaitScreen(false);
            mainActivity.loadData();
        }

        Log.d("InAppPurchase", "Initial inventory query finished; enabling main UI.");
    }
}
