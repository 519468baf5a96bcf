/*
 * Bridges a BroadcastReceiver to one listener method. The intent is ignored, so each broadcast
 * only prompts the listener to act, as MainActivity does with a fresh inventory query.
 */
package com.welrovan.starklauncher.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells its listener that the billing service announced changed purchases.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

	public interface IabBroadcastListener {
		void receivedBroadcast();
	}

	final IabBroadcastListener mListener;

	public IabBroadcastReceiver(IabBroadcastListener listener) {
		mListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mListener.receivedBroadcast();
	}
}
