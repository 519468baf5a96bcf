/*
 * Handles a tap on an app entry in a popup: opens the app through MainActivity.openApp with the
 * stored name and package, then dismisses the popup.
 */
package com.welrovan.starklauncher.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupAppClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    final String name;
    final String pkg;
    final PopupWindow popupWindow;

    PopupAppClickListener(MainActivity activity, String name, String pkg, PopupWindow popupWindow) {
        this.activity = activity;
        this.name = name;
        this.pkg = pkg;
        this.popupWindow = popupWindow;
    }
    
    @Override
    public void onClick(View view) {
        activity.openApp(name, pkg);
        popupWindow.dismiss();
    }
}
