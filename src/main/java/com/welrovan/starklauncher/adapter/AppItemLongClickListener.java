/*
 * A long press on a grid cell asks MainActivity to show that app's popup, anchored to the pressed
 * view. The position is the one bound when the cell was last drawn.
 */
package com.welrovan.starklauncher.adapter;

import android.view.View;

import com.welrovan.starklauncher.activity.MainActivity;

class AppItemLongClickListener implements View.OnLongClickListener {
    
    final AppGridAdapter adapter;
    final int position;

    AppItemLongClickListener(AppGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public boolean onLongClick(View view) {
        ((MainActivity)adapter.mcontext).appLongClickShowPopup(view, position);
        // Consumed, so on release the click listener does not also fire.
        return true;
    }
}
