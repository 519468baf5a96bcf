/*
 * Builds the activity's billing helper from a public key and stores it in mHelper, where other
 * code can reach it, then starts its setup with a listener that wraps this runnable.
 */
package com.welrovan.starklauncher.activity;

import com.welrovan.starklauncher.utils.billing.IabHelper;

class IabSetupRunnable implements Runnable {
    final MainActivity activity;

    IabSetupRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        activity.mHelper = new IabHelper(activity, base64EncodedPublicKey);
        activity.mHelper.startSetup(new IabSetupListener(this));
    }
}
