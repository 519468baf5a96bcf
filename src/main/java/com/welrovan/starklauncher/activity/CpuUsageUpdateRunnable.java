/*
 * Reads CPU usage and shows it on MainActivity as a whole percentage plus a level image.
 */
package com.welrovan.starklauncher.activity;

import com.welrovan.starklauncher.utils.DeviceUtils;

class CpuUsageUpdateRunnable implements Runnable {
    
    final CpuUsageTimerTask timerTask;

    CpuUsageUpdateRunnable(CpuUsageTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        // The cast truncates, so a reading of 37.9 shows as "37%".
        int progress = (int) DeviceUtils.readUsage();
        timerTask.activity.tv_cpu_usage.setText(String.valueOf(progress)+"%");
        DeviceUtils.cpuLevels(progress, timerTask.activity.iv_cpu_usage);
    }
}
