/*
 * Static helpers the home screen calls for its readings. CPU load comes from /proc/stat deltas
 * kept in two static counters, RAM from ActivityManager, storage from StatFs, and Wi-Fi and
 * battery from the system and broadcast intents. Each gauge image is picked from a five-step
 * drawable table by showLevel or the Wi-Fi level. The weather makes a round trip through default
 * SharedPreferences under four weather_ keys.
 */
package com.welrovan.starklauncher.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.model.weather.WeatherInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Figures of the device (CPU, memory, storage, Wi-Fi, battery, location) and the stored weather.
 */
public class DeviceUtils {
	static final int[] CPU_LEVELS = {R.drawable.cpu_0, R.drawable.cpu_1, R.drawable.cpu_2, R.drawable.cpu_3, R.drawable.cpu_4};
	static final int[] WIFI_LEVELS = {R.drawable.wifi_0, R.drawable.wifi_1, R.drawable.wifi_2, R.drawable.wifi_3, R.drawable.wifi_4};
	static final int[] BATTERY_LEVELS = {R.drawable.battery_0, R.drawable.battery_1, R.drawable.battery_2, R.drawable.battery_3, R.drawable.battery_4};
	/**
	 * Shared by every caller, so each reading spans only the time since anyone's previous call;
	 * synchronized keeps the pair consistent between threads.
	 */
	static long lastIdle, lastTotal;

	/** Busy percent of all CPUs since the previous call (since boot on the first); 0 where unreadable. */
	public static synchronized float readUsage() {
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
			// The first line is the aggregate cpu line: a label, then tick counts, of which
			// fields[4] and fields[5] are idle and iowait.
			String[] fields = reader.readLine().trim().split("\\s+");
			long idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
			long total = 0;
			// Starts at 1 to skip the label and adds every column the kernel reports.
			for (int i = 1; i < fields.length; i++) total += Long.parseLong(fields[i]);
			long idleDelta = idle - lastIdle, totalDelta = total - lastTotal;
			lastIdle = idle;
			lastTotal = total;
			// Worked: 1000 new ticks of which 250 are idle give 100 * (1000 - 250) / 1000 = 75.
			// When no tick has elapsed, the result is 0 instead of a division by zero.
			return totalDelta <= 0 ? 0 : 100f * (totalDelta - idleDelta) / totalDelta;
		} catch (IOException | RuntimeException e) {
			return 0;
		}
	}

	static void showLevel(int[] levels, int percent, ImageView imageView) {
		// Worked with five images: 45 percent gives 45 * 5 / 100 = 2, 100 gives 5, clamped to 4,
		// and a negative percent clamps to 0.
		imageView.setImageResource(levels[Math.max(0, Math.min(levels.length - 1, percent * levels.length / 100))]);
	}

	public static void cpuLevels(int percent, ImageView imageView) {
		showLevel(CPU_LEVELS, percent, imageView);
	}

	/** Used RAM in percent. */
	public static float memoryInfo(Context context) {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
		// Worked: 4 GB in total with 1 GB available gives 75; a zero total gives 0 instead of
		// dividing.
		return memoryInfo.totalMem == 0 ? 0 : 100f * (memoryInfo.totalMem - memoryInfo.availMem) / memoryInfo.totalMem;
	}

	/** Bytes of the file system at path, used or in all, as a plain decimal string. */
	static String size(String path, boolean used) {
		StatFs stat = new StatFs(path);
		// Block count times block size, multiplied as longs so large volumes don't overflow.
		long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
		// Used means total minus the blocks available to apps, so blocks reserved for the system
		// count as used.
		return String.valueOf(used ? total - stat.getAvailableBlocksLong() * stat.getBlockSizeLong() : total);
	}

	public static String getUsedInternalMemorySize() {
		return size(Environment.getDataDirectory().getPath(), true);
	}

	public static String getTotalInternalMemorySize() {
		return size(Environment.getDataDirectory().getPath(), false);
	}

	public static String getUsedExternalMemorySize(String path) {
		return size(path, true);
	}

	public static String getTotalExternalMemorySize(String path) {
		return size(path, false);
	}

	public static boolean externalMemoryAvailable(Context context) {
		return getExternalStorageDirectories(context).length > 0;
	}

	/** The roots of the mounted removable cards. */
	public static String[] getExternalStorageDirectories(Context context) {
		ArrayList<String> roots = new ArrayList<>();
		// getExternalFilesDirs lists this app's directory on each volume, with null for volumes
		// that aren't ready. Only removable, mounted ones are kept, so the primary storage is left
		// out.
		for (File dir : context.getExternalFilesDirs(null)) {
			if (dir != null && Environment.isExternalStorageRemovable(dir) && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
				String path = dir.getPath();
				// Cut back to the volume root, e.g. /storage/card/Android/data/x/files becomes
				// /storage/card.
				roots.add(path.contains("/Android/data/") ? path.substring(0, path.indexOf("/Android/data/")) : path);
			}
		}
		return roots.toArray(new String[0]);
	}

	public static boolean isWifion(Intent intent) {
		// Only a network-state broadcast carries this extra; any other intent gives null and so
		// false.
		NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void wifiLevel(Context context, ImageView imageView) {
		int rssi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi();
		// calculateSignalLevel maps the RSSI to 0 through 4 for five images, so the index always
		// stays in range.
		imageView.setImageResource(WIFI_LEVELS[WifiManager.calculateSignalLevel(rssi, WIFI_LEVELS.length)]);
	}

	public static void batteryInfo(Intent intent, Context context, ImageView imageView, TextView textView, SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
		// Scaled to percent, e.g. level 150 of scale 200 gives 75; a missing scale counts as 100.
		int percent = 100 * intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		showLevel(BATTERY_LEVELS, percent, imageView);
		textView.setText(percent + "%");
	}

	public static void SaveWeather(Context context, WeatherInfo weatherInfo) {
		// Four separate keys, with the temperature as a Kelvin float.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("weather_location", weatherInfo.getLocation())
				.putFloat("weather_temp", weatherInfo.getTemprature())
				.putString("weather_condition", weatherInfo.getWeatherConditiongString())
				.putString("weather_icon", weatherInfo.getWeatherIcon())
				.apply();
	}

	public static WeatherInfo RetriveWeatherInfo(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		WeatherInfo weatherInfo = new WeatherInfo();
		weatherInfo.setLocation(preferences.getString("weather_location", null));
		// A missing temperature reads as 0, which is why showWeather checks the icon first.
		weatherInfo.setTemprature(preferences.getFloat("weather_temp", 0));
		weatherInfo.setWeatherConditiongString(preferences.getString("weather_condition", null));
		weatherInfo.setWeatherIcon(preferences.getString("weather_icon", null));
		return weatherInfo;
	}

	/** Time since date ("yyyy-MM-dd HH:mm:ss"), in minutes, else in hours; 0 where it does not parse. */
	public static long calculateTimeDifference(String date, boolean inMinutes) {
		try {
			// Parsed in the default time zone and truncated to whole minutes, so 119 minutes give
			// 1 hour; a date in the future gives a negative value.
			long minutes = (new Date().getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime()) / 60000;
			return inMinutes ? minutes : minutes / 60;
		} catch (ParseException e) {
			return 0;
		}
	}

	public static boolean isLocationOn(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either the GPS provider or the network provider counts as on.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}
}
