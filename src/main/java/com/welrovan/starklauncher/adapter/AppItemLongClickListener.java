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
        // Returning false leaves the long press unconsumed, so on release the click listener may
        // also fire.
        return false;
    }
}
