/*
 * Decides whether to fetch weather for the activity's current GPS latitude and longitude.
 */
package com.welrovan.starklauncher.activity;

import com.welrovan.starklauncher.utils.DeviceUtils;

class WeatherSyncRunnable implements Runnable {
    final MainActivity mainActivity;
    final boolean forceWeatherUpdate;

    WeatherSyncRunnable(MainActivity mainActivity, boolean forceWeatherUpdate) {
        this.mainActivity           = mainActivity;
        this.forceWeatherUpdate     = forceWeatherUpdate;
    }

    @Override
    public void run() {
        // A forced update skips the age check but still needs location to be on.
        if(forceWeatherUpdate){
            if (DeviceUtils.isLocationOn(mainActivity)) {
                mainActivity.syncData(mainActivity.gps.getLatitude(), mainActivity.gps.getLongitude());
            }
        }
        else {
            // Without forcing, a sync runs when no weather_date is stored or when
            // calculateTimeDifference returns more than 30 for it: 45 syncs and 30 does not.
            // Location is not checked on this path.
            if (mainActivity.sharedPreferences.getString("weather_date", "").equals("") || DeviceUtils.calculateTimeDifference(mainActivity.sharedPreferences.getString("weather_date", ""), true) > 30) {
                mainActivity.syncData(mainActivity.gps.getLatitude(), mainActivity.gps.getLongitude());
            }
        }
    }
}
