package com.welrovan.starklauncher.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Only logs failed Volley requests. The activity's state and UI are left untouched.
 */
class VolleyErrorListener implements Response.ErrorListener {
    final MainActivity mainActivity;

    VolleyErrorListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Log rejects a null message, and many Volley errors carry none
        Log.i("Error: ", String.valueOf(error.getLocalizedMessage()));
    }
}
