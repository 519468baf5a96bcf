/*
 * Answers InstallDialog's confirm button: it reads the dialog's context and package directly and
 * starts a view of that package's store details link.
 */
package com.welrovan.starklauncher.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final InstallDialog installDialog;

	ConfirmClickListener(InstallDialog installDialog) {
		this.installDialog = installDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Opens the app's page in the store.
		installDialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + installDialog.pkg)));
	}
}
