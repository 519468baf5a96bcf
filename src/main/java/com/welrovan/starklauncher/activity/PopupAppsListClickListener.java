/*
 * Opens AppsListActivity so the user can pick an app for the slot called name, then dismisses the
 * popup.
 */
package com.welrovan.starklauncher.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

class PopupAppsListClickListener implements View.OnClickListener {
    
    final MainActivity activity;
    final String name;
    final PopupWindow popupWindow;

    PopupAppsListClickListener(MainActivity activity, String name, PopupWindow popupWindow) {
        this.activity = activity;
        this.name = name;
        this.popupWindow = popupWindow;
    }
	
    @Override
    public void onClick(View view) {
        // Request code 10 comes back to onActivityResult with the result. The picked app returns
        // with this same name extra.
        activity.startActivityForResult(new Intent(activity, AppsListActivity.class).putExtra("name", name), 10);
        popupWindow.dismiss();
    }
}
