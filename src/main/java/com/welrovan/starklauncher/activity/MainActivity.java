/*
 * Builds and runs the launcher's home screen. onCreate finds the views and wires HomeClickListener
 * to the controls. It then starts the clock, the light animation and the stored weather, and
 * registers one SystemEventReceiver for package and system broadcasts. Finally it posts billing
 * setup and a weather sync, and loads the apps on a worker thread; onDestroy undoes the receivers,
 * the timer and the billing helper. Panels share a show/hide pair in which the hide Runnable runs
 * once the fade-out's duration has passed. The helper classes built here hold this activity and
 * reach its package-private fields directly, so those fields are state shared among them.
 */
package com.welrovan.starklauncher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welrovan.starklauncher.R;
import com.welrovan.starklauncher.adapter.AppGridAdapter;
import com.welrovan.starklauncher.db.ShortcutAppInfo;
import com.welrovan.starklauncher.db.ShortcutAppRepository;
import com.welrovan.starklauncher.dialog.InstallDialog;
import com.welrovan.starklauncher.model.AppInfo;
import com.welrovan.starklauncher.model.weather.WeatherInfo;
import com.welrovan.starklauncher.utils.DeviceUtils;
import com.welrovan.starklauncher.utils.GPSTracker;
import com.welrovan.starklauncher.utils.IntentActions;
import com.welrovan.starklauncher.utils.LightAnimationDrawable;
import com.welrovan.starklauncher.utils.billing.IabBroadcastReceiver;
import com.welrovan.starklauncher.utils.billing.IabHelper;
import com.welrovan.starklauncher.utils.billing.Purchase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The home screen: clock, weather, status, the system and settings panels, the shortcuts and the
 * all-apps grid.
 */
public class MainActivity extends Activity implements IabBroadcastReceiver.IabBroadcastListener {
	/**
	 * Static, so every instance shares it: loadData sets it from preferences, saveData writes it
	 * back, and showAllAppsMenu checks it before showing an interstitial.
	 */
	static boolean isAdRemoved;

	/**
	 * The same list object is handed to AppGridAdapter in onCreate, so it has to be filled in
	 * place; assigning a new list would leave the adapter on the old one.
	 */
	ArrayList<AppInfo> apps = new ArrayList<>();
	AppGridAdapter adapter;
	SharedPreferences sharedPreferences;
	/**
	 * One editor reused for every write here, each write ending with apply.
	 */
	SharedPreferences.Editor editor;
	LinearLayout ll_all_apps, ll_settings_layout, ll_storage_layout, ll_weather_details;
	TextView tv_cpu_usage, iv_wifiText, iv_batteryText, tv_temp, tv_location, tv_weather_condition;
	ImageView iv_cpu_usage, iv_wifiInfo, iv_batteryInfo;
	AnimationDrawable cpu_usage_animation, ram_usage_animation, internal_mem_animation, sd_card_animation;
	LightAnimationDrawable light_animation;
	/**
	 * Cancelled when the system panel is tapped and again in onDestroy, each time only if it has
	 * been set.
	 */
	Timer cpuUsageRefreshTimer;
	TimerTask cpuUsageTask;
	GPSTracker gps;
	IabHelper mHelper;
	IabBroadcastReceiver mBroadcastReceiver;
	/**
	 * Handed to queryInventoryAsync on every billing broadcast, so one listener serves every
	 * inventory refresh.
	 */
	IabHelper.InventoryFinishedListener mGotInventoryListener = new InventoryQueryListener(this);
	InterstitialAd mInterstitialAd;
	RequestQueue requestQueue;
	SystemEventReceiver systemEventReceiver = new SystemEventReceiver(this);
	ShortcutAppRepository shortcutAppRepository = new ShortcutAppRepository();
	String appToBeDeletedPkg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById below, which finds nothing until the layout is
		// inflated.
		setContentView(R.layout.activity_main);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sharedPreferences.edit();
		gps = new GPSTracker(this);
		requestQueue = Volley.newRequestQueue(this);
		ll_all_apps = findViewById(R.id.ll_all_apps);
		ll_settings_layout = findViewById(R.id.ll_settings_layout);
		ll_storage_layout = findViewById(R.id.ll_storage_layout);
		ll_weather_details = findViewById(R.id.ll_weather_details);
		tv_cpu_usage = findViewById(R.id.tv_cpu_usage);
		iv_wifiText = findViewById(R.id.iv_wifiText);
		iv_batteryText = findViewById(R.id.iv_batteryText);
		tv_temp = findViewById(R.id.tv_temp);
		tv_location = findViewById(R.id.tv_location);
		tv_weather_condition = findViewById(R.id.tv_weather_condition);
		iv_cpu_usage = findViewById(R.id.iv_cpu_usage);
		iv_wifiInfo = findViewById(R.id.iv_wifiInfo);
		iv_batteryInfo = findViewById(R.id.iv_batteryInfo);
		// These ImageViews must carry animation-list drawables; anything else fails this cast at
		// startup.
		ram_usage_animation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_ram_usage)).getDrawable();
		internal_mem_animation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_internal_mem)).getDrawable();
		sd_card_animation = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_sd_card)).getDrawable();

		HomeClickListener clickListener = new HomeClickListener(this);
		for (int id : HomeClickListener.CONTROLS) findViewById(id).setOnClickListener(clickListener);
		adapter = new AppGridAdapter(this, apps);
		((GridView) findViewById(R.id.gv_apps)).setAdapter(adapter);

		setTimeAndDate();
		// The frames of anim_light are copied into a one-shot drawable, which calls
		// LightAnimationListener after the last frame.
		light_animation = new LightAnimationDrawable((AnimationDrawable) getResources().getDrawable(R.drawable.anim_light), new LightAnimationListener(this));
		((ImageView) findViewById(R.id.iv_light)).setImageDrawable(light_animation);
		light_animation.start();
		// Uses the stored unit, with Celsius when nothing has been stored yet.
		showWeather(sharedPreferences.getBoolean("isCelsius", true));

		IntentFilter packageFilter = new IntentFilter(IntentActions.APP_INTSTALL);
		packageFilter.addAction(IntentActions.APP_UNINTSTALL);
		// Package broadcasts carry a package: data URI, so without this scheme the filter would
		// match none of them.
		packageFilter.addDataScheme("package");
		// The same receiver is registered under both filters, so it gets the package broadcasts
		// and also the minute tick, Wi-Fi and battery ones; the single unregisterReceiver in
		// onDestroy removes both registrations.
		registerReceiver(systemEventReceiver, packageFilter);
		IntentFilter systemFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		systemFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		systemFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
		systemFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(systemEventReceiver, systemFilter);

		// Posting runs billing setup and the first weather sync on the main thread after onCreate
		// has returned.
		Handler handler = new Handler();
		handler.post(new IabSetupRunnable(this));
		handler.post(new WeatherSyncRunnable(this, false));
		loadApps();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(systemEventReceiver);
		if (mBroadcastReceiver != null) unregisterReceiver(mBroadcastReceiver);
		if (cpuUsageRefreshTimer != null) cpuUsageRefreshTimer.cancel();
		if (mHelper != null) mHelper.dispose();
		// Cleared after dispose, so the null check in onActivityResult skips the disposed helper.
		mHelper = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper sees each result first; when it claims the result as its purchase's,
		// nothing else handles it.
		if (mHelper != null && mHelper.handleActivityResult(requestCode, resultCode, data)) return;
		super.onActivityResult(requestCode, resultCode, data);
		// A shortcut's app picked in AppsListActivity replaces that shortcut's row.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			String name = data.getStringExtra("name");
			// Deleting by name before saving leaves the new choice as that shortcut's stored row.
			shortcutAppRepository.deleteItem(name);
			shortcutAppRepository.save(name, data.getStringExtra("appName"), data.getStringExtra("pkg"), data.getStringExtra("activity_info"));
		}
	}

	/** Reads the launcher apps off the UI thread. */
	void loadApps() {
		new Thread(new LoadAppsRunnable(this)).start();
	}

	public void launchApp(AppInfo app) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// The explicit class from AppInfo starts that exact activity, and NEW_TASK starts it in
		// its own task.
		intent.setClassName(app.pkg, app.info.name);
		startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	PopupWindow showPopup(View anchor, int layout) {
		// The popup is sized to its inflated content, focusable, and dropped below the anchor;
		// callers wire its buttons through getContentView.
		PopupWindow popupWindow = new PopupWindow(getLayoutInflater().inflate(layout, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.showAsDropDown(anchor);
		return popupWindow;
	}

	public void appLongClickShowPopup(View view, int position) {
		PopupWindow popupWindow = showPopup(view, R.layout.popup_app);
		View content = popupWindow.getContentView();
		content.findViewById(R.id.btn_open).setOnClickListener(new AppItemClickListener(this, position, popupWindow));
		content.findViewById(R.id.btn_details).setOnClickListener(new AppDetailsClickListener(this, position, popupWindow));
		content.findViewById(R.id.btn_uninstall).setOnClickListener(new UninstallClickListener(this, position, popupWindow));
	}

	/** The shortcut's saved app, else the app remembered under name + "_pkg". */
	void showShortcutPopup(View view, String name) {
		// When no row matches, the label is the package itself, and both stay empty if preferences
		// hold nothing either.
		String pkg = sharedPreferences.getString(name + "_pkg", "");
		String appName = pkg;
		// The loop has no break, so if several rows share the name, the last one wins.
		for (ShortcutAppInfo row : shortcutAppRepository.getAll()) {
			if (name.equals(row.name)) {
				pkg = row.pkg;
				appName = row.appName;
			}
		}
		PopupWindow popupWindow = showPopup(view, R.layout.popup_shortcut);
		TextView app = popupWindow.getContentView().findViewById(R.id.btn_shortcut_app);
		app.setText(appName);
		app.setOnClickListener(new PopupAppClickListener(this, name, pkg, popupWindow));
		popupWindow.getContentView().findViewById(R.id.btn_change).setOnClickListener(new PopupAppsListClickListener(this, name, popupWindow));
	}

	void showPanel(View panel, Animation.AnimationListener listener) {
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		// The listener may be null, as for settings and weather; the system panel passes
		// MemoryAnimationListener.
		in.setAnimationListener(listener);
		// Made visible before the animation starts, so the fade-in has something to draw.
		panel.setVisibility(View.VISIBLE);
		panel.startAnimation(in);
	}

	/** Plays the fade-out, then hide makes the panel go. */
	void hidePanel(View panel, Runnable hide) {
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		panel.startAnimation(out);
		// The panel stays VISIBLE during the fade. hide must set the final visibility itself, or
		// togglePanel would still see the panel as open.
		panel.postDelayed(hide, out.getDuration());
	}

	void togglePanel(View panel, Animation.AnimationListener listener, Runnable hide) {
		// Goes by the current visibility, so a tap during a fade-out, before hide has run, still
		// counts as open and starts another fade-out.
		if (panel.getVisibility() == View.VISIBLE) hidePanel(panel, hide);
		else showPanel(panel, listener);
	}

	void showAllAppsMenu() {
		showPanel(ll_all_apps, null);
		// The top widgets fade out while the grid fades in; HomeClickListener brings them back
		// with showTopWidgetLayout when the grid closes.
		hidePanel(findViewById(R.id.rl_top), new HideTopRunnable(this));
		// mInterstitialAd stays null when loadData found the ads removed, and an ad shows only
		// once one has finished loading.
		if (!isAdRemoved && mInterstitialAd != null && mInterstitialAd.isLoaded()) mInterstitialAd.show();
	}

	public void hideAllAppsMenu() {
		hidePanel(ll_all_apps, new HideAllAppsRunnable(this));
	}

	public void showTopWidgetLayout() {
		showPanel(findViewById(R.id.rl_top), null);
	}

	void uninstallApp(String pkg) {
		startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg)));
	}

	/** Starts the package's launcher activity, or offers to install the package. */
	void openApp(String name, String pkg) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent == null) new InstallDialog(this, pkg).showDialog();
		else startActivity(intent);
	}

	void setTimeAndDate() {
		// One Date feeds both labels, so the time and the date cannot fall on different sides of
		// midnight; day and month names follow the default locale.
		Date now = new Date();
		((TextView) findViewById(R.id.tv_time)).setText(new SimpleDateFormat("HH:mm").format(now));
		((TextView) findViewById(R.id.tv_date)).setText(new SimpleDateFormat("EEEE, d MMMM yyyy").format(now));
	}

	/** The gauge stops after 10 ms a percent, on the frame of its level. */
	void startRAMCounDownTimer(int percent, String anim) {
		// Worked: 45 percent gives 450 for the first count and 100 for the second; anim is passed
		// through as given.
		new AnimationCountDownTimer(this, percent * 10L, 100, anim).start();
	}

	void refreshCPUUsage() {
		// The cast needs cpuUsageTask to hold a CpuUsageTimerTask, as HomeClickListener sets it.
		new CpuUsageUpdateRunnable((CpuUsageTimerTask) cpuUsageTask).run();
	}

	void stopLightAnimation() {
		light_animation.stop();
	}

	void syncData(double lat, double lon) {
		// A URL saved under weather_url overrides the one from resources.
		String url = sharedPreferences.getString("weather_url", getString(R.string.weather_url));
		// The coordinates are appended as Java prints doubles, e.g. ?lat=51.5&lon=0.0. The request
		// is queued, and its answer goes to WeatherResponseListener and its failure to
		// VolleyErrorListener.
		requestQueue.add(new StringRequest(url + "?lat=" + lat + "&lon=" + lon, new WeatherResponseListener(this), new VolleyErrorListener(this)));
	}

	/** Shows the stored weather, its temperature in °C or °F. */
	void showWeather(boolean isCelsius) {
		WeatherInfo weatherInfo = DeviceUtils.RetriveWeatherInfo(this);
		// Nothing is drawn until an icon has been stored, because RetriveWeatherInfo leaves it
		// null before the first save.
		if (weatherInfo.getWeatherIcon() == null) return;
		float celsius = weatherInfo.getTemprature() - 273;
		// Celsius truncates the Kelvin value before subtracting 273, while Fahrenheit rounds up
		// from the float. Worked: 293.7 K shows 20°C; celsius is 20.7, and 20.7 * 1.8 + 32 =
		// 69.26, shown as 70°F.
		tv_temp.setText(isCelsius ? (int) weatherInfo.getTemprature() - 273 + "°C" : (int) Math.ceil(celsius * 1.8F + 32.0F) + "°F");
		((TextView) findViewById(R.id.tv_celsius)).setTextColor(isCelsius ? Color.WHITE : Color.GRAY);
		((TextView) findViewById(R.id.tv_fahrenheit)).setTextColor(isCelsius ? Color.GRAY : Color.WHITE);
		tv_location.setText(weatherInfo.getLocation());
		tv_weather_condition.setText(weatherInfo.getWeatherConditiongString());
		setWeatherImage(weatherInfo.getWeatherIcon());
	}

	/** By the icon code's number: 01 clear, 02-04 clouds, 09-11 rain, 13 snow, else mist. */
	void setWeatherImage(String icon) {
		// Only the first two characters count, so "10d" and "10n" both give 10 and the rain image,
		// while "50d" falls through to mist. An icon shorter than two characters or not numeric
		// throws here.
		int code = Integer.parseInt(icon.substring(0, 2));
		((ImageView) findViewById(R.id.iv_weather)).setImageResource(code == 1 ? R.drawable.weather_clear
				: code <= 4 ? R.drawable.weather_clouds : code <= 11 ? R.drawable.weather_rain
				: code == 13 ? R.drawable.weather_snow : R.drawable.weather_mist);
	}

	void complain(String message) {
		Log.e("InAppPurchase", message);
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton("OK", null).show();
	}

	void setWaitScreen(boolean set) {
		// GONE rather than INVISIBLE, so the hidden indicator takes no space.
		findViewById(R.id.pb_wait).setVisibility(set ? View.VISIBLE : View.GONE);
	}

	void removeAds() {
		// Shown before the flow starts and hidden here only when another async operation blocks
		// it; launchPurchaseFlow reports its other failures through the listener.
		setWaitScreen(true);
		try {
			// handleActivityResult matches request code 10001 later, and verifyDeveloperPayload
			// expects the package name back as the payload.
			mHelper.launchPurchaseFlow(this, "no_ads", 10001, new PurchaseFinishedListener(this), getPackageName());
		} catch (IabHelper.IabAsyncInProgressException e) {
			complain("Error launching purchase flow. Another async operation in progress.");
			setWaitScreen(false);
		}
	}

	/** The purchase was launched with the package name as its payload. */
	boolean verifyDeveloperPayload(Purchase purchase) {
		// equals is called on the package name, so a purchase with a null payload fails instead of
		// throwing.
		return getPackageName().equals(purchase.getDeveloperPayload());
	}

	void saveData() {
		// Persists the static flag, so loadData reads the same value on the next start.
		editor.putBoolean("isAdRemoved", isAdRemoved).apply();
	}

	void loadData() {
		// Defaults to false, so ads stay on until a purchase has been recorded.
		isAdRemoved = sharedPreferences.getBoolean("isAdRemoved", false);
		if (!isAdRemoved) {
			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
			mInterstitialAd.setAdListener(new InterstitialAdListener(this));
			requestNewInterstitial();
		}
	}

	void requestNewInterstitial() {
		// Needs mInterstitialAd, which loadData creates only while ads are not removed.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void receivedBroadcast() {
		try {
			// Each purchase broadcast triggers a fresh inventory query, whose answer reaches
			// mGotInventoryListener on the main thread.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			complain("Error querying inventory. Another async operation in progress.");
		}
	}
}
