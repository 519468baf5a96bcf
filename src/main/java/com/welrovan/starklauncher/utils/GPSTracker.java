/*
 * Reads positions without subscribing to updates: each getter asks again for the last known fix,
 * so latitude and longitude come from two lookups and can belong to different fixes.
 */
package com.welrovan.starklauncher.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The position from the last known location of the GPS, else of the network; 0 where none is known.
 */
public class GPSTracker {
	final LocationManager locationManager;

	public GPSTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	Location getLocation() {
		Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		// Needs location permission, since getLastKnownLocation throws SecurityException without
		// it.
		return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}

	public double getLatitude() {
		Location location = getLocation();
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		Location location = getLocation();
		return location == null ? 0 : location.getLongitude();
	}
}
