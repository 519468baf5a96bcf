/*
 * Handles a tap on an app's uninstall entry by recording the package at the stored position in the
 * activity's appToBeDeletedPkg field, asking the activity to uninstall it and dismissing the
 * popup.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;
import android.widget.PopupWindow;

class UninstallClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final int position;
    final PopupWindow popupWindow;

    UninstallClickListener(MainActivity mainActivity, int position, PopupWindow popupWindow) {
        this.mainActivity = mainActivity;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        mainActivity.appToBeDeletedPkg = mainActivity.apps.get(position).pkg;
        mainActivity.uninstallApp(mainActivity.apps.get(position).pkg);
        popupWindow.dismiss();
    }
}
