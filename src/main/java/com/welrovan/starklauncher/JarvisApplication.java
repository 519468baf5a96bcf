/*
 * Runs once at application start: builds a d_2 configuration that registers ShortcutAppInfo as a
 * model class, then passes it and the application to a_2.initialize.
 */
package com.welrovan.starklauncher;

import android.app.Application;

import b.a.a_2;
import b.a.d_2;

import com.welrovan.starklauncher.db.ShortcutAppInfo;

public class JarvisApplication extends Application {

	@Override
	public void onCreate() {

		super.onCreate();
		d_2.a_2 builder = new d_2.a_2(this);
		builder.addModelClass(ShortcutAppInfo.class);
		a_2.initialize(builder.create());
		a_2.initialize(this);
	}
}
