/*
 * Hides the all-apps layout with GONE, which frees its space, then removes its animation from the
 * view.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;

class HideAllAppsRunnable implements Runnable {

    final MainActivity activity;

    HideAllAppsRunnable(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.ll_all_apps.setVisibility(View.GONE);
        activity.ll_all_apps.clearAnimation();
    }
}
