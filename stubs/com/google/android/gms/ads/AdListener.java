// Plain stand-in (stubs/) for the ad service's listener; the ad service itself is not rebuilt.
package com.google.android.gms.ads;

/**
 * Unlike the real listener, onAdClosed is the only callback.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
