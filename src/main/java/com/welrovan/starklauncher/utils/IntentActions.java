/*
 * Aliases for the package added and removed actions, which MainActivity's package filter listens
 * to.
 */
package com.welrovan.starklauncher.utils;

import android.content.Intent;

/**
 * The package broadcasts that reload the app list.
 */
public class IntentActions {
	public static final String APP_INTSTALL = Intent.ACTION_PACKAGE_ADDED;
	public static final String APP_UNINTSTALL = Intent.ACTION_PACKAGE_REMOVED;
}
