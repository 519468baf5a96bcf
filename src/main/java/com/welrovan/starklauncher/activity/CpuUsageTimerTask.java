/*
 * Runs on the Timer's background thread and posts each CPU update to MainActivity's UI thread,
 * where views may be touched.
 */
package com.welrovan.starklauncher.activity;

import java.util.TimerTask;

class CpuUsageTimerTask extends TimerTask {
    
    final MainActivity activity;

    CpuUsageTimerTask (MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.runOnUiThread(new CpuUsageUpdateRunnable(this));
    }

}
