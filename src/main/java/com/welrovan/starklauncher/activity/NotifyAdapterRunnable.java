/*
 * Runs on the UI thread after LoadAppsRunnable refills apps, and tells MainActivity's adapter to
 * redraw from the changed list.
 */
package com.welrovan.starklauncher.activity;

class NotifyAdapterRunnable implements Runnable {
    
    final LoadAppsRunnable loadAppsRunnable;

    NotifyAdapterRunnable(LoadAppsRunnable loadAppsRunnable) {
        this.loadAppsRunnable = loadAppsRunnable;
    }
    
    @Override
    public void run() {
       loadAppsRunnable.activity.adapter.notifyDataSetChanged();
    }
}
