/*
 * Lets Picasso load app icons from the package manager instead of the network. A caller builds a
 * URI with getUri, and Picasso routes it here because canHandleRequest matches the scheme. load
 * then searches the shared app list for the entry whose label plus package equals the URI's key,
 * and draws that entry's icon into a fixed-size bitmap.
 */
package com.welrovan.starklauncher.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.welrovan.starklauncher.model.AppInfo;

import java.io.IOException;
import java.util.List;

/**
 * Loads an app's icon for Picasso. The key is the app's label followed by its package.
 */
public class AppIconRequestHandler extends RequestHandler {
	static final String SCHEME = "app-icon";
	final Context context;
	final List<AppInfo> apps;

	public AppIconRequestHandler(Context context, List<AppInfo> apps) {
		this.context = context;
		this.apps = apps;
	}

	public static Uri getUri(String key) {
		return Uri.fromParts(SCHEME, key, null);
	}

	@Override
	public boolean canHandleRequest(Request data) {
		return SCHEME.equals(data.uri.getScheme());
	}

	@Override
	public Result load(Request request, int networkPolicy) throws IOException {
		String key = request.uri.getSchemeSpecificPart();
		// Iterates a copy made by toArray, so the search never walks the live list while another
		// thread changes it.
		for (AppInfo app : apps.toArray(new AppInfo[0])) {
			if (key.equals(app.label + app.pkg)) {
				Drawable icon = app.info.loadIcon(context.getPackageManager());
				// Every icon is drawn at 96 by 96 pixels, whatever its own size.
				Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
				icon.setBounds(0, 0, 96, 96);
				icon.draw(new Canvas(bitmap));
				return new Result(bitmap, Picasso.LoadedFrom.DISK);
			}
		}
		// An unmatched key, e.g. one left over after an uninstall, fails the request through
		// Picasso's error path.
		throw new IOException("No app for " + key);
	}
}
