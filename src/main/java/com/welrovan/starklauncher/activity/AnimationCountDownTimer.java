/*
 * Stops one of MainActivity's usage animations when a countdown ends. The anim key picks which
 * animation stops, and onTick does nothing.
 */
package com.welrovan.starklauncher.activity;

import android.os.CountDownTimer;

import java.util.Timer;

class AnimationCountDownTimer extends CountDownTimer {
    
    final MainActivity activity;
    final String anim;

    AnimationCountDownTimer (MainActivity activity, long millisInFuture, long countDownInterval, String anim) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.anim = anim;
    }
    
    @Override
    public void onTick(long millisUntilFinished) {
        
    }

    @Override
    public void onFinish() {
        // Keys other than the four listed do nothing, and a null key throws NullPointerException,
        // as any switch on String does.
        switch (anim) {
            case "cpu":
                // Only the CPU case checks isRunning. It then switches to periodic refreshes: one
                // reading at once, then cpuUsageTask on a new Timer, first after 1 second and then
                // every 2 seconds.
                if (activity.cpu_usage_animation.isRunning()) {
                    activity.cpu_usage_animation.stop();
                    activity.refreshCPUUsage();
                    activity.cpuUsageRefreshTimer = new Timer();
                    activity.cpuUsageRefreshTimer.schedule(activity.cpuUsageTask, 1000, 2000);
                }
                break;
            case "ram":
                activity.ram_usage_animation.stop();
                break;
            case "internal":
                activity.internal_mem_animation.stop();
                break;
            case "sd_card":
                activity.sd_card_animation.stop();
                break;
        }
    }
}
