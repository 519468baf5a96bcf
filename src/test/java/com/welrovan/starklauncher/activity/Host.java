/*
 * Prepares the Robolectric environment the launcher reads at start: launcher apps in the package
 * manager, a bound billing service, a last known GPS location and the weather URL preference. Call
 * these before building MainActivity, since the activity reads them during setup. idle and until
 * then drive the paused main looper for the tests.
 */
package com.welrovan.starklauncher.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.vending.billing.BillingServiceStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part for the start and the tests: installed apps, billing, position, weather URL. */
final class Host {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void installApp(String label, String pkg) {
		ComponentName component = new ComponentName(pkg, pkg + ".Main");
		ShadowPackageManager packageManager = shadowOf(app().getPackageManager());
		// The label set here is what the app list shows, and the MAIN/LAUNCHER filter is what
		// makes the activity appear in a launcher query.
		packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(component, filter);
	}

	static void installApps() {
		installApp("Camera", "org.example.camera");
		installApp("Messaging", "org.example.messaging");
		installApp("Calculator", "org.example.calculator");
		installApp("Calendar", "org.example.calendar");
		installApp("Maps", "org.example.maps");
	}

	/** Installs the apps, launches the home screen and waits for its app list. */
	static MainActivity launch() throws InterruptedException {
		installApps();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Six entries are awaited, one more than the five installed by installApps.
		assertTrue(until(() -> activity.apps.size() == 6));
		return activity;
	}

	static BillingServiceStandIn billing() {
		BillingServiceStandIn service = new BillingServiceStandIn();
		// Any bindService to this component now connects to the returned object, which tests use
		// to set owned items.
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "BillingService"), service);
		return service;
	}

	static void position(double lat, double lon) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		// Enables GPS and gives it the requested coordinates as its last known location.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	static void weatherUrl(String url) {
		// commit writes synchronously, so the URL is in place before the next activity reads it.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("weather_url", url).commit();
	}

	static void idle(long millis) {
		// Runs every main-looper task due within the given span and moves the looper's clock
		// forward; background threads are not advanced by this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, 10 s at most. */
	static boolean until(BooleanSupplier condition) throws InterruptedException {
		// Each pass advances looper time by 50 ms and also sleeps 50 ms of real time so background
		// threads can post results; 200 passes bound the wait.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			idle(50);
			Thread.sleep(50);
		}
		// The condition is tested once more after the loop so a success in the last pass counts;
		// on failure it returns false instead of throwing, leaving the assertion to the caller.
		return condition.getAsBoolean();
	}
}
