/*
 * Reuses all of AppIconRequestHandler unchanged, same scheme included, for a second app list.
 */
package com.welrovan.starklauncher.handler;

import android.content.Context;

import com.welrovan.starklauncher.model.AppInfo;

import java.util.List;

/**
 * The app picker's icons, loaded as the grid's are.
 */
public class AppListIconRequestHandler extends AppIconRequestHandler {

	public AppListIconRequestHandler(Context context, List<AppInfo> apps) {
		super(context, apps);
	}
}
