/*
 * Passes the end of a LightAnimationDrawable's run on to the activity, which then stops its light
 * animation.
 */
package com.welrovan.starklauncher.activity;

import com.welrovan.starklauncher.utils.LightAnimationDrawable;

class LightAnimationListener implements LightAnimationDrawable.OnAnimationFinishedListener {
    final MainActivity mainActivity;

    LightAnimationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAnimationFinished() {
        mainActivity.stopLightAnimation();
    }
}
