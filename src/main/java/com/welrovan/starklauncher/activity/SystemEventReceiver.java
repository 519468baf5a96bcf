/*
 * Refreshes parts of the launcher's activity from broadcasts. App install and uninstall reload the
 * app list, and each time tick updates the clock and date. Wi-Fi state and signal changes update
 * the Wi-Fi icon, text and level image, and battery changes redraw the battery views. Each check
 * is a separate if, so every action is tested against all cases.
 */
package com.welrovan.starklauncher.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.utils.DeviceUtils;
import com.welrovan.starklauncher.utils.IntentActions;

class SystemEventReceiver extends BroadcastReceiver {
    final MainActivity mainActivity;

    SystemEventReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(IntentActions.APP_INTSTALL)) {
            mainActivity.loadApps();
        }
        if (intent.getAction().equals(IntentActions.APP_UNINTSTALL)) {
            mainActivity.loadApps();
        }
        // compareTo returning 0 means the two strings are equal, so this is the same test as
        // equals.
        if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {
            mainActivity.setTimeAndDate();
        }

        // matches treats the constant as a regular expression whose dots match any character, so
        // the exact action string is accepted.
        if (intent.getAction().matches(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            if (DeviceUtils.isWifion(intent)) {
                ((ImageView) mainActivity.findViewById(R.id.iv_wifi)).setImageResource(R.drawable.iv_wifi_on);
                mainActivity.iv_wifiText.setVisibility(View.VISIBLE);
            }
            else {
                ((ImageView)mainActivity.findViewById(R.id.iv_wifi)).setImageResource(R.drawable.iv_wifi_off);
                // With Wi-Fi off, the text is removed from the layout and the level image is set
                // to wifi_0.
                mainActivity.iv_wifiText.setVisibility(View.GONE);
                mainActivity.iv_wifiInfo.setImageResource(R.drawable.wifi_0);
            }
        }
        if (intent.getAction().matches(WifiManager.RSSI_CHANGED_ACTION)) {
            DeviceUtils.wifiLevel(mainActivity, mainActivity.iv_wifiInfo);
        }
        if (intent.getAction().matches(Intent.ACTION_BATTERY_CHANGED))
            DeviceUtils.batteryInfo(intent, mainActivity,mainActivity.iv_batteryInfo, mainActivity.iv_batteryText, mainActivity.sharedPreferences, mainActivity.editor);
    }
}
