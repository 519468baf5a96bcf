/*
 * Checks the system panel and status icons of a freshly built MainActivity. Tests set device
 * readings for memory, storage, Wi-Fi and battery through Robolectric shadows before opening the
 * panel or sending a broadcast. They then read visibility, text, and the resource id each
 * ImageView's drawable was made from.
 */
package com.welrovan.starklauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.Locale;

/** Job 7: the system panel's gauges, and the Wi-Fi, battery and clock broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class SystemPanelTest {
	MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void gaugesStopAtTheirLevelsUnderADecimalCommaLocale() throws Exception {
		// The default locale is switched before any gauge value is computed or formatted.
		Locale.setDefault(Locale.GERMANY);
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.totalMem = 1000;
		// With 200 of 1000 bytes available, 80% of RAM is in use.
		memory.availMem = 200;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
		// With 700 of 1000 blocks free, 30% of internal storage is in use.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 700, 700);
		File card = activity.getExternalFilesDirs(null)[0];
		// The first app-specific external directory is marked as a removable, mounted card so that
		// it is read as the SD card.
		ShadowEnvironment.setExternalStorageRemovable(card, true);
		ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
		// With 500 of 1000 blocks free, 50% of the card is in use.
		ShadowStatFs.registerStats(DeviceUtils.getExternalStorageDirectories(activity)[0], 1000, 500, 500);
		// Runs twice to show that closing and reopening the panel replays the gauges.
		for (int open = 0; open < 2; open++) {
			activity.findViewById(R.id.btn_system).performClick();
			assertTrue(Host.until(() -> activity.ram_usage_animation.isRunning()));
			assertTrue(activity.sd_card_animation.isRunning());
			// The waits order the stops by level: by 400 ms the 30% gauge has stopped, by 600 ms
			// the 50% one and by 900 ms the 80% one.
			Host.idle(400);
			assertFalse(activity.internal_mem_animation.isRunning());
			assertTrue(activity.sd_card_animation.isRunning());
			Host.idle(200);
			assertFalse(activity.sd_card_animation.isRunning());
			assertTrue(activity.ram_usage_animation.isRunning());
			Host.idle(300);
			assertFalse(activity.ram_usage_animation.isRunning());
			// The CPU reading arrives later, so its "NN%" text is polled.
			assertTrue(Host.until(() -> activity.tv_cpu_usage.getText().toString().matches("\\d+%")));
			activity.findViewById(R.id.btn_system).performClick();
			Host.idle(1000);
			assertEquals(View.GONE, activity.ll_storage_layout.getVisibility());
			// Cleared so the next pass waits for a fresh reading instead of passing on the old
			// text.
			activity.tv_cpu_usage.setText("");
		}
	}

	@Test
	public void wifiBatteryAndClockFollowTheBroadcasts() {
		// A connected Wi-Fi NetworkInfo turns the Wi-Fi icon on and shows its label.
		send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
		assertEquals(R.drawable.iv_wifi_on, image(R.id.iv_wifi));
		assertEquals(View.VISIBLE, activity.iv_wifiText.getVisibility());
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setRssi(-50);
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		// The RSSI broadcast makes the activity read the connection info set above, and the test
		// expects -50 to map to wifi_4.
		send(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		assertEquals(R.drawable.wifi_4, image(R.id.iv_wifiInfo));
		// Without a network info extra the state counts as disconnected: the icon goes off, the
		// label is hidden and the strength resets to wifi_0.
		send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		assertEquals(R.drawable.iv_wifi_off, image(R.id.iv_wifi));
		assertEquals(View.GONE, activity.iv_wifiText.getVisibility());
		assertEquals(R.drawable.wifi_0, image(R.id.iv_wifiInfo));
		// The percentage is level over scale: 30 of 50 gives 60%.
		send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50));
		assertEquals("60%", activity.iv_batteryText.getText().toString());
		assertEquals(R.drawable.battery_3, image(R.id.iv_batteryInfo));
		TextView time = activity.findViewById(R.id.tv_time);
		time.setText("");
		// The clock text was cleared, so a new HH:MM text proves the tick handler rewrote it.
		send(new Intent(Intent.ACTION_TIME_TICK));
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
	}

	void send(Intent intent) {
		activity.sendBroadcast(intent);
		// Broadcast receivers run on the main looper, so it is advanced before any check.
		Host.idle(10);
	}

	int image(int id) {
		// Returns the resource id the drawable was created from, so icons are compared by
		// resource.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
