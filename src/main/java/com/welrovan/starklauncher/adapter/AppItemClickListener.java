/*
 * Launches the app at a grid position, then closes the all-apps menu and shows the top widget
 * layout again. It assumes the adapter's context is a MainActivity, and any other activity fails
 * the cast.
 */
package com.welrovan.starklauncher.adapter;

import android.view.View;

import com.welrovan.starklauncher.activity.MainActivity;

class AppItemClickListener implements View.OnClickListener {
    
    final AppGridAdapter adapter;
    final int position;

    AppItemClickListener(AppGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    	
    @Override
    public void onClick(View view) {
        
        ((MainActivity)adapter.mcontext).launchApp(adapter.apps.get(position));
        ((MainActivity)adapter.mcontext).hideAllAppsMenu();
        ((MainActivity)adapter.mcontext).showTopWidgetLayout();
    }
}
