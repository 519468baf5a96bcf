/*
 * Runs the launcher once with all host inputs in place and records what it shows. Host sets
 * billing, a GPS position and the WeatherServer URL, then launch waits for the app list. After the
 * location text appears and a further second of looper time passes, every visible text is printed,
 * the app count is logged and the decor view is drawn into a PNG.
 */
package com.welrovan.starklauncher.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import weather.WeatherServer;

/**
 * The start: does the host's part (apps, billing, position, weather stand-in), launches the
 * launcher from its manifest, prints what the home screen shows and saves target/start.png.
 * Run alone: mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

	@Test
	public void start() throws Exception {
		WeatherServer weather = new WeatherServer();
		Host.billing();
		Host.position(51.5, -0.12);
		Host.weatherUrl(weather.url());
		MainActivity activity = Host.launch();
		// The result is not asserted, so if the weather never arrives the screen is still printed
		// and saved.
		Host.until(() -> activity.tv_location.length() > 0);
		Host.idle(1000);
		View screen = activity.getWindow().getDecorView();
		print(screen);
		System.out.println("Apps: " + activity.apps.size());
		// NATIVE graphics mode makes draw render real pixels into this bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		weather.stop();
	}

	static void print(View view) {
		// Walks the view tree depth first and prints each shown, non-empty TextView in layout
		// order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
