/*
 * Handles a tap on the app-details entry of an app's popup by opening the system settings page for
 * the package at the stored position in the activity's app list, then dismissing the popup.
 */
package com.welrovan.starklauncher.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

class AppDetailsClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final int position;
    final PopupWindow popupWindow;

    AppDetailsClickListener(MainActivity mainActivity, int position, PopupWindow popupWindow) {
        this.mainActivity = mainActivity;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + mainActivity.apps.get(position).pkg);
            intent.setData(uri);
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            mainActivity.startActivity(intent);
        }
        popupWindow.dismiss();
    }
}
