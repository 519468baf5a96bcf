/*
 * Asks the activity for a new interstitial each time the current one is closed, after the
 * superclass handler has run.
 */
package com.welrovan.starklauncher.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final MainActivity mainActivity;

    InterstitialAdListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        mainActivity.requestNewInterstitial();
    }
}
