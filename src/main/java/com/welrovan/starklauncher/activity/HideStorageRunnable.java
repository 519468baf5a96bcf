/*
 * Hides the storage layout with GONE, which frees its space, then removes its animation from the
 * view.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;

class HideStorageRunnable implements Runnable {

    final MainActivity activity;

    HideStorageRunnable(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.ll_storage_layout.setVisibility(View.GONE);
        activity.ll_storage_layout.clearAnimation();
    }
}
