/*
 * Makes the top bar R.id.rl_top INVISIBLE, so it keeps its layout space, unlike the GONE the other
 * hide runnables use, then removes its animation.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;

import com.welrovan.starklauncher.R;

class HideTopRunnable implements Runnable {

    final MainActivity activity;

    HideTopRunnable(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.findViewById(R.id.rl_top).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.rl_top).clearAnimation();
    }
}
