/*
 * Mutable holder of one launcher entry; label plus pkg forms its icon key.
 */
package com.welrovan.starklauncher.model;

import android.content.pm.ActivityInfo;

/**
 * One launcher activity: its label, its package and the activity itself.
 */
public class AppInfo {
	public String label;
	public String pkg;
	public ActivityInfo info;
}
