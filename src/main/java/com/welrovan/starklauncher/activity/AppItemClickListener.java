/*
 * Handles a tap on an app's popup entry by launching the app at the stored position in the
 * activity's list, closing the all-apps menu, showing the top widget layout and dismissing the
 * popup.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;
import android.widget.PopupWindow;

class AppItemClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    final int position;
    final PopupWindow popupWindow;

    AppItemClickListener(MainActivity mainActivity, int position, PopupWindow popupWindow) {
        this.mainActivity = mainActivity;
        this.position = position;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        mainActivity.launchApp(mainActivity.apps.get(position));
        mainActivity.hideAllAppsMenu();
        mainActivity.showTopWidgetLayout();
        popupWindow.dismiss();
    }
}
