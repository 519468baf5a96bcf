/*
 * When the intro animation ends, starts the RAM, storage and CPU usage animations. It passes each
 * usage percentage, with its key, to startRAMCounDownTimer. The keys match those
 * AnimationCountDownTimer switches on when it stops each animation.
 */
package com.welrovan.starklauncher.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.utils.DeviceUtils;

class MemoryAnimationListener implements Animation.AnimationListener {
    
    final MainActivity activity;

    MemoryAnimationListener (MainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.ram_usage_animation.start();
        activity.internal_mem_animation.start();
        // The SD card animation and timer run only when external memory is reported available.
        // They use the first entry of the storage directory list.
        if (DeviceUtils.externalMemoryAvailable(activity)) {
            activity.sd_card_animation.start();
            String[] storageDirs = DeviceUtils.getExternalStorageDirectories(activity);
            // Sizes come back as strings and are divided as floats: 12.5 used of 50 total gives
            // 0.25, then times 100 and cast to 25.
            int usedSDCardPercent = (int)((Float.parseFloat(DeviceUtils.getUsedExternalMemorySize(storageDirs[0]))/Float.parseFloat(DeviceUtils.getTotalExternalMemorySize(storageDirs[0])))*100);
            activity.startRAMCounDownTimer(usedSDCardPercent, "sd_card");
        }
        int usedRAMPercent = (int) DeviceUtils.memoryInfo(activity);
        activity.startRAMCounDownTimer(usedRAMPercent, "ram");
        // Uses the same arithmetic as the SD card figure, applied to internal storage.
        int usedInternalMemPercent = (int)((Float.parseFloat(DeviceUtils.getUsedInternalMemorySize())/Float.parseFloat(DeviceUtils.getTotalInternalMemorySize()))*100);
        activity.startRAMCounDownTimer(usedInternalMemPercent, "internal");
        int cpuUsage = (int) DeviceUtils.readUsage();
        // A reading of zero or below shows the static cpu_0 image, with no animation and no timer.
        // Otherwise anim_cpu is loaded again and its drawable is taken before it starts, so the
        // animation object is fresh.
        if (cpuUsage > 0){
            activity.iv_cpu_usage.setImageResource(R.drawable.anim_cpu);
            activity.cpu_usage_animation = (AnimationDrawable) activity.iv_cpu_usage.getDrawable();
            activity.cpu_usage_animation.setVisible(true, false);
            activity.cpu_usage_animation.start();
            activity.startRAMCounDownTimer(cpuUsage, "cpu");
        } else {
            activity.iv_cpu_usage.setImageResource(R.drawable.cpu_0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        
    }
}
