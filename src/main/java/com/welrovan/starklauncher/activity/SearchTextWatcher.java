/*
 * Filters AppsListActivity's list after each edit to the search field.
 */
package com.welrovan.starklauncher.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    
    final AppsListActivity activity;

    SearchTextWatcher (AppsListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field copies the full apps list back and notifies the adapter directly. Any
        // other text goes through the prefix filter, which notifies the adapter itself.
        if(!editable.toString().equals("")) {
            activity.getFilteredList(editable.toString());
        } else {
            activity.applications.clear();
            activity.applications.addAll(activity.apps);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
