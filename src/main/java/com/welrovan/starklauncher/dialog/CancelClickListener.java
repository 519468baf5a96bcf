/*
 * Handles the No button of InstallDialog's alert by cancelling the dialog that was clicked.
 */
package com.welrovan.starklauncher.dialog;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final InstallDialog installDialog;

    CancelClickListener(InstallDialog installDialog) {
        this.installDialog = installDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
