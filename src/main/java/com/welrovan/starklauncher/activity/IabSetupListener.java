/*
 * Continues in-app billing setup once IabHelper reports back. On success it registers a receiver
 * for purchase-update broadcasts and then starts an asynchronous inventory query, whose answer
 * goes to mGotInventoryListener. On failure it reports through complain and stops. All of this
 * state lives on the activity reached through setupRunnable.
 */
package com.welrovan.starklauncher.activity;

import android.content.IntentFilter;
import android.util.Log;

import com.welrovan.starklauncher.utils.billing.IabBroadcastReceiver;
import com.welrovan.starklauncher.utils.billing.IabHelper;
import com.welrovan.starklauncher.utils.billing.IabResult;

class IabSetupListener implements IabHelper.IabSetupFinishedListener {

    final IabSetupRunnable setupRunnable;

    IabSetupListener (IabSetupRunnable setupRunnable) {
        this.setupRunnable = setupRunnable;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Log.d("InAppPurchase", "Setup finished.");

        if (!result.isSuccess()) {
            setupRunnable.activity.complain("Problem setting up in-app billing: " + result);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (setupRunnable.activity.mHelper == null) return;

        // Listen for broadcasts about updated purchases.
        setupRunnable.activity.mBroadcastReceiver = new IabBroadcastReceiver(setupRunnable.activity);
        // Only this action is filtered, so the receiver hears no other broadcasts.
        IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        setupRunnable.activity.registerReceiver(setupRunnable.activity.mBroadcastReceiver, broadcastFilter);

        // Billing is set up; query the inventory of owned items.
        Log.d("InAppPurchase", "Setup successful. Querying inventory.");
        try {
            // The helper allows one async operation at a time. If one is already running, this
            // query is skipped and reported, and it is not retried here.
            setupRunnable.activity.mHelper.queryInventoryAsync(setupRunnable.activity.mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            setupRunnable.activity.complain("Error querying inventory. Another async operation in progress.");
        }
    }
}
