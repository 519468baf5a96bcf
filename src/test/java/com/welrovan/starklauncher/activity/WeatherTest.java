/*
 * Checks the weather panel against a local WeatherServer. Before each test the weather URL
 * preference and the GPS position are set, and after each test the server is stopped. Each launch
 * builds a new MainActivity that may sync in the background. Tests wait for the location text,
 * then compare the combined temperature, place and condition.
 */
package com.welrovan.starklauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.starklauncher.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import weather.WeatherServer;

/** Job 8: the weather for the GPS position from the stand-in server, in °C or °F. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	WeatherServer server;
	MainActivity activity;

	@Before
	public void start() throws Exception {
		server = new WeatherServer();
		Host.weatherUrl(server.url());
		Host.position(59.9, 10.7);
	}

	@After
	public void stop() {
		// JUnit runs this even when a test fails, so the server does not outlive its test.
		server.stop();
	}

	void launch() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	String text() {
		// Joins the three fields with spaces, for example "-5°C Oslo Snow".
		return activity.tv_temp.getText() + " " + activity.tv_location.getText() + " " + activity.tv_weather_condition.getText();
	}

	@Test
	public void syncShowsTheWeatherOfThePositionInCelsiusOrFahrenheit() throws Exception {
		launch();
		assertTrue(Host.until(() -> activity.tv_location.length() > 0));
		assertEquals("-5°C Oslo Snow", text());
		assertEquals(R.drawable.weather_snow, shadowOf(((ImageView) activity.findViewById(R.id.iv_weather)).getDrawable()).getCreatedFromResId());
		// Tapping °F changes the shown temperature at once; no wait is needed before the check.
		activity.findViewById(R.id.tv_fahrenheit).performClick();
		assertEquals("24°F Oslo Snow", text());
		launch();
		// A relaunch still shows °F, so the unit choice is stored along with the last weather.
		assertEquals("24°F Oslo Snow", text());
		// Tapping the icon opens the details panel; refresh there syncs again for the new
		// position, which yields Cairo.
		activity.findViewById(R.id.iv_weather).performClick();
		Host.position(30.0, 31.2);
		activity.findViewById(R.id.btn_refresh).performClick();
		assertTrue(Host.until(() -> activity.tv_location.getText().toString().equals("Cairo")));
		assertEquals("83°F Cairo Clear", text());
		activity.findViewById(R.id.iv_weather).performClick();
		// The second tap closes the details panel, and 1000 ms lets its animation finish.
		Host.idle(1000);
		assertEquals(View.GONE, activity.ll_weather_details.getVisibility());
	}

	@Test
	public void syncWaitsThirtyMinutesUnlessForced() throws Exception {
		// A sync time in the future means thirty minutes have not passed, so launch skips the
		// sync.
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putString("weather_date", "2999-01-01 00:00:00").commit();
		launch();
		// Real time is given so that a sync, had one started, could finish; the location must
		// still be empty.
		Thread.sleep(1000);
		Host.idle(100);
		assertEquals(0, activity.tv_location.length());
		// An old sync time lets the next launch sync at once.
		PreferenceManager.getDefaultSharedPreferences(Host.app()).edit().putString("weather_date", "2000-01-01 00:00:00").commit();
		launch();
		assertTrue(Host.until(() -> activity.tv_location.length() > 0));
	}

	@Test
	public void failedSyncLeavesTheWeatherAsItWas() throws Exception {
		launch();
		assertTrue(Host.until(() -> activity.tv_location.length() > 0));
		// The altered URL is expected to make the request fail, logged under the tag "Error: ".
		Host.weatherUrl(server.url() + "?q=Oslo");
		Host.position(30.0, 31.2);
		activity.findViewById(R.id.btn_refresh).performClick();
		assertTrue(Host.until(() -> !ShadowLog.getLogsForTag("Error: ").isEmpty()));
		// The failed sync leaves the earlier Oslo values on screen.
		assertEquals("-5°C Oslo Snow", text());
	}
}
