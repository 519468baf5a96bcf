/*
 * Exercises ad removal under Robolectric. Host.billing registers the billing service the activity
 * binds to, and launch waits for the wait indicator to clear. The tests then press buttons or call
 * PurchaseFinishedListener directly. Whether a purchase counts is read from the static
 * MainActivity.isAdRemoved and from the stored preference, and interstitials are checked through
 * mInterstitialAd.isLoaded.
 */
package com.welrovan.starklauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.utils.billing.IabResult;
import com.welrovan.starklauncher.utils.billing.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 9 and 10: remove ads through billing, and the interstitial ads. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * The payload here is the one the purchase check accepts; the last test alters it to show a
	 * mismatched payload is rejected.
	 */
	static final String NO_ADS = "{\"productId\":\"no_ads\",\"developerPayload\":\"com.welrovan.starklauncher\"}";
	MainActivity activity;

	MainActivity launch() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Setup completes asynchronously, so the activity is only used once its wait indicator is
		// GONE.
		assertTrue(Host.until(() -> activity.findViewById(R.id.pb_wait).getVisibility() == View.GONE));
		return activity;
	}

	String complaint() {
		// Reads the message of the most recent alert dialog, so call it only after a dialog is
		// expected to have been shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void notOwnedShowsInterstitialsAndAnUnverifiedPurchaseIsNotCounted() throws Exception {
		// The stand-in owns no_ads, but its signature does not verify with the app's key.
		Host.billing().own("no_ads", NO_ADS, "c2lnbmF0dXJl");
		launch();
		assertFalse(MainActivity.isAdRemoved);
		assertTrue(Host.until(() -> activity.mInterstitialAd.isLoaded()));
		// Showing the interstitial consumes it, so isLoaded is false right after the click and
		// true again once 10 ms of looper time lets it reload.
		activity.findViewById(R.id.btn_apps).performClick();
		assertFalse(activity.mInterstitialAd.isLoaded());
		Host.idle(10);
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void refusedPurchaseClearsTheWaitScreen() throws Exception {
		// The service owns nothing here, so the purchase started by btn_remove_ads ends without
		// success and must still hide the wait indicator.
		Host.billing();
		launch().findViewById(R.id.btn_settings).performClick();
		activity.findViewById(R.id.btn_remove_ads).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.pb_wait).getVisibility());
		assertFalse(MainActivity.isAdRemoved);
		activity.findViewById(R.id.btn_settings).performClick();
		// The second settings click closes the panel; 1000 ms of looper time lets its hide
		// animation finish before GONE is checked.
		Host.idle(1000);
		assertEquals(View.GONE, activity.ll_settings_layout.getVisibility());
	}

	@Test
	public void withoutBillingServiceSetupComplains() throws Exception {
		// No service is registered, so binding fails and the activity reports it in an alert
		// dialog; the wait loop gives that report time to appear.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertTrue(complaint().startsWith("Problem setting up in-app billing"));
	}

	@Test
	public void purchaseCountsOnlyWithTheLaunchedPayload() throws Exception {
		Host.billing();
		launch();
		assertTrue(Host.until(() -> activity.mInterstitialAd.isLoaded()));
		// Replacing "com." with "org." turns the payload into "org.welrovan.starklauncher", so an
		// otherwise successful result is rejected with a dialog and nothing is stored.
		new PurchaseFinishedListener(activity).onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(NO_ADS.replace("com.", "org.")));
		assertTrue(complaint().contains("Authenticity verification failed"));
		assertFalse(MainActivity.isAdRemoved);
		new PurchaseFinishedListener(activity).onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(NO_ADS));
		// A matching payload both sets the static flag and writes "isAdRemoved" to the activity's
		// preferences.
		assertTrue(MainActivity.isAdRemoved);
		assertTrue(activity.sharedPreferences.getBoolean("isAdRemoved", false));
		// With ads removed, opening the app grid no longer shows the interstitial, so it stays
		// loaded.
		activity.findViewById(R.id.btn_apps).performClick();
		assertTrue(activity.mInterstitialAd.isLoaded());
	}
}
