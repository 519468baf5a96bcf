/*
 * Returns the tapped app to the activity that started AppsListActivity, then closes it.
 */
package com.welrovan.starklauncher.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AppsListItemClickListener implements AdapterView.OnItemClickListener {
	
    final AppsListActivity activity;

    AppsListItemClickListener (AppsListActivity activity) {
        this.activity = activity;
    }
	
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the filtered applications list, which is what the adapter shows. The
        // result carries the caller's name, package, label and activity class name under
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("name", activity.name);
        intent.putExtra("pkg", activity.applications.get(i).pkg);
        intent.putExtra("appName", activity.applications.get(i).label);
        intent.putExtra("activity_info", activity.applications.get(i).info.name);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
