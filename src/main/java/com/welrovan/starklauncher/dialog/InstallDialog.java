/*
 * Shows a confirmation alert asking the user to install an app, with Yes handled by
 * ConfirmClickListener and No by CancelClickListener.
 */
package com.welrovan.starklauncher.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

import com.welrovan.starklauncher.R;

public class InstallDialog {
    Context context;
    String pkg;
    private String time;
    private int icon;

    public InstallDialog(Context context, String pkg) {
        this.context = context;
        this.pkg = pkg;
    }

    @SuppressLint("RestrictedApi")
    public void showDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.install_app);
        // The ad-removal sentence is appended only when time is non-null and non-empty, so time
        // "3" ends the message with "It will remove ads for 3 day(s).". setCancelable(false)
        // leaves the two buttons as the only way to close the alert.
        builder.setMessage((time != null && !time.isEmpty()) ? context.getString(R.string.install_this_application) + " It will remove ads for " + time + " day(s)." : context.getString(R.string.install_this_application))
                .setIcon(icon)
                .setCancelable(false)
                .setPositiveButton("Yes",new ConfirmClickListener(this))
                .setNegativeButton("No", new CancelClickListener(this));
        AlertDialog installDialog = builder.create();
        installDialog.show();

    }
}
