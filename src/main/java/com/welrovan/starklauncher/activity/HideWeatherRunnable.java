/*
 * Hides the weather details layout with GONE, which frees its space, then removes its animation
 * from the view.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;

class HideWeatherRunnable implements Runnable {

    final MainActivity activity;

    HideWeatherRunnable(MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.ll_weather_details.setVisibility(View.GONE);
        activity.ll_weather_details.clearAnimation();
    }
}
