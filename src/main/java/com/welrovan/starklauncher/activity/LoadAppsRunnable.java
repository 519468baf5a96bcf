/*
 * Refills MainActivity's apps list from every launcher activity and saves package choices for
 * messaging and the camera in shared preferences. It finishes by posting to the UI thread, so it
 * is meant to run off that thread, and the adapter hears of the change only after the loop.
 */
package com.welrovan.starklauncher.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.welrovan.starklauncher.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

class LoadAppsRunnable implements Runnable {
	
    final MainActivity activity;

    LoadAppsRunnable (MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        try {
            PackageManager mPackageManager = activity.getPackageManager();
            if (activity.apps != null)
                activity.apps.clear();
            else
                activity.apps = new ArrayList<>();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> availableActivities = mPackageManager.queryIntentActivities(
                    mainIntent, 0);
            for (ResolveInfo ri : availableActivities) {
                AppInfo app = new AppInfo();
                app.label = ri.loadLabel(mPackageManager).toString();
                app.pkg = ri.activityInfo.packageName;
                app.info = ri.activityInfo;
                activity.apps.add(app);

                // The first package whose name contains "mms" or "messaging" wins, because msg_pkg
                // is written only while it is still empty.
                if ((ri.activityInfo.packageName.contains("mms") || ri.activityInfo.packageName.contains("messaging")) && (activity.sharedPreferences.getString("msg_pkg", "").isEmpty())) {
                    activity.editor.putString("msg_pkg",ri.activityInfo.packageName);
                    activity.editor.apply();
                }
                // Requires an exact label "camera", in any case. Unlike msg_pkg this key is
                // overwritten each time, so the last matching app wins.
                if (ri.loadLabel(mPackageManager).toString().toLowerCase().equals("camera")){
					activity.editor.putString("camera_pkg",ri.activityInfo.packageName);
					activity.editor.apply();
                }
            }

            // Skipped if an exception is thrown earlier, which leaves apps partly filled and the
            // adapter not notified.
            activity.runOnUiThread(new NotifyAdapterRunnable(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
