/*
 * Hides the settings layout with GONE, which frees its layout space, then removes its animation
 * from the view.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;

class HideSettingsRunnable implements Runnable {
	
    final MainActivity activity;

    HideSettingsRunnable(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.ll_settings_layout.setVisibility(View.GONE);
        activity.ll_settings_layout.clearAnimation();
    }
}
